/*
 * Bean for an action on a review: its type, comment and priority, the department or user it is
 * assigned to, its organization, a completion date and audit fields.
 */
package com.galvenix.repufact.review;

import java.util.Date;

/**
 * An action taken on a review (GHN_REVIEW_ACTIONS).
 */
public class ReviewAction {

	private int id;
	/**
	 * A plain String, not the ActionTypes enum; ActionTypes serializes to JSON by its label, so
	 * Ticket appears as "Raise a Ticket".
	 */
	private String actionType;
	private String comment;
	/**
	 * Free text; this bean does not enforce a set of allowed priorities.
	 */
	private String priority;
	private int reviewId;
	/**
	 * departmentId and userId are Integer, so either or both can be null; the other ids are int
	 * and read 0 when unset.
	 */
	private Integer departmentId;
	private Integer userId;
	private int orgId;
	/**
	 * Can be null for an action that has no completion date.
	 */
	private Date completionDate;
	private Date createdDate;
	private int createdUserId;
	private Date updatedDate;
	private int updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public int getReviewId() {
		return reviewId;
	}

	public void setReviewId(int reviewId) {
		this.reviewId = reviewId;
	}

	public Integer getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Integer departmentId) {
		this.departmentId = departmentId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public Date getCompletionDate() {
		return completionDate;
	}

	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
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
