/*
 * Bean for one flag: which QC record it belongs to (qcId), what it is raised for, a comment, who
 * raised it and whether it was approved.
 */
package com.galvenix.repufact.review;

/**
 * A quality control flag on a QC record (GHN_QC_FLAG).
 */
public class QcFlag {

	private int id;
	private int qcId;
	/**
	 * Null until set; otherwise one of DEPARTMENT, KPI, MENTIONCATEGORY or MENTION.
	 */
	private FlaggedFor flaggedFor;
	private String flagComment;
	/**
	 * User id of whoever raised the flag, kept apart from createdUserId.
	 */
	private int flaggedBy;
	/**
	 * A primitive boolean, so a new flag starts as not approved.
	 */
	private boolean approved;
	private int createdUserId;
	private int updatedUserId;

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

	public FlaggedFor getFlaggedFor() {
		return flaggedFor;
	}

	public void setFlaggedFor(FlaggedFor flaggedFor) {
		this.flaggedFor = flaggedFor;
	}

	public String getFlagComment() {
		return flagComment;
	}

	public void setFlagComment(String flagComment) {
		this.flagComment = flagComment;
	}

	public int getFlaggedBy() {
		return flaggedBy;
	}

	public void setFlaggedBy(int flaggedBy) {
		this.flaggedBy = flaggedBy;
	}

	public boolean isApproved() {
		return approved;
	}

	public void setApproved(boolean approved) {
		this.approved = approved;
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

}
