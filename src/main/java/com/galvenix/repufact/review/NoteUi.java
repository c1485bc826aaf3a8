/*
 * Adds to a Note the department name, the author's user name and the full review it belongs to,
 * for screens that list notes.
 */
package com.galvenix.repufact.review;

/**
 * A note as listed: with its department, author name and review.
 */
public class NoteUi extends Note {

	private String departmentName;
	private String userName;
	/**
	 * The full review; its link to the note is reviewSiteContentId in Note.
	 */
	private ReviewSitesContentUI review;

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

	public ReviewSitesContentUI getReview() {
		return review;
	}

	public void setReview(ReviewSitesContentUI review) {
		this.review = review;
	}

}
