/*
 * Drains one of two review-reply queues per call: retry false reads the main queue, and retry true
 * reads the retry queue. For each item it resolves the source script, updates the item's status,
 * and skips the item when that update returns 0. It then loads login details and runs the script.
 * On success the item moves to the processed table and is deleted from its queue. On failure, a
 * main-queue item moves to the retry queue when no retry count is returned, while a retry-queue
 * item whose count has reached the configured limit is removed, recorded as failed with a trimmed
 * message and stack trace, and reported by email.
 */
package com.galvenix.repufact.service.review.directreply.seleniumscripts;

import com.galvenix.repufact.common.EmailService;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.review.directreply.exceptions.SeleniumScriptExecutionException;
import com.galvenix.repufact.dao.review.directreply.queue.ReviewReplyContentQueueDao;
import com.galvenix.repufact.industry.OrganizationSourceMappingService;
import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;
import com.galvenix.repufact.review.directreply.commons.SourceLoginDetails;
import com.galvenix.repufact.review.directreply.seleniumscripts.factory.SeleniumSciptFactory;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implemetation Class of SeleniumScriptHandler to handle the queue Items
 * processing . It Search for the proper Selenium Script of Source based on the
 * review source and execute that selenium script
 */

@Service
public class SeleniumScriptHandlerServiceImpl implements
		SeleniumScriptHandlerService {

	private static final Logger logger = Logger
			.getLogger(SeleniumScriptHandlerServiceImpl.class);
	
	/**
	 * Bundle and key of the retry limit, read each time a retry-queue item fails and parsed with
	 * new Integer; a non-numeric value throws NumberFormatException, which the outer handler
	 * catches, ending the batch.
	 */
	private static final String DIRECT_REVIEW_PROPERTIES_FILE_NAME = "directreviewreply";
	private static final String DIRECT_REVIEW_RETRY_COUNT = "review.directreply.retry.count";
	private static final Integer ZERO = 0;

	@Autowired
	public ReviewReplyContentQueueDao reviewReplyContentQueueDao;

	@Autowired
	public OrganizationSourceMappingService organizationSourceMappingService;
	
	@Inject
	private EmailService emailService;

	@Autowired
	private SeleniumSciptFactory seleniumSciptFactory;

	@Override
	public void handleScript(boolean retry) {
		List<ReviewReplyContent> reviewReplyContentList = null;

		logger.info("SeleniumScriptHandler.handleScript ... Begin");
		try {
			if (!retry) {
				reviewReplyContentList = reviewReplyContentQueueDao
						.getReviewReplyQueuedItemsForProcessing();
				
				logger.info("SeleniumScriptHandler.handleScript ... reviewReplyContentList from DB for queue Processing."
						+ reviewReplyContentList);

			} else {
				reviewReplyContentList = reviewReplyContentQueueDao
						.getReviewReplyRetryQueuedItemsForProcessing();
				
				logger.info("SeleniumScriptHandler.handleScript ... reviewReplyContentList from DB for retry queue Processing."
						+ reviewReplyContentList);
			}
			for (ReviewReplyContent content : reviewReplyContentList) {
				logger.info("SeleniumScriptHandler.handleScript ... processing Content for." + content);
				int queueUpdatedForId = 0;
				try {
				// The inner try converts any RuntimeException from the factory, DAO or script into
				// SeleniumScriptExecutionException, so the per-item failure handling covers it.
				try {
					SeleniumScript script = seleniumSciptFactory
							.getSeleniumScriptExecutor(content.getSourceId());

					// The script is resolved before the status update, so a lookup failure goes to
					// failure handling without the item's status changing.
					if (retry) {
						queueUpdatedForId = reviewReplyContentQueueDao.updateRetryQueueStatus(content.getReviewReplyContentId());
					} else {
						queueUpdatedForId = reviewReplyContentQueueDao.updateQueueStatus(content.getReviewReplyContentId());
					}
			// A zero result skips the item with no retry or failure handling.
			if (queueUpdatedForId == 0){
				continue;
			}
					// The retry count is raised before execution, so every attempt that reaches
					// this point is counted, including ones that fail.
					if(retry){
						reviewReplyContentQueueDao.updateTheRetryCountByreplyContentId(content.getReviewReplyContentId());
					}
					SourceLoginDetails	 loginDetails = organizationSourceMappingService.getSourceLoginDetails(content.getOrganizationId(), content.getSourceId());
					logger.info("SeleniumScriptHandler.handleScript ... content source login details  " + loginDetails);
					// Missing login details, or a null URL, user name or password, fail the item
					// before a browser is started.
					if(null == loginDetails || (null !=loginDetails && (loginDetails.getSourceUrl()== null ||loginDetails.getUserName() == null ||  null== loginDetails.getPassword() ))){
						throw new SeleniumScriptExecutionException("Source Loging details are null",new Throwable("Source Loging details are null.." + content));
					}
					long startExecutionTime = System.currentTimeMillis();
					
					script.execute(content,loginDetails);
					long endExecutionTime = System.currentTimeMillis();
					logger.info("SeleniumScriptHandler.handleScript ... Ended Exexuting the Selenium Script by source for the hotel In Seconds = "+((endExecutionTime - startExecutionTime)/1000));
					
					logger.info("SeleniumScriptHandler.handleScript ... script execxution success , add the queue item to processed table " + content);
					// The item is added to the processed table first and only then deleted from
					// the queue it came from.
					reviewReplyContentQueueDao.addQueueItemToProcessedQueue(content.getReviewReplyContentId());
					if(!retry){
						logger.info("SeleniumScriptHandler.handleScript ... script execxution success , deleting the queue item from queue table " + content);
						reviewReplyContentQueueDao.deleteReviewReplyContentQueueItem(content.getReviewReplyContentId());
					}
					else{
						logger.info("SeleniumScriptHandler.handleScript ... script execxution success , deleting the queue item from retry queue table " + content);
						reviewReplyContentQueueDao.deleteQueueItemFromRetryQueue(content.getReviewReplyContentId());
					}
					
				} catch (RuntimeException re) {
					throw new SeleniumScriptExecutionException(String.valueOf(re.getMessage()), re);
				}
				} catch (SeleniumScriptExecutionException e) {
					logger.error(e.getMessage(), e);
					logger.info("SeleniumScriptHandler.handleScript ... script execxution failed " + content);
					// The count is read for both queues; on the main queue the item moves to the
					// retry queue only when no count is returned, and otherwise nothing changes
					// here.
					Integer count = reviewReplyContentQueueDao.getRetryCountForFailedItem(content.getReviewReplyContentId());
					if (!retry) {
						
						if(count == null){
							logger.info("SeleniumScriptHandler.handleScript ... script execxution failed, adding to the retry queue " + content);
							reviewReplyContentQueueDao.addQueueItemToRetryQueue(content.getReviewReplyContentId());
							logger.info("SeleniumScriptHandler.handleScript ... script execxution failed, adding to the retry queue dn, now deleting from queue table " + content);
							reviewReplyContentQueueDao.deleteReviewReplyContentQueueItem(content.getReviewReplyContentId());
						}
					} else {
						String retryCount = MessageBundleUtil.getMessageResourceString(DIRECT_REVIEW_PROPERTIES_FILE_NAME, DIRECT_REVIEW_RETRY_COUNT, null, Locale.ENGLISH);
						// Example with a configured limit of 3: a retry-queue item stays queued
						// after counts 1 and 2 and is retired once the count read is 3 or more; a
						// null count leaves it queued.
						if (count != null && count >= new Integer(retryCount)) {
							
							logger.info("SeleniumScriptHandler.handleScript ... script execxution failed, retry count exeeds , now deleting from retry queue table and adding to failed items" + content);
							reviewReplyContentQueueDao.deleteQueueItemFromRetryQueue(content.getReviewReplyContentId());
							String failedReasonMsg = e.getMessage();
							String stackTrace = Arrays.toString(e.getStackTrace());
							// Values longer than 3000 characters are cut to their first 2999; a
							// value of exactly 3000 is kept whole.
							if(e.getMessage().length() > 3000 ){
								failedReasonMsg = e.getMessage().substring(0, 2999);
							}if(stackTrace.length() > 3000){
								stackTrace = stackTrace.substring(0, 2999);
							}
							reviewReplyContentQueueDao.addReviewReplyContentFailedItem(content.getReviewReplyContentId(),failedReasonMsg,stackTrace);
							
							//calling the method to notify the failure case of direct review reply automation
							try{
								
								// The failed item is already recorded before the email is
								// attempted, and an email failure is only logged, so it does not
								// stop the batch.
								emailService.sendFailureNotificationForAutoReviewReply(content,e.getMessage(),e.getMessage());
								
							}catch(Exception exp){
								logger.error("Excepton while sending failure notifications for "
												+ content);
								logger.error(e.getMessage(), e);
								logger.error(content + "...."+exp);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Anything escaping the per-item handling, such as a DAO failure while reading the
			// queue or recording a failure, ends the whole batch after logging.
			logger.error(
					"Exception while exexuting the job to get the queue Items..."
							+ e);
			logger.error(e.getMessage(), e);
		}
		logger.info("SeleniumScriptHandler.handleScript ... End");
	}
	

}
