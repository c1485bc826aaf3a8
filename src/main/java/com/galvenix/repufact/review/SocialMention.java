/*
 * Bean for one social media post about an organization, holding the post text, rating, likes,
 * poster, post date, location, source, links to a parent and to media, moderation fields, its
 * SocialMentionComment entries and audit fields. It does no work of its own: each setter stores
 * the value and each getter returns it, so a mention with its comments is assembled by whoever
 * fills these fields.
 */
package com.galvenix.repufact.review;

import java.util.Date;
import java.util.List;

/**
 * A social media mention of an organization (GHN_SOCIAL_MENTION).
 */
public class SocialMention {

	/**
	 * id is a String while organizationId and sourceId are ints, so this object can hold an id of
	 * any text form; socialMediaId is a separate string field kept beside it.
	 */
	private String id;
	private String socialMediaId;
	private String title;
	private String content;
	/**
	 * rating and likesCount are primitives that read as 0.0 and 0 when never set, so a mention
	 * with no rating cannot be told apart from one rated 0.
	 */
	private float rating;
	private int likesCount;
	private String username;
	private Date postDate;
	private String location;
	private int organizationId;
	private int sourceId;
	private String sourceName;
	/**
	 * parentId holds text with no check that it matches any id; it is null when unset.
	 */
	private String parentId;
	private String tag;
	private String mentionType;
	private String videoLink;
	private String imageLink;
	/**
	 * status is a plain int while flagStatus is a String; the two are separate fields and nothing
	 * here keeps them consistent.
	 */
	private int status;
	private String flagStatus;
	private String reasionForRejection;
	/**
	 * flagBy is an Integer, so it stays null until set, unlike the int user ids below, which read
	 * as 0.
	 */
	private Integer flagBy;
	/**
	 * The comments list is kept by reference and starts as null; each SocialMentionComment carries
	 * its own mentionId, and nothing here checks that it matches this mention.
	 */
	private List<SocialMentionComment> comments;
	private Date createdDate;
	private Date updatedDate;
	private int createdUserId;
	private int updatedUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSocialMediaId() {
		return socialMediaId;
	}

	public void setSocialMediaId(String socialMediaId) {
		this.socialMediaId = socialMediaId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public int getLikesCount() {
		return likesCount;
	}

	public void setLikesCount(int likesCount) {
		this.likesCount = likesCount;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Date getPostDate() {
		return postDate;
	}

	public void setPostDate(Date postDate) {
		this.postDate = postDate;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getMentionType() {
		return mentionType;
	}

	public void setMentionType(String mentionType) {
		this.mentionType = mentionType;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFlagStatus() {
		return flagStatus;
	}

	public void setFlagStatus(String flagStatus) {
		this.flagStatus = flagStatus;
	}

	public String getReasionForRejection() {
		return reasionForRejection;
	}

	public void setReasionForRejection(String reasionForRejection) {
		this.reasionForRejection = reasionForRejection;
	}

	public Integer getFlagBy() {
		return flagBy;
	}

	public void setFlagBy(Integer flagBy) {
		this.flagBy = flagBy;
	}

	public List<SocialMentionComment> getComments() {
		return comments;
	}

	public void setComments(List<SocialMentionComment> comments) {
		this.comments = comments;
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
