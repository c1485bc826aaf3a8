/*
 * Holds a review response plus flat extra fields: review text, response type and dates as strings,
 * source and user ids, user name, reviewer mail and reply status, each read and written through a
 * plain getter and setter pair with no checks or conversion.
 */
package com.galvenix.repufact.review;

public class ReviewResponseUI extends ReviewResponse {

	/**
	 * Java serialization compares this value when reading a stored instance back, so changing it
	 * makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	private String reviewContent;
	
	private String responseTypeStr;
	
	/**
	 * Dates are kept as plain strings, so no format is enforced and setters store whatever text
	 * they get.
	 */
	private String createdDateStr;
	
	private String updatedDateStr;
	
	/**
	 * The ids are primitive ints, so an unset id reads as 0, not null.
	 */
	private int sourceId;
	
	private int userId;
	
	private String userName;
	
	private String reviewerMail;
	
	private String replyStatus;

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public String getReviewerMail() {
		return reviewerMail;
	}

	public void setReviewerMail(String reviewerMail) {
		this.reviewerMail = reviewerMail;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getResponseTypeStr() {
		return responseTypeStr;
	}

	public void setResponseTypeStr(String responseTypeStr) {
		this.responseTypeStr = responseTypeStr;
	}

	public String getUpdatedDateStr() {
		return updatedDateStr;
	}

	public void setUpdatedDateStr(String updatedDateStr) {
		this.updatedDateStr = updatedDateStr;
	}

	public String getCreatedDateStr() {
		return createdDateStr;
	}

	public void setCreatedDateStr(String createdDateStr) {
		this.createdDateStr = createdDateStr;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getReplyStatus() {
		return replyStatus;
	}

	public void setReplyStatus(String replyStatus) {
		this.replyStatus = replyStatus;
	}

}
