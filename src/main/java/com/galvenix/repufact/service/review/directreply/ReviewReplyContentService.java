/*
 * Declares the review-reply service: storing a reply written for a review, and applying a
 * moderation result received for one, both failing with GHNException.
 */
package com.galvenix.repufact.service.review.directreply;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.request.review.directreply.JsonModerationRequestHIQ;
import com.galvenix.repufact.request.review.directreply.ReviewReplyContentRequest;

public interface ReviewReplyContentService {
    void saveReplyContent(ReviewReplyContentRequest reviewReplyContentRequest) throws GHNException;
    void updateReviewReplyStatusById(JsonModerationRequestHIQ jsonModerationRequestHIQ) throws GHNException;
}
