/*
 * Mutable bean holding one comment on a review plus its audit fields; each getter returns the
 * field exactly as last set, with no checks or defaults beyond Java's own.
 */
package com.galvenix.repufact.review;

import java.util.Date;

/**
 * A comment on a review (GHN_REVIEW_COMMENT).
 */
public class ReviewComment {

	/**
	 * Integer rather than int, so an id that was never set reads as null, while the int fields
	 * read as 0 until set.
	 */
	private Integer id;
	private int reviewId;
	private int commentBy;
	private String comment;
	/**
	 * The setter keeps the given Date object itself and the getter hands back that same object, so
	 * changing it outside changes this comment's value too.
	 */
	private Date createdDate;
	private int createdUserId;
	private Date updatedDate;
	private int updatedUserId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getReviewId() {
		return reviewId;
	}

	public void setReviewId(int reviewId) {
		this.reviewId = reviewId;
	}

	public int getCommentBy() {
		return commentBy;
	}

	public void setCommentBy(int commentBy) {
		this.commentBy = commentBy;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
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
