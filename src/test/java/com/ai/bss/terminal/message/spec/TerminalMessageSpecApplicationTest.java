/*
 * Spring Boot integration tests that run the spec and rule repositories against the real context,
 * along with the cache manager. Each test saves its own rows through the save helper and uses
 * distinct codes and topics so its queries match only what it created. The cache test reads the
 * "terminalMessageSpec" cache directly to see entries being stored by topic and then evicted.
 */
package com.ai.bss.terminal.message.spec;

import static org.junit.jupiter.api.Assertions.*;

import com.ai.bss.terminal.message.spec.model.SimulationRule;
import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.repository.SimulationRuleRepository;
import com.ai.bss.terminal.message.spec.repository.TerminalMessageSpecRepository;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.data.jpa.domain.Specification;

@SpringBootTest
class TerminalMessageSpecApplicationTest {

    @Autowired
    TerminalMessageSpecRepository specs;

    @Autowired
    SimulationRuleRepository rules;

    @Autowired
    CacheManager cacheManager;

    /**
     * Fills every column and returns the saved entity, whose specId is the one the database
     * generated.
     */
    TerminalMessageSpec save(String code, Long resourceSpecId, String type, String topic, String messageCode) {
        TerminalMessageSpec spec = new TerminalMessageSpec();
        spec.setSpecCode(code);
        spec.setResourceSpecId(resourceSpecId);
        spec.setMessageSpecType(type);
        spec.setMessageTopic(topic);
        spec.setMessageCode(messageCode);
        return specs.save(spec);
    }

    @Test
    void findsASpecByEachKey() {
        TerminalMessageSpec spec = save("KEY", 1L, "UP", "key/topic", "KEY-C");
        Long id = spec.getSpecId();
        assertEquals("KEY", specs.findTerminalMessageSpecBySpecId(id).getSpecCode());
        assertEquals(id, specs.findByMessageTopic("key/topic").getSpecId());
        // Generated ids are never -1, so only the topic branch of the OR can match here.
        assertEquals(id, specs.findBySpecIdOrMessageTopic(-1L, "key/topic").getSpecId());
        assertEquals(id, specs.findBySpecIdAndResourceSpecId(id, 1L).getSpecId());
        // The id matches but resource spec 2 does not, so the AND query finds nothing.
        assertNull(specs.findBySpecIdAndResourceSpecId(id, 2L));
        assertEquals(id, specs.findByMessageCodeAndResourceSpecId("KEY-C", 1L).getSpecId());
    }

    @Test
    void clashChecksFindAnotherSpecNeverItself() {
        TerminalMessageSpec edited = save("EDIT", 3L, "UP", "clash/topic", "CLASH-C");
        TerminalMessageSpec other = save("OTHER", 3L, "UP", "clash/topic", "CLASH-C");
        TerminalMessageSpec alone = save("ALONE", 3L, "UP", "alone/topic", "ALONE-C");
        // Both specs share this topic and resource, and excluding the edited spec's id leaves only
        // the other one, as an edit check needs.
        assertEquals(other.getSpecId(), specs.findByMessageTopicAndResourceSpecIdAndSpecIdNot("clash/topic", 3L, edited.getSpecId()).getSpecId());
        assertEquals(other.getSpecId(), specs.findByMessageCodeAndResourceSpecIdAndSpecIdNot("CLASH-C", 3L, edited.getSpecId()).getSpecId());
        // The only spec with this topic is the excluded one, so no clash is reported.
        assertNull(specs.findByMessageTopicAndResourceSpecIdAndSpecIdNot("alone/topic", 3L, alone.getSpecId()));
        assertNull(specs.findByMessageCodeAndResourceSpecIdAndSpecIdNot("ALONE-C", 3L, alone.getSpecId()));
    }

    @Test
    void listsSpecs() {
        save("LIST-1", 5L, "UPLINK", "list/1", "L1");
        save("LIST-2", 5L, "DOWNLINK", "list/2", "L2");
        save("LIST-3", null, "LISTTYPE", "list/3", "L3");
        save("OTHER-4", 6L, "LISTTYPE", "list/4", "L4");
        // The pattern matches the three LIST- codes but not OTHER-4.
        assertEquals(3, specs.findBySpecCodeLike("LIST-%").size());
        // Only UPLINK starts with UP; DOWNLINK is left out, so the single hit is LIST-1.
        assertEquals("LIST-1", specs.findByResourceSpecIdAndMessageSpecTypeLike(5L, "UP%").get(0).getSpecCode());
        // LIST-3 and OTHER-4 both have type LISTTYPE, but only LIST-3 has a null resource spec.
        List<TerminalMessageSpec> noResource = specs.findByMessageSpecTypeAndResourceSpecIdIsNull("LISTTYPE");
        assertEquals(List.of("LIST-3"), noResource.stream().map(TerminalMessageSpec::getSpecCode).toList());
        // The criteria query matches the two rows with resource spec 5: LIST-1 and LIST-2.
        List<TerminalMessageSpec> found = specs.findAll((Specification<TerminalMessageSpec>) (root, query, cb) -> cb.equal(root.get("resourceSpecId"), 5L));
        assertEquals(2, found.size());
    }

    @Test
    void saveAndDeleteEvictTheCachedLookUp() {
        Cache cache = cacheManager.getCache("terminalMessageSpec");
        assertNull(specs.findByMessageTopic("cache/topic"));
        // A miss is cached too, so the entry exists even though the value it holds is null.
        assertNotNull(cache.get("cache/topic"));
        TerminalMessageSpec spec = save("CACHE", 8L, "UP", "cache/topic", "CACHE-C");
        // Saving must evict the entry keyed by the topic; otherwise the next look-up would keep
        // returning the cached null.
        assertNull(cache.get("cache/topic"));
        assertEquals(spec.getSpecId(), specs.findByMessageTopic("cache/topic").getSpecId());
        specs.deleteById(spec.getSpecId());
        // Null here shows that the delete dropped the cached spec as well.
        assertNull(specs.findByMessageTopic("cache/topic"));
    }

    @Test
    void savesFindsAndDeletesSimulationRules() {
        Long id = rules.save(new SimulationRule()).getId();
        assertTrue(rules.findById(id).isPresent());
        // Matching on id finds exactly the one rule just saved.
        List<SimulationRule> found = rules.findAll((Specification<SimulationRule>) (root, query, cb) -> cb.equal(root.get("id"), id));
        assertEquals(1, found.size());
        rules.deleteById(id);
        assertTrue(rules.findById(id).isEmpty());
    }
}
