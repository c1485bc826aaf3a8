/*
 * Declares three operations. One returns a list of ReviewSitesContentUI for an int organization
 * id. The other two each save a ReviewSitesContent, one for approved flags and one for rejected
 * flags. All three may throw GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.review.ReviewSitesContent;
import com.galvenix.repufact.review.ReviewSitesContentUI;

import java.util.List;

public interface ResponedToFlaggedReviewsDao {
	List<ReviewSitesContentUI> reviewFlags (int orgId) throws GHNDataAccessException;
	void saveResponedApprovedFlags(ReviewSitesContent reviewSitesContent) throws GHNDataAccessException;
	void saveResponedRejectedFlags(ReviewSitesContent reviewSitesContent) throws GHNDataAccessException;
	
	
}
