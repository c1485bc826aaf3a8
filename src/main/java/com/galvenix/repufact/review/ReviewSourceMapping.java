/*
 * Bean linking a review to a source it is shared to, with the source name, the organization and
 * audit fields.
 */
package com.galvenix.repufact.review;

import java.util.Date;

/**
 * A source a review is shared to (GHN_REVIEW_SOURCE_MAPPING).
 */
public class ReviewSourceMapping {

	/**
	 * reviewId, sourceId and organizationId are strings while the audit user ids are ints, so ids
	 * arrive as text and any numeric parsing, with its failure on non-numeric input, happens
	 * outside this class.
	 */
	private String reviewId;
	private String sourceId;
	/**
	 * sourceName sits beside sourceId with nothing here keeping them consistent; setting one never
	 * updates the other.
	 */
	private String sourceName;
	private String organizationId;
	private Date createdDate;
	private int createdUserId;
	private Date updatedDate;
	private int updatedUserId;

	public String getReviewId() {
		return reviewId;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public int getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

}
