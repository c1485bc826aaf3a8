/*
 * Prepares source mappings and hands them to the DAO. save resolves an optional user id, stamps
 * creation and update audit fields on each entry, and requires a full credential set for Facebook
 * and Twitter sources. Only then does it pass the whole list to the DAO in one call. _save calls
 * save with no username and reports SAVE_SUCCESS, turning any failure into a GHNException that
 * carries only the message.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.EmailService;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.galvenix.repufact.industry.OrganizationSourceMappingService;
import com.galvenix.repufact.industry.UserDao;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class ReviewSourceMappingServiceImpl implements ReviewSourceMappingService {
	private static final Logger logger = Logger.getLogger(ReviewSourceMappingServiceImpl.class);
	
	@Inject
	ReviewSourceMappingDao reviewSourceMappingDao;
	@Inject
	UserDao userDao;
	@Inject
	SourceMasterService sourceMasterService;
	@Inject
	EmailService emailService;
	
	@Inject
	OrganizationSourceMappingService organizationSourceMappingService;
	
	@Override
	public void save(List<ReviewSourceMapping> reviewSourceMappingList, String... username) throws GHNException {
		// Stays 0 when no username is passed, as in _save, so both audit user ids are 0 then.
		int userId=0;
		if(username!=null && username.length>0){
			userId = userDao.getUserId(username[0]);
		}
		for(ReviewSourceMapping reviewSourceMapping : reviewSourceMappingList){
			// A new Date per entry keeps the created and updated times equal within one entry,
			// while separate entries may differ by milliseconds.
			Date today=new Date(); 
			reviewSourceMapping.setCreatedDate(today);
			reviewSourceMapping.setUpdatedDate(today);
			reviewSourceMapping.setCreatedUserId(userId);
			reviewSourceMapping.setUpdatedUserId(userId);
			
			// Looked up for every entry. For Facebook or Twitter sources the result must be
			// non-null, because its key getters are called without a check.
			OrganizationSourceMapping organizationSourceMapping = organizationSourceMappingService.getByOrganizationIdAndSourceId(reviewSourceMapping.getOrganizationId(), reviewSourceMapping.getSourceId());
			// Facebook and Twitter sources require a complete set of API credentials
			if((reviewSourceMapping.getSourceName().toLowerCase().contains("facebook") || reviewSourceMapping.getSourceName().toLowerCase().contains("twitter"))){
				// The name test is a case-insensitive substring match, so "Twitter Ads" also
				// matches. A null in any one of the six credentials rejects the whole list before
				// the DAO saves anything.
				if(organizationSourceMapping.getApiKey()==null || organizationSourceMapping.getSecretKey()==null || organizationSourceMapping.getConsumerKey()==null || organizationSourceMapping.getConsumerSecret()==null || organizationSourceMapping.getAccessToken()==null || organizationSourceMapping.getAccessTokenSecret()==null)throw new GHNException("api keys missing, please contact admin.");
			}
			else if(reviewSourceMapping.getSourceName().toLowerCase().contains("facebook") || reviewSourceMapping.getSourceName().toLowerCase().contains("twitter")){
				
			}
		}
		reviewSourceMappingDao.save(reviewSourceMappingList);
	}
	
	
	@Override
	public ValidationResponse _save(List<ReviewSourceMapping> reviewSourceMappingList) throws GHNException{
		ValidationResponse response = new ValidationResponse();
		logger.debug("**************Saving saveReviewSourceMapping*********************");
		try{
			save(reviewSourceMappingList);
			response.setStatus("SAVE_SUCCESS");
		}
		catch(Exception e){
			e.printStackTrace();	
			// Only the message carries over; the original exception type and cause are not
			// attached.
			throw new GHNException(e.getMessage());
		}
		return response;
		
	}
	
}
