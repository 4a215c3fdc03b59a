/*
 * Starts the Spring Boot application with caching switched on, which the repository look-ups
 * checked in the tests depend on.
 */
package com.ai.bss.terminal.message.spec;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

@EnableCaching
@SpringBootApplication
public class TerminalMessageSpecApplication {

    public static void main(String[] args) {
        SpringApplication.run(TerminalMessageSpecApplication.class, args);
    }
}
