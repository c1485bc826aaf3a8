/*
 * Bean for a note on one review, linked through reviewSiteContentId, with its department, an
 * external e-mail and its organization. NoteUi extends it with display names.
 */
package com.galvenix.repufact.review;

import java.util.Date;

/**
 * A quick note on a review (GHN_NOTE).
 */
public class Note {

	private int id;
	private String note;
	/**
	 * The int ids default to 0, so a note built without a review or department set keeps 0 rather
	 * than null.
	 */
	private int reviewSiteContentId;
	private int departmentId;
	/**
	 * Held as plain text; this bean does not check its format.
	 */
	private String externalEmail;
	private int organizationId;
	private int createdUserId;
	private int updatedUserId;
	/**
	 * Only a creation date is kept; no updated date sits beside updatedUserId.
	 */
	private Date createdDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getReviewSiteContentId() {
		return reviewSiteContentId;
	}

	public void setReviewSiteContentId(int reviewSiteContentId) {
		this.reviewSiteContentId = reviewSiteContentId;
	}

	public int getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public String getExternalEmail() {
		return externalEmail;
	}

	public void setExternalEmail(String externalEmail) {
		this.externalEmail = externalEmail;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public int getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

}
