/*
 * Data access contract for review responses: inserting one response and listing those attached to
 * a review content id.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ReviewResponseDao {

    void save(ReviewResponse reviewResponse) throws GHNDataAccessException;

    List<ReviewResponseUI> fetchResponds(int reviewId) throws GHNDataAccessException;
}
