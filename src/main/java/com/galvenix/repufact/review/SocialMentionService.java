/*
 * Declares the operations for reading the social mentions of one organization's source, narrowing
 * a list that has already been fetched, saving or loading one mention, reading a mention's
 * comments, and recording flag decisions on a mention. Each list query takes an organization id, a
 * source id and a from/to date pair, and the AdminQC variants form a second read path beside the
 * plain ones.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.SocialMentionsFilterDTO;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface SocialMentionService {

    List<SocialMention> getMentionsBySourceIdAndDateRange(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNException;
    
    List<SocialMention> getUpdatedMentionsBySourceIdAndDateRange(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNException;

    List<SocialMention> getMentionsBySourceIdAndDateRangeForAdminQC(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNException;
    
    List<SocialMention> _getMentionsBySourceIdAndDateRange(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNException;
    
    List<SocialMention> getMentions(int organizationId, int sourceId, String mentionType, Date fromDate, Date toDate) throws GHNException;
    
    List<SocialMention> getMentionsForAdminQC(int organizationId, int sourceId, String mentionType, Date fromDate, Date toDate) throws GHNException;

    /**
     * Works on a list the caller already holds, so results from one of the queries above can be
     * narrowed without running another query.
     */
    List<SocialMention> filterSocialMentions(List<SocialMention> allMentions, SocialMentionsFilterDTO params) throws GHNException;

    void update(SocialMention socialMention);

    SocialMention getForId(String id);
    
    List<SocialMentionComment> getComments(String mentionId);
    
    /**
     * Takes its input as a map from parameter name to value arrays and returns a
     * ValidationResponse instead of the bare list that getComments gives.
     */
    ValidationResponse _getComments(Map<String, String[]> paramMap);
    
    void updateReasionForFlag(String id, String reasionForRejections,String userName);
    
    void updateReasionForFlagAdminQC(String id, String reasionForRejections,String userName); 
    
    void updateReasionForRejectFlagAdminQC(String id, String reasionForRejections,String userName);

}
