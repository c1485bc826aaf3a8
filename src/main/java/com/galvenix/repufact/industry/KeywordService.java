/*
 * Defines the keyword operations callers depend on, covering lookup, filtered and distinct
 * listing, the keywords and sentiment tied to a review, saving on a user's behalf, and
 * name-existence and maximum-id checks.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.List;

/**
 * Keyword Service
 * 
 *
 */
public interface KeywordService {

    /**
     * Retrieve Keyword Entity by Id
     * 
     * @param id
     * @return
     * @throws GHNException
     */
    Keyword getById(int id) throws GHNException;

    List<Keyword> list() throws GHNException;

    List<KeywordUI> getQueryAndSentimentForReview(int reviewId) throws GHNException;

    /**
     * The user is passed in so the saved keyword can carry creator and updater ids, and the result
     * comes back wrapped in a ValidationResponse rather than as the entity.
     */
    ValidationResponse save(KeywordUI keywordUI, User user) throws GHNException;

    List<Keyword> list(KpiIndustryMasterUi kpiIndustryMaster);
    
    List<Keyword> listDistinctMentions();

    boolean isKeywordExists(String keyword) throws GHNException;
    
    int getMaxId() throws GHNException;
    
}
