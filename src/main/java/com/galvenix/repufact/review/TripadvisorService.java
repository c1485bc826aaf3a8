/*
 * Declares a service for fetching a partner's reviews and listing mapped organizations.
 */
package com.galvenix.repufact.review;

import java.util.List;
import java.util.Map;

public interface TripadvisorService
{
	Map<String, Object> getReviewsByPartnerId(String partnerId , ReviewSitesContent latestReviewFromApi);

	List<String> getMappedOrganizations();
}
