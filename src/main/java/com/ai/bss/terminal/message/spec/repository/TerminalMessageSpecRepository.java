/*
 * Spring Data JPA repository for TerminalMessageSpec entities that puts Spring caching around
 * derived finder queries. Each cached finder stores its result under a cache name and a key built
 * from its arguments. Later calls with the same arguments are answered from the cache instead of
 * the database. Writes through save or deleteById clear every entry in a fixed set of caches, so
 * later finder calls query the database again. Some of the cleared caches hold other kinds of
 * specification data as well.
 */
package com.ai.bss.terminal.message.spec.repository;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;

import java.util.List;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface TerminalMessageSpecRepository extends JpaRepository<TerminalMessageSpec,Long>, JpaSpecificationExecutor {

    /**
     * The argument goes into a SQL LIKE as given, so the caller supplies any wildcards. Each
     * distinct pattern string is its own cache entry.
     */
    @Cacheable(cacheNames = "messageSpecCodeLike",key = "#p0")
    List<TerminalMessageSpec> findBySpecCodeLike(String specCode);

    /**
     * This finder has no cache annotation, so every call queries the database.
     */
    List<TerminalMessageSpec> findByResourceSpecIdAndMessageSpecTypeLike(Long resourceSpecId,String messageSpecType);

    @Cacheable(cacheNames = "messageSpecTypeAndResourceIdIsNull",key = "#p0")
    List<TerminalMessageSpec> findByMessageSpecTypeAndResourceSpecIdIsNull(String messageSpecType);

    /**
     * The OR means a row matching either the id or the topic qualifies. The key joins both
     * arguments with an underscore; id 7 and topic "t" give "7_t".
     */
    @Cacheable(cacheNames = "messageSpecIdOrTopic",key = "#p0+'_'+#p1")
    TerminalMessageSpec findBySpecIdOrMessageTopic(Long specId,String messageTopic);

    /**
     * This method, the messageCode lookup and the specId lookup all share the
     * "terminalMessageSpec" cache. Their entries are kept apart only by their key values.
     */
    @Cacheable(cacheNames = "terminalMessageSpec",key = "#p0")
    TerminalMessageSpec findByMessageTopic(String messageTopic);

    @Cacheable(cacheNames = "terminalMessageSpec_specId_resSpecId",key = "#p0+'_'+#p1")
    TerminalMessageSpec findBySpecIdAndResourceSpecId(Long messageSpecId,Long resourceSpecId);

    /**
     * The key is built from both arguments, so a code paired with a different resource spec id is
     * cached as a separate entry.
     */
    @Cacheable(cacheNames = "terminalMessageSpec",key = "{#p0,#p1}")
    TerminalMessageSpec findByMessageCodeAndResourceSpecId(String messageCode,Long resourceSpecId);

    /**
     * Excludes one spec id, as in a check that no other spec already uses this topic under the
     * resource spec. The key joins all three arguments with underscores.
     */
    @Cacheable(cacheNames = "msgTopicAndResSpecIdAndMsgSpecIdNot",key = "#p0+'_'+#p1+'_'+#p2")
    TerminalMessageSpec findByMessageTopicAndResourceSpecIdAndSpecIdNot(String messageTopic,Long resourceSpecId,Long messageSpecId);

    /**
     * Same pattern as the topic check, applied to the message code.
     */
    @Cacheable(cacheNames = "msgCodeAndResSpecIdAndMsgSpedIdNot",key = "#p0+'_'+#p1+'_'+#p2")
    TerminalMessageSpec findByMessageCodeAndResourceSpecIdAndSpecIdNot(String messageCode,Long resourceSpecId,Long specId);

    @Cacheable(cacheNames = "terminalMessageSpec",key = "#p0")
    TerminalMessageSpec findTerminalMessageSpecBySpecId(Long specId);

    /**
     * Each listed cache is cleared in full rather than only the entry for this entity. This holds
     * for inserts and updates alike, so every cached finder result goes stale together.
     */
    @Caching(evict = {@CacheEvict(value = "terminalMessageSpec", allEntries = true), @CacheEvict(value = "terminalMessageSpec_specId_resSpecId", allEntries = true),
        @CacheEvict(value = "BusinessSpecCharacteristicUse", allEntries = true), @CacheEvict(value = "BusinessSpecCharacteristicUseByCharSpecId", allEntries = true), @CacheEvict(value = "BusinessSpecCharacteristicUseBySpecId", allEntries = true),
        @CacheEvict(value = "terminalMessageSpecDto", allEntries = true), @CacheEvict(value = "resSpecIdAndMsgTypeLike", allEntries = true), @CacheEvict(value = "msgTopicAndResSpecIdAndMsgSpecIdNot", allEntries = true),
        @CacheEvict(value = "msgCodeAndResSpecIdAndMsgSpedIdNot", allEntries = true),  @CacheEvict(value = "messageSpecIdOrTopic", allEntries = true),  @CacheEvict(value = "messageSpecTypeAndResourceIdIsNull", allEntries = true) , @CacheEvict(value = "messageSpecCodeLike", allEntries = true), @CacheEvict(value = "CharacteristicSpecList", allEntries = true)
        , @CacheEvict(value = "terminalMessageSpecDto", allEntries = true), @CacheEvict(value = "businessSpec", allEntries = true), @CacheEvict(value = "resourceSpec", allEntries = true)})
    <S extends TerminalMessageSpec> S save(S entity);

    /**
     * Clears the same cache names as save, so no finder result cached before a deletion is served
     * afterwards.
     */
    @Caching(evict = {@CacheEvict(value = "terminalMessageSpec", allEntries = true), @CacheEvict(value = "terminalMessageSpec_specId_resSpecId", allEntries = true),
        @CacheEvict(value = "BusinessSpecCharacteristicUse", allEntries = true), @CacheEvict(value = "BusinessSpecCharacteristicUseByCharSpecId", allEntries = true), @CacheEvict(value = "BusinessSpecCharacteristicUseBySpecId", allEntries = true),
        @CacheEvict(value = "resSpecIdAndMsgTypeLike", allEntries = true), @CacheEvict(value = "msgTopicAndResSpecIdAndMsgSpecIdNot", allEntries = true),
        @CacheEvict(value = "msgCodeAndResSpecIdAndMsgSpedIdNot", allEntries = true),  @CacheEvict(value = "messageSpecIdOrTopic", allEntries = true),  @CacheEvict(value = "messageSpecTypeAndResourceIdIsNull", allEntries = true) , @CacheEvict(value = "messageSpecCodeLike", allEntries = true), @CacheEvict(value = "CharacteristicSpecList", allEntries = true)
        ,  @CacheEvict(value = "terminalMessageSpecDto", allEntries = true), @CacheEvict(value = "businessSpec", allEntries = true), @CacheEvict(value = "resourceSpec", allEntries = true)})
    void deleteById(Long id);

}
