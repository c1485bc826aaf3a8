/*
 * Declares the two writes on reply content: saving a reply described by a ReviewReplyColumnMapper
 * and getting an int back, and setting a status string for a review id.
 */
package com.galvenix.repufact.dao.review.directreply;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.dao.review.directreply.columnmapper.ReviewReplyColumnMapper;

public interface ReviewReplyContentDao {
	public int saveReplyContent(ReviewReplyColumnMapper reviewReplyColumnMapper) throws GHNDataAccessException;
	public void updateReviewReplyStatusById(String reviewId, String status) throws GHNException;
}
