/*
 * Bean for one comment posted under a social media mention, holding the comment text, likes, media
 * links, poster name, post date and record dates.
 */
package com.galvenix.repufact.review;

import java.util.Date;

/**
 * A comment on a social media mention (GHN_SOCIAL_MENTION_COMMENTS).
 */
public class SocialMentionComment {

	/**
	 * mentionId is an int while SocialMention keeps its id as a String, so linking a comment to
	 * its mention needs a conversion done outside these classes.
	 */
	private int mentionId;
	private String socialMediaId;
	private String postedComment;
	private int likesCount;
	private String videoLink;
	private String imageLink;
	/**
	 * Spelled userName here but username in SocialMention; mappings that go by property names
	 * treat them as different keys.
	 */
	private String userName;
	private Date postDate;
	/**
	 * There are no created or updated user id fields, only these two record dates.
	 */
	private Date createdDate;
	private Date updatedDate;

	public int getMentionId() {
		return mentionId;
	}

	public void setMentionId(int mentionId) {
		this.mentionId = mentionId;
	}

	public String getSocialMediaId() {
		return socialMediaId;
	}

	public void setSocialMediaId(String socialMediaId) {
		this.socialMediaId = socialMediaId;
	}

	public String getPostedComment() {
		return postedComment;
	}

	public void setPostedComment(String postedComment) {
		this.postedComment = postedComment;
	}

	public int getLikesCount() {
		return likesCount;
	}

	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}

	public String getVideoLink() {
		return videoLink;
	}

	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}

	public String getImageLink() {
		return imageLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getPostDate() {
		return postDate;
	}

	public void setPostDate(Date postDate) {
		this.postDate = postDate;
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
