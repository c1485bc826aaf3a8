/*
 * Contract for storing comments on a review and listing the comments of one review.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.List;

public interface ReviewCommentService {

	/**
	 * The user-name varargs may be empty, in which case no creator id is looked up.
	 */
	void save(ReviewComment reviewComment,String... userName) throws GHNDataAccessException;

	ValidationResponse _save(ReviewComment reviewComment, int userId) throws GHNDataAccessException;

	List<ReviewComment> listAll(int reviewId) throws GHNDataAccessException;

}
