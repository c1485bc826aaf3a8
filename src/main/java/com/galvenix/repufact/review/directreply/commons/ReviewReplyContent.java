/*
 * Holds one reply record as sixteen independently settable fields, each with a plain getter and
 * setter and no validation, so any field stays null until a caller sets it. The Integer fields are
 * boxed rather than primitive, so an unset identifier or count reads as null instead of zero. The
 * only logic is in toString, which renders every field for logging while hiding the stored
 * password.
 */
package com.galvenix.repufact.review.directreply.commons;

public class ReviewReplyContent {
	private Integer reviewReplyContentId;
	private Integer sourceId;
	private String sourceName;
	private Integer organizationId;
	private String organizationName;
	private String reviewSubject;
	private String reviewText;
	private String reviewReplyText;
	private String failedReason;
	private String exceptionStackTrace;
	/**
	 * Boxed, so a caller that reads this into an int must check for null first, or auto-unboxing
	 * throws NullPointerException.
	 */
	private Integer retryCount;
	private String sourceUrl;
	private String sourceLogin;
	/**
	 * Its getter returns the value unchanged; masking happens only inside toString.
	 */
	private String sourcePass;
	private String reviwerName;
	private Integer failedQueueId;
	public Integer getReviewReplyContentId() {
		return reviewReplyContentId;
	}
	public void setReviewReplyContentId(Integer reviewReplyContentId) {
		this.reviewReplyContentId = reviewReplyContentId;
	}
	public Integer getSourceId() {
		return sourceId;
	}
	public void setSourceId(Integer sourceId) {
		this.sourceId = sourceId;
	}
	public String getSourceName() {
		return sourceName;
	}
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	public Integer getOrganizationId() {
		return organizationId;
	}
	public void setOrganizationId(Integer organizationId) {
		this.organizationId = organizationId;
	}
	public String getOrganizationName() {
		return organizationName;
	}
	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}
	public String getReviewSubject() {
		return reviewSubject;
	}
	public void setReviewSubject(String reviewSubject) {
		this.reviewSubject = reviewSubject;
	}
	public String getReviewText() {
		return reviewText;
	}
	public void setReviewText(String reviewText) {
		this.reviewText = reviewText;
	}
	public String getReviewReplyText() {
		return reviewReplyText;
	}
	public void setReviewReplyText(String reviewReplyText) {
		this.reviewReplyText = reviewReplyText;
	}
	public String getFailedReason() {
		return failedReason;
	}
	public void setFailedReason(String failedReason) {
		this.failedReason = failedReason;
	}
	public String getExceptionStackTrace() {
		return exceptionStackTrace;
	}
	public void setExceptionStackTrace(String exceptionStackTrace) {
		this.exceptionStackTrace = exceptionStackTrace;
	}
	/**
	 * Returns whatever was last set, possibly null; nothing here increments or bounds the count.
	 */
	public Integer getRetryCount() {
		return retryCount;
	}
	public void setRetryCount(Integer retryCount) {
		this.retryCount = retryCount;
	}
	public String getSourceUrl() {
		return sourceUrl;
	}
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
	public String getSourceLogin() {
		return sourceLogin;
	}
	public void setSourceLogin(String sourceLogin) {
		this.sourceLogin = sourceLogin;
	}
	public String getSourcePass() {
		return sourcePass;
	}
	public void setSourcePass(String sourcePass) {
		this.sourcePass = sourcePass;
	}
	public String getReviwerName() {
		return reviwerName;
	}
	public void setReviwerName(String reviwerName) {
		this.reviwerName = reviwerName;
	}
	public Integer getFailedQueueId() {
		return failedQueueId;
	}
	public void setFailedQueueId(Integer failedQueueId) {
		this.failedQueueId = failedQueueId;
	}
	@Override
	public String toString() {
		// Fields print in declaration order through %s, so a null field prints as the word null.
		// The password is the one exception: a null value still prints null, but any non-null
		// value prints as four asterisks, e.g. sourcePass set to abc yields sourcePass=****. When
		// adding a field, keep the placeholders and the argument list in the same order and count,
		// or values shift or a MissingFormatArgumentException is thrown.
		return String
				.format("ReviewReplyContent [reviewReplyContentId=%s, sourceId=%s, sourceName=%s, organizationId=%s, organizationName=%s, reviewSubject=%s, reviewText=%s, reviewReplyText=%s, failedReason=%s, exceptionStackTrace=%s, retryCount=%s, sourceUrl=%s, sourceLogin=%s, sourcePass=%s, reviwerName=%s, failedQueueId=%s]",
						reviewReplyContentId, sourceId, sourceName, organizationId, organizationName, reviewSubject,
						reviewText, reviewReplyText, failedReason, exceptionStackTrace, retryCount, sourceUrl,
						sourceLogin, sourcePass == null ? null : "****", reviwerName, failedQueueId);
	}
}
