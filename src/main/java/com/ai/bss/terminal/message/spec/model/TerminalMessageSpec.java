/*
 * JPA entity for one terminal message spec, with a generated id, that the tests look up by topic,
 * code, type and resource spec id.
 */
package com.ai.bss.terminal.message.spec.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

import lombok.Data;

@Data
@Entity
public class TerminalMessageSpec {

    @Id
    @GeneratedValue
    private Long specId;

    private String specCode;

    /**
     * Can be null, and the tests query for specs that have no resource spec.
     */
    private Long resourceSpecId;

    private String messageSpecType;

    private String messageTopic;

    private String messageCode;
}
