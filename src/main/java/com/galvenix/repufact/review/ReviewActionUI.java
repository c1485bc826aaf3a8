/*
 * Carries a review action, with extra display and mailing fields on top of the inherited
 * ReviewAction data. The DAO fills userName, designation and departmentName from joined query
 * columns, or sets commentedBy, commentedFor and departmentName after service lookups. On save,
 * each ccEmails entry becomes its own row with email set to that address.
 */
package com.galvenix.repufact.review;

import java.io.Serializable;
import java.util.List;

public class ReviewActionUI extends ReviewAction  implements Serializable{

	/**
	 * A fixed value keeps the serialized form stable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String completionDateStr;
	private String departmentName;
	private String userName;
	private String commentedBy;
	/**
	 * Holds either a user's first and last name or, for CC rows with user ID 0, the row's email.
	 */
	private String commentedFor;
	private String designation;
	/**
	 * Bound to the EMAIL column on insert; on copied rows it holds one CC address.
	 */
	private String email;
	/**
	 * Not stored as a column; each entry becomes a separate saved row.
	 */
	private List<String> ccEmails;

	private ReviewSitesContentUI review;

	public String getCompletionDateStr() {
		return completionDateStr;
	}

	public void setCompletionDateStr(String completionDateStr) {
		this.completionDateStr = completionDateStr;
	}

	public ReviewSitesContentUI getReview() {
		return review;
	}

	public void setReview(ReviewSitesContentUI review) {
		this.review = review;
	}

	public String getCommentedBy() {
		return commentedBy;
	}

	public void setCommentedBy(String commentedBy) {
		this.commentedBy = commentedBy;
	}

	public String getCommentedFor() {
		return commentedFor;
	}

	public void setCommentedFor(String commentedFor) {
		this.commentedFor = commentedFor;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public List<String> getCcEmails() {
		return ccEmails;
	}

	public void setCcEmails(List<String> ccEmails) {
		this.ccEmails = ccEmails;
	}

	/**
	 * Lists this class's fields, then the inherited getters, the parent's own toString, the class
	 * and the hash code.
	 */
	@Override
	public String toString() {
		return "ReviewActionUI [completionDateStr=" + completionDateStr + ", departmentName=" + departmentName
				+ ", userName=" + userName + ", commentedBy=" + commentedBy + ", commentedFor=" + commentedFor
				+ ", designation=" + designation + ", email=" + email + ", ccEmails=" + ccEmails + ", review=" + review
				+ ", getId()=" + getId() + ", getComment()=" + getComment() + ", getDepartmentId()=" + getDepartmentId()
				+ ", getOrgId()=" + getOrgId() + ", getCompletionDate()=" + getCompletionDate() + ", getCreatedDate()="
				+ getCreatedDate() + ", getCreatedUserId()=" + getCreatedUserId() + ", getUpdatedDate()="
				+ getUpdatedDate() + ", getUpdatedUserId()=" + getUpdatedUserId() + ", getReviewId()=" + getReviewId()
				+ ", getUserId()=" + getUserId() + ", getActionType()=" + getActionType() + ", getPriority()="
				+ getPriority() + ", toString()=" + super.toString() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + "]";
	}

	

}
