/*
 * Holds one reply row's values for the insert in ReviewReplyContentDaoImpl, which reads them by
 * bean property name through the getters; it is Serializable with a fixed serialVersionUID.
 */
package com.galvenix.repufact.dao.review.directreply.columnmapper;

import java.io.Serializable;

public class ReviewReplyColumnMapper implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each field name matches a :parameter in the insert statement, so renaming a field or its
	 * getter changes which value is bound.
	 */
	private String reviewSubject;
	private String reviewContent;
	private String reviewReplyText;
	/**
	 * Wrapper types let a value stay null, which the insert binds as SQL NULL.
	 */
	private Long sourceId;
	private Long orgId;
	private String reviewId;
	private Integer createdBy;
	/**
	 * Also read by saveReplyContent to pick the site-content row whose respond status is set to 1.
	 */
	private Long reviewSiteContentId;
	private String status;
	
	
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
	public Long getSourceId() {
		return sourceId;
	}
	public void setSourceId(Long sourceId) {
		this.sourceId = sourceId;
	}
	public Long getOrgId() {
		return orgId;
	}
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	public String getReviewId() {
		return reviewId;
	}
	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}
	public Integer getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(Integer createdBy) {
		this.createdBy = createdBy;
	}
	public Long getReviewSiteContentId() {
		return reviewSiteContentId;
	}

	public void setReviewSiteContentId(Long reviewSiteContentId) {
		this.reviewSiteContentId = reviewSiteContentId;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	@Override
	public String toString() {
		// Prints every field, including review content and reply text, with status shown under the
		// label action.
		return "ReviewReplyColumnMapper [reviewSubject=" + reviewSubject + ", reviewContent=" + reviewContent
				+ ", reviewReplyText=" + reviewReplyText + ", sourceId=" + sourceId + ", orgId=" + orgId
				+ ", reviewId=" + reviewId + ", createdBy=" + createdBy + ", reviewSiteContentId=" + reviewSiteContentId
				+ ", action=" + status + "]";
	}

	
}
