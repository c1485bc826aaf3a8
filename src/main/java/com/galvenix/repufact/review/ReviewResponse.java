/*
 * Serializable bean for a reply to a review, holding the reply text, whom it is addressed to, the
 * linked content id, the organization and audit fields.
 */
package com.galvenix.repufact.review;

import java.io.Serializable;
import java.util.Date;

/**
 * A response given to a review (GHN_REVIEW_RESPONSE).
 */
public class ReviewResponse implements Serializable {

	/**
	 * A fixed version number, so Java serialization does not derive one from the class shape; it
	 * ties which serialized forms count as compatible with this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Whom the response is sent to: the review source or the reviewer.
	 */
	public enum ResponseType {
		/**
		 * Declaration order sets each constant's ordinal: REVIEW_SOURCE is 0 and REVIEWER is 1.
		 */
		REVIEW_SOURCE,
		REVIEWER
	}

	private Integer id;
	private String response;
	/**
	 * A new instance has a null responseType rather than one of the two constants, and a switch on
	 * a null enum throws NullPointerException.
	 */
	private ResponseType responseType;
	/**
	 * The ids here are Integer wrappers, so each can be null, unlike the int audit ids in some
	 * other beans of this package.
	 */
	private Integer reviewSiteContentId;
	private Integer organizationId;
	private Integer createdUserId;
	private Integer updatedUserId;
	private Date createdDate;
	private Date updatedDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public ResponseType getResponseType() {
		return responseType;
	}

	public void setResponseType(ResponseType responseType) {
		this.responseType = responseType;
	}

	public Integer getReviewSiteContentId() {
		return reviewSiteContentId;
	}

	public void setReviewSiteContentId(Integer reviewSiteContentId) {
		this.reviewSiteContentId = reviewSiteContentId;
	}

	public Integer getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Integer organizationId) {
		this.organizationId = organizationId;
	}

	public Integer getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(Integer createdUserId) {
		this.createdUserId = createdUserId;
	}

	public Integer getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(Integer updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

}
