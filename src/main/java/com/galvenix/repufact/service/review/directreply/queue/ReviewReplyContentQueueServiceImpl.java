/*
 * Implements the review-reply queue service by passing each call to an injected DAO. The count and
 * lookup methods hand their arguments straight through. The update method first wraps each
 * failed-queue identifier in a new ReviewReplyContent.
 */
package com.galvenix.repufact.service.review.directreply.queue;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.dao.review.directreply.queue.ReviewReplyContentQueueDao;
import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ReviewReplyContentQueueServiceImpl implements ReviewReplyContentQueueService{

	/**
	 * Injected by Spring; every method here depends on it.
	 */
	@Autowired
	ReviewReplyContentQueueDao reviewReplyContentQueueDao; 

	@Override
	public int getReviewReplyFailedCount(Integer orgId) throws GHNException {
		
		return reviewReplyContentQueueDao.getReviewReplyFailedCount(orgId);
	}

	@Override
	public int getReviewReplyProcessedCount(Integer orgId) throws GHNException {
		return reviewReplyContentQueueDao.getReviewReplyProcessedCount(orgId);
	}

	@Override
	public int getReviewReplyRetryCount(Integer orgId) throws GHNException {
		return reviewReplyContentQueueDao.getReviewReplyRetryCount(orgId);
	}

	@Override
	public List<ReviewReplyContent> getReviewReplyFailedItemsDetails(Integer orgId , Integer sourceId )
			throws GHNException {
		return reviewReplyContentQueueDao.getReviewReplyFailedItemDetails(orgId,sourceId);
	}
	
	@Override
	public void updateFailedItemsDetails(List<Integer> failedItemList) throws GHNException {

		List<ReviewReplyContent> failedItemIdsList = new ArrayList<ReviewReplyContent>();
		// A null list throws NullPointerException here. An empty list still reaches the DAO as an
		// empty list.
		for(Integer failedId : failedItemList){
			ReviewReplyContent failedContent = new ReviewReplyContent();
			// Only the failed-queue identifier is set; no other setter is called.
			failedContent.setFailedQueueId(failedId);
			failedItemIdsList.add(failedContent);
		}
		// Input order is kept: [5, 9] becomes two objects with identifiers 5 and 9.
		reviewReplyContentQueueDao.updateFailedItemsDetails(failedItemIdsList);
	}

}
