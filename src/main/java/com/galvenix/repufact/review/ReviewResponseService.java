/*
 * Service contract for review responses: saving from a ReviewResponse with any number of user
 * strings or from a ReviewResponseUI, and fetching a review's responses.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

public interface ReviewResponseService {
    void save(ReviewResponse reviewResponse, String... users) throws GHNException;
    ValidationResponse _save(ReviewResponseUI reviewResponseUI) throws GHNException;
    ValidationResponse fetchResponds(int reviewId) throws GHNException;
}
