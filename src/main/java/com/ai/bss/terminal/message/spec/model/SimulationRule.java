/*
 * JPA entity that holds only a generated id; the tests save it, find it and delete it.
 */
package com.ai.bss.terminal.message.spec.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

import lombok.Data;

@Data
@Entity
public class SimulationRule {

    @Id
    @GeneratedValue
    private Long id;
}
