package com.galvenix.repufact.request.review.directreply;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JSON body HolidayIQ sends back with the moderation result of a reply: the review id and moderation_status
 * ("1" approved, "2" rejected).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonModerationRequestHIQ {

	private String reviewId;
	private String moderation_status;

	public String getReviewId() {
		return reviewId;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public String getModeration_status() {
		return moderation_status;
	}

	public void setModeration_status(String moderation_status) {
		this.moderation_status = moderation_status;
	}

}
