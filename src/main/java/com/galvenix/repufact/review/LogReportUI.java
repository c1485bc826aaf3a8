/*
 * Holds one row of a review activity log as plain mutable properties, adding review details, the
 * acting user, QC-linked references, keyword and phrase data and polarity values to what LogReport
 * provides. It has no logic beyond getters and setters, so each property holds whatever its setter
 * last received, with int properties at 0 and object properties null until set.
 */
package com.galvenix.repufact.review;

import java.util.Date;

public class LogReportUI extends LogReport {

	/**
	 * Primitive int, so an unset review id reads as 0 rather than null, and callers cannot tell an
	 * unset id from an id of 0.
	 */
	private int reviewId;
	private String reviewContent;
	private String reviewTitle;
	/**
	 * The Date fields keep the reference passed to their setters, so later changes to that Date
	 * object show through the getter.
	 */
	private Date reviewDate;
	private String reviewQcStatus;
	private String source;
	private String activityType;
	/**
	 * Stored as an int while userName holds a separate string; the two are set independently and
	 * nothing here keeps them consistent.
	 */
	private int activityBy;
	private Date activityTime;
	private String reasonForActivity;
	private String userComment;
	/**
	 * Also an int, so it reads as 0 when no related QC entry was set.
	 */
	private int relatedQcId;
	private String relatedDepartmentType;
	private String relatedKPI;
	private String relatedReferenceCategory;
	private String relatedReference;
	private String relatedKeyword;
	private String relatedPhrase;
	private String relatedSuggestedPhrase;
	private String polarityAssigned;
	/**
	 * The field name is used as it stands, and getOrginalPolarity and setOrginalPolarity follow
	 * it, so renaming those accessors changes this class's public methods.
	 */
	private String orginalPolarity;
	private String statement;
	private String log;
	/**
	 * Typed as FlaggedFor rather than a string, unlike the other status-like fields here.
	 */
	private FlaggedFor flaggedFor;
	private String userName;
	/**
	 * Held apart from relatedReference as its own string; nothing here copies one into the other
	 * when either changes.
	 */
	private String oldReference;

	public int getReviewId() {
		return reviewId;
	}

	public void setReviewId(int reviewId) {
		this.reviewId = reviewId;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public String getReviewTitle() {
		return reviewTitle;
	}

	public void setReviewTitle(String reviewTitle) {
		this.reviewTitle = reviewTitle;
	}

	public Date getReviewDate() {
		return reviewDate;
	}

	public void setReviewDate(Date reviewDate) {
		this.reviewDate = reviewDate;
	}

	public String getReviewQcStatus() {
		return reviewQcStatus;
	}

	public void setReviewQcStatus(String reviewQcStatus) {
		this.reviewQcStatus = reviewQcStatus;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	/**
	 * LogReport declares these activity time accessors, and this class overrides them to use its
	 * own activityTime field, so a caller holding a LogReport reference reads and writes this
	 * field instead of anything the superclass keeps.
	 */
	@Override
	public Date getActivityTime() {
		return activityTime;
	}

	@Override
	public void setActivityTime(Date activityTime) {
		this.activityTime = activityTime;
	}

	public String getReasonForActivity() {
		return reasonForActivity;
	}

	public void setReasonForActivity(String reasonForActivity) {
		this.reasonForActivity = reasonForActivity;
	}

	public String getUserComment() {
		return userComment;
	}

	public void setUserComment(String userComment) {
		this.userComment = userComment;
	}

	public int getRelatedQcId() {
		return relatedQcId;
	}

	public void setRelatedQcId(int relatedQcId) {
		this.relatedQcId = relatedQcId;
	}

	public String getRelatedDepartmentType() {
		return relatedDepartmentType;
	}

	public void setRelatedDepartmentType(String relatedDepartmentType) {
		this.relatedDepartmentType = relatedDepartmentType;
	}

	public String getRelatedKPI() {
		return relatedKPI;
	}

	public void setRelatedKPI(String relatedKPI) {
		this.relatedKPI = relatedKPI;
	}

	public String getRelatedReferenceCategory() {
		return relatedReferenceCategory;
	}

	public void setRelatedReferenceCategory(String relatedReferenceCategory) {
		this.relatedReferenceCategory = relatedReferenceCategory;
	}

	public String getRelatedReference() {
		return relatedReference;
	}

	public void setRelatedReference(String relatedReference) {
		this.relatedReference = relatedReference;
	}

	public String getRelatedKeyword() {
		return relatedKeyword;
	}

	public void setRelatedKeyword(String relatedKeyword) {
		this.relatedKeyword = relatedKeyword;
	}

	public String getRelatedPhrase() {
		return relatedPhrase;
	}

	public void setRelatedPhrase(String relatedPhrase) {
		this.relatedPhrase = relatedPhrase;
	}

	public String getRelatedSuggestedPhrase() {
		return relatedSuggestedPhrase;
	}

	public void setRelatedSuggestedPhrase(String relatedSuggestedPhrase) {
		this.relatedSuggestedPhrase = relatedSuggestedPhrase;
	}

	public String getPolarityAssigned() {
		return polarityAssigned;
	}

	public void setPolarityAssigned(String polarityAssigned) {
		this.polarityAssigned = polarityAssigned;
	}

	public String getOrginalPolarity() {
		return orginalPolarity;
	}

	public void setOrginalPolarity(String orginalPolarity) {
		this.orginalPolarity = orginalPolarity;
	}

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public FlaggedFor getFlaggedFor() {
		return flaggedFor;
	}

	public void setFlaggedFor(FlaggedFor flaggedFor) {
		this.flaggedFor = flaggedFor;
	}

	public int getActivityBy() {
		return activityBy;
	}

	public void setActivityBy(int activityBy) {
		this.activityBy = activityBy;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOldReference() {
		return oldReference;
	}

	public void setOldReference(String oldReference) {
		this.oldReference = oldReference;
	}

}
