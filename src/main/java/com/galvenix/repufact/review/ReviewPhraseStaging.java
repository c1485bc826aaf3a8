/*
 * Bean for one phrase of a review held in a staging set, carrying the phrase text, its type and
 * polarity, intensifier and negation markers, an actual and a modified score, and audit fields.
 * Every field is a primitive or a plain reference with no checks, so unset numbers and flags read
 * as 0 and false while unset text and dates read as null.
 */
package com.galvenix.repufact.review;

import java.util.Date;

/**
 * A phrase of a review under quality control (GHN_REVIEW_PHRASE_STAGING, copied from GHN_REVIEW_PHRASE).
 */
public class ReviewPhraseStaging {

	/**
	 * An int id cannot be null, so a row not yet given an id cannot be told apart from one whose
	 * id is 0.
	 */
	private int id;
	private String phrase;
	private String comment;
	private String flagComment;
	private int reviewId;
	private int organizationId;
	private String type;
	/**
	 * Primitive boolean flags default to false, so a new instance counts as not suggested, not
	 * intensified, not negated, not user-updated and not deleted until a setter says otherwise.
	 */
	private boolean suggestedPhrase;
	private String polarity;
	/**
	 * The intensified and negated flags are kept apart from the intesifier and negation strings;
	 * nothing here keeps a flag and its string in step, so a true flag may sit beside a null
	 * string.
	 */
	private boolean intensified;
	private String intesifier;
	private boolean negated;
	private String negation;
	/**
	 * actualScore and modifiedScore are separate floats; setting one leaves the other unchanged,
	 * so both start at 0.0 and each must be set on its own.
	 */
	private float actualScore;
	private float modifiedScore;
	private boolean updatedByUser;
	private boolean deleted;
	private int createdUserId;
	private int updatedUserId;
	private Date createdDate;
	private Date updatedDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPhrase() {
		return phrase;
	}

	public void setPhrase(String phrase) {
		this.phrase = phrase;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getFlagComment() {
		return flagComment;
	}

	public void setFlagComment(String flagComment) {
		this.flagComment = flagComment;
	}

	public int getReviewId() {
		return reviewId;
	}

	public void setReviewId(int reviewId) {
		this.reviewId = reviewId;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isSuggestedPhrase() {
		return suggestedPhrase;
	}

	public void setSuggestedPhrase(boolean suggestedPhrase) {
		this.suggestedPhrase = suggestedPhrase;
	}

	public String getPolarity() {
		return polarity;
	}

	public void setPolarity(String polarity) {
		this.polarity = polarity;
	}

	public boolean isIntensified() {
		return intensified;
	}

	public void setIntensified(boolean intensified) {
		this.intensified = intensified;
	}

	public String getIntesifier() {
		return intesifier;
	}

	public void setIntesifier(String intesifier) {
		this.intesifier = intesifier;
	}

	public boolean isNegated() {
		return negated;
	}

	public void setNegated(boolean negated) {
		this.negated = negated;
	}

	public String getNegation() {
		return negation;
	}

	public void setNegation(String negation) {
		this.negation = negation;
	}

	public float getActualScore() {
		return actualScore;
	}

	public void setActualScore(float actualScore) {
		this.actualScore = actualScore;
	}

	public float getModifiedScore() {
		return modifiedScore;
	}

	public void setModifiedScore(float modifiedScore) {
		this.modifiedScore = modifiedScore;
	}

	public boolean isUpdatedByUser() {
		return updatedByUser;
	}

	public void setUpdatedByUser(boolean updatedByUser) {
		this.updatedByUser = updatedByUser;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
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
