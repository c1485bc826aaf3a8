/*
 * Plain request bean carrying a reply; every field is an object type, so any of them is null when
 * it was not sent.
 */
package com.galvenix.repufact.request.review.directreply;

/**
 * A reply to a review, to be posted directly on the review's source: the review, the reply text and who wrote it.
 */
public class ReviewReplyContentRequest {

	/**
	 * sourceId, organizationId and reviewSiteContentId are Long rather than int, so a missing
	 * value is null rather than 0.
	 */
	private Long sourceId;
	private Long organizationId;
	private Long reviewSiteContentId;
	/**
	 * Text id of the review, kept apart from the numeric reviewSiteContentId.
	 */
	private String reviewId;
	private String reviewSubject;
	private String reviewContent;
	private String reviewReplyText;
	/**
	 * The author of the reply, held as a name rather than as a user id.
	 */
	private String userName;

	public Long getSourceId() {
		return sourceId;
	}

	public void setSourceId(Long sourceId) {
		this.sourceId = sourceId;
	}

	public Long getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}

	public Long getReviewSiteContentId() {
		return reviewSiteContentId;
	}

	public void setReviewSiteContentId(Long reviewSiteContentId) {
		this.reviewSiteContentId = reviewSiteContentId;
	}

	public String getReviewId() {
		return reviewId;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public String getReviewSubject() {
		return reviewSubject;
	}

	public void setReviewSubject(String reviewSubject) {
		this.reviewSubject = reviewSubject;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public String getReviewReplyText() {
		return reviewReplyText;
	}

	public void setReviewReplyText(String reviewReplyText) {
		this.reviewReplyText = reviewReplyText;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
