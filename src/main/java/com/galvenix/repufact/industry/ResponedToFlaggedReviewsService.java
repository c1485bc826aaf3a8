/*
 * Declares the service contract for an organization's flagged reviews: listing them for display
 * and saving an approved or rejected response to a flag, each able to throw GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.review.ReviewSitesContent;
import com.galvenix.repufact.review.ReviewSitesContentUI;

import java.util.List;

public interface ResponedToFlaggedReviewsService {

	List<ReviewSitesContentUI> reviewFlags(int organizationId) throws GHNException;

	void saveResponedApprovedFlags(ReviewSitesContent reviewSitesContent) throws GHNException;

	void saveResponedRejectedFlags(ReviewSitesContent reviewSitesContent) throws GHNException;

	
}
