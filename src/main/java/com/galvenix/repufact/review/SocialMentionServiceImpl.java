/*
 * Implements the mention service as a Spring bean that hands each call to SocialMentionDao, and it
 * uses UserDao to turn a user name into a user id for the three flag methods. The date-range and
 * mention-type queries log any exception and rethrow it wrapped in GHNException.
 * filterSocialMentions, getForId and both comment reads call the DAO without that wrapping. Each
 * flag method builds a new SocialMention holding only the id, the flagging user, the reason, a
 * status and a flag status, then writes it through the DAO's updateReasionForFlag.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.SocialMentionsFilterDTO;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.industry.UserDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SocialMentionServiceImpl implements SocialMentionService {

    private static final Logger logger = Logger.getLogger(SocialMentionServiceImpl.class);

    @Autowired
    SocialMentionDao socialMentionDao;
    
    @Autowired
    private UserDao userDao;

    @Override
    public List<SocialMention> getMentionsBySourceIdAndDateRange(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNException {

        // The empty list is always replaced by the DAO result before it is returned, so callers
        // get exactly what the DAO gives; on failure the method throws and returns nothing.
        List<SocialMention> mentions = new ArrayList<SocialMention>();

        try {
            mentions = socialMentionDao.getMentionsBySourceIdAndDateRange(organizationId, sourceId, fromDate, toDate);
            return mentions;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new GHNException(e.getMessage(), e);
        }

    }
    
    /**
     * Calls the same DAO query as getMentionsBySourceIdAndDateRange, so for equal arguments both
     * methods return the same mentions.
     */
    @Override
    public List<SocialMention> getUpdatedMentionsBySourceIdAndDateRange(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNException {

        List<SocialMention> mentions = new ArrayList<SocialMention>();

        try {
            mentions = socialMentionDao.getMentionsBySourceIdAndDateRange(organizationId, sourceId, fromDate, toDate);
            return mentions;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new GHNException(e.getMessage(), e);
        }

    }

    @Override
    public List<SocialMention> getMentionsBySourceIdAndDateRangeForAdminQC(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNException {

        List<SocialMention> mentions = new ArrayList<SocialMention>();

        try {
            mentions = socialMentionDao.getMentionsBySourceIdAndDateRangeForAdminQC(organizationId, sourceId, fromDate, toDate);
            return mentions;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new GHNException(e.getMessage(), e);
        }

    }

    @Override
    public List<SocialMention> filterSocialMentions(List<SocialMention> allMentions, SocialMentionsFilterDTO params)
            throws GHNException {
        // There is no try/catch here, so DAO exceptions reach the caller unlogged and are not
        // wrapped in GHNException.
        return socialMentionDao.filterSocialMentions(allMentions, params);
    }

    @Override
    public void update(SocialMention socialMention) {
        // Stamps the current time just before saving, which overwrites any updatedDate the caller
        // set on the object.
        socialMention.setUpdatedDate(new Date());
        socialMentionDao.update(socialMention);
    }

    @Override
    public SocialMention getForId(String id) {
        return socialMentionDao.getForId(id);
    }

    @Override
    public List<SocialMention> _getMentionsBySourceIdAndDateRange(int organizationId, int sourceId, Date fromDate, Date toDate)
            throws GHNException {

        // Delegates to the public method on this class, so it has the same logging and
        // GHNException wrapping.
        return getMentionsBySourceIdAndDateRange(organizationId, sourceId, fromDate, toDate);
    }

	@Override
	public List<SocialMentionComment> getComments(String mentionId) {
		return socialMentionDao.getComments(mentionId);
	}

	@Override
	public List<SocialMention> getMentions(int organizationId, int sourceId, String mentionType, Date fromDate, Date toDate)
			throws GHNException {
		List<SocialMention> mentions = new ArrayList<SocialMention>();

        try {
            mentions = socialMentionDao.getMentions(organizationId, sourceId, mentionType, fromDate, toDate);
            return mentions;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new GHNException(e.getMessage(), e);
        }
	}
	
	@Override
	public List<SocialMention> getMentionsForAdminQC(int organizationId, int sourceId, String mentionType, Date fromDate, Date toDate)
			throws GHNException {
		List<SocialMention> mentions = new ArrayList<SocialMention>();

        try {
            mentions = socialMentionDao.getMentionsForAdminQC(organizationId, sourceId, mentionType, fromDate, toDate);
            return mentions;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new GHNException(e.getMessage(), e);
        }
	}

	@Override
	public ValidationResponse _getComments(Map<String, String[]> paramMap) {
		ValidationResponse response = new ValidationResponse();
		String mentionId= null;
    	// Map keys are unique, so at most one entry matches. If "mentionId" is absent, mentionId
    	// stays null and null is passed to the DAO. An empty value array throws
    	// ArrayIndexOutOfBoundsException here.
    	for (Map.Entry<String, String[]> entery : paramMap.entrySet()) {
    		if(entery.getKey().equals("mentionId")){
    			mentionId= entery.getValue()[0];
    		}
		}
    	List<SocialMentionComment> listComments= socialMentionDao.getComments(mentionId);
        // Callers read the comments from the success object under the key "listComments" when the
        // status is "LIST_SUCCESS".
        response.setSuccessObject(Collections.singletonMap("listComments", listComments));
        response.setStatus("LIST_SUCCESS");
        return response;
	}

	@Override
	public void updateReasionForFlag(String id, String reasionForRejections, String userName) throws GHNException {
		SocialMention socialMention = new SocialMention();
		// The user lookup runs outside the try, so its failures propagate without wrapping. The
		// length check below is inside the try, so a null reason raises a NullPointerException
		// that is logged and rethrown as GHNException.
		Integer userId = userDao.getUserId(userName); 
		socialMention.setId(id);
		socialMention.setFlagBy(userId);
		socialMention.setReasionForRejection(reasionForRejections);
		try {
			// Both branches set flag status "1" and differ only in status: the reason "spam" gives
			// status 0, and an empty reason gives status 1.
			if(reasionForRejections.length()>0){
				socialMention.setStatus(0);
				socialMention.setFlagStatus("1");
			    socialMentionDao.updateReasionForFlag(socialMention);
	        }else{
	        	socialMention.setStatus(1);
	        	socialMention.setFlagStatus("1");
	        	socialMentionDao.updateReasionForFlag(socialMention);
	        }
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
            throw new GHNException(e.getMessage(), e);
		}
	}

	@Override
	public void updateReasionForFlagAdminQC(String id, String reasionForRejections, String userName) throws GHNException  {
		SocialMention socialMention = new SocialMention();
		Integer userId = userDao.getUserId(userName);
		socialMention.setId(id);
		socialMention.setFlagBy(userId);
		socialMention.setReasionForRejection(reasionForRejections);
		try {
			// Unlike updateReasionForFlag, the flag status here follows the reason. The reason
			// "spam" gives status 0 with flag "0", and an empty reason gives status 1 with flag
			// "1".
			if(reasionForRejections.length()>0){
				socialMention.setStatus(0);
				socialMention.setFlagStatus("0");
			    socialMentionDao.updateReasionForFlag(socialMention);
	        }else{
	        	socialMention.setStatus(1);
	        	socialMention.setFlagStatus("1");
	        	socialMentionDao.updateReasionForFlag(socialMention);
	        }
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
            throw new GHNException(e.getMessage(), e);
		}
        
		
	}

	@Override
	public void updateReasionForRejectFlagAdminQC(String id, String reasionForRejections, String userName)
			throws GHNException {
		SocialMention socialMention = new SocialMention();
		Integer userId = userDao.getUserId(userName);
		socialMention.setId(id);
		socialMention.setFlagBy(userId);
		socialMention.setReasionForRejection(reasionForRejections);
		try {
			// Only a non-empty reason is written, with status 1 and flag "2". With an empty reason
			// the method makes no DAO call and returns normally after the user lookup.
			if(reasionForRejections.length()>0){
				socialMention.setStatus(1);
				socialMention.setFlagStatus("2");
			    socialMentionDao.updateReasionForFlag(socialMention);
	        }
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
            throw new GHNException(e.getMessage(), e);
		}
		
	}

}
