/*
 * Declares queue operations over reply content: counts and failed-item lists selected by an
 * Integer date, fetches of queued and retry items as ReviewReplyContent lists, and add, delete and
 * update calls that take a content or queue id.
 */
package com.galvenix.repufact.dao.review.directreply.queue;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;

import java.util.List;

public interface ReviewReplyContentQueueDao {
	
	/**
	 * The date arrives as an Integer, so its encoding is fixed by callers and the implementing
	 * class, not by this signature.
	 */
	public int getReviewReplyProcessedCount(Integer currentDate) throws GHNDataAccessException;

	public int getReviewReplyFailedCount(Integer currentDate) throws GHNDataAccessException;

	public int getReviewReplyRetryCount(Integer currentDate) throws GHNDataAccessException;

	public List<ReviewReplyContent> getReviewReplyFailedItemDetails(Integer currentDate, Integer organizationId) throws GHNDataAccessException;

	public void addReviewReplyContentQueueItem(Integer reviewReplyId);

	public void deleteReviewReplyContentQueueItem(Integer reviewReplyId);

	public List<ReviewReplyContent> getReviewReplyQueuedItemsForProcessing();

	public List<ReviewReplyContent> getReviewReplyRetryQueuedItemsForProcessing();

	public void updateTheRetryCountByreplyContentId(Integer queuedId);

	public Integer getRetryCountForFailedItem(Integer contentId);

	public void addReviewReplyContentFailedItem(Integer contentId, String failedReason, String jobStatus);

	public void deleteQueueItemFromFailedQueue(Integer queueId);

	public void addQueueItemToProcessedQueue(Integer contentId);

	public void deleteQueueItemToProcessedQueue(Integer queueId);

	public void addQueueItemToRetryQueue(Integer contentId);

	public void deleteQueueItemFromRetryQueue(Integer queueId);

	public void getRetryQueueId(Integer contentId);

	public int updateQueueStatus(Integer queueId);

	public int updateRetryQueueStatus(Integer queueId);

	/**
	 * Takes the whole list of items in one call and may throw GHNException, unlike the other
	 * writes here, which declare no checked exception.
	 */
	public void updateFailedItemsDetails(List<ReviewReplyContent> directReplyContent) throws GHNException;
	
}
