/*
 * One editable keyword row tied to a QC record by qcId and to an organization, with audit user ids
 * and dates. A removed keyword is flagged deleted, with a reason, instead of being taken out.
 */
package com.galvenix.repufact.formula;

import java.util.Date;

/**
 * A keyword of a QC record being edited (GHN_QC_KEYWORD_STAGING, copied from GHN_QC_KEYWORD).
 */
public class QcKeywordStaging {

	private int id;
	private int qcId;
	private String keyword;
	/**
	 * A deleted keyword stays as a row with this flag true, so code that lists live keywords needs
	 * to check isDeleted.
	 */
	private boolean deleted;
	/**
	 * The reason only means something while deleted is true, and setDeleted(false) does not clear
	 * it.
	 */
	private String deletedReason;
	private int organizationId;
	private int createdUserId;
	private int updatedUserId;
	private Date createdDate;
	/**
	 * The dates are held by reference, so changing a returned Date changes this row.
	 */
	private Date updatedDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getQcId() {
		return qcId;
	}

	public void setQcId(int qcId) {
		this.qcId = qcId;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getDeletedReason() {
		return deletedReason;
	}

	public void setDeletedReason(String deletedReason) {
		this.deletedReason = deletedReason;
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

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

}
