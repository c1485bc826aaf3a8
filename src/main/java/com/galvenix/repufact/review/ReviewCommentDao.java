/*
 * Declares inserting a review comment and listing the comments of one review.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ReviewCommentDao {
	void save(ReviewComment reviewComment) throws GHNDataAccessException ;
	List<ReviewComment> listAll(int reviewId) throws GHNDataAccessException ;
}
