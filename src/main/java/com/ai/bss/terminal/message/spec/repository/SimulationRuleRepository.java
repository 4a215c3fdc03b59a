/*
 * Spring Data JPA repository for SimulationRule entities keyed by Long ids, with standard CRUD
 * plus criteria-based Specification queries.
 */
package com.ai.bss.terminal.message.spec.repository;

import com.ai.bss.terminal.message.spec.model.SimulationRule;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface SimulationRuleRepository extends JpaRepository<SimulationRule,Long>, JpaSpecificationExecutor {
}
