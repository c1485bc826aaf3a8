/*
 * Declares the operations on the review-reply queue: counting failed, processed and retried
 * entries for an organization, listing failed entries for an organization and source, and updating
 * failed entries by their identifiers.
 */
package com.galvenix.repufact.service.review.directreply.queue;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;

import java.util.List;

public interface ReviewReplyContentQueueService {

	int getReviewReplyFailedCount(Integer orgId) throws GHNException;

	int getReviewReplyProcessedCount(Integer orgId) throws GHNException;

	int getReviewReplyRetryCount(Integer orgId) throws GHNException;

	List<ReviewReplyContent> getReviewReplyFailedItemsDetails(Integer orgId, Integer sourceId)
			throws GHNException;

	/**
	 * Takes bare failed-queue identifiers rather than content objects.
	 */
	void updateFailedItemsDetails(List<Integer> failedItemList) throws GHNException;

}
