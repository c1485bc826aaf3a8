package com.galvenix.repufact.request.review.directreply;

/**
 * JSON body sent to HolidayIQ's API to post a reply (comment) to one of its reviews.
 */
public class JsonRequestHIQ {

	private String reviewId;
	private String comment;
	private String date;
	private String source;

	public String getReviewId() {
		return reviewId;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
