/*
 * Bean describing one review or social media source, with its name, base URL, type, popularity,
 * maximum overall rating, a logo held both as a stored path and as an uploaded Spring
 * MultipartFile, a direct reply flag and audit fields. SourceMasterUI extends it with fields tied
 * to one organization.
 */
package com.galvenix.repufact.review;

import java.util.Date;
import org.springframework.web.multipart.MultipartFile;

/**
 * A review or social media source (GHN_SOURCE_MASTER).
 */
public class SourceMaster {

	private int id;
	private String sourceName;
	private String sourceBaseUrl;
	private String sourceType;
	/**
	 * sourcePopularity and maxOverallRating are floats that default to 0.0, so code dividing a
	 * rating by maxOverallRating must handle a source where it was never set.
	 */
	private float sourcePopularity;
	private float maxOverallRating;
	/**
	 * sourceLogoPath and sourceLogo are independent: setting the uploaded file does not change the
	 * path, and setting the path does not change the file.
	 */
	private String sourceLogoPath;
	private MultipartFile sourceLogo;
	/**
	 * directReplyFlag is a String rather than a boolean, so its allowed values are fixed by the
	 * code that reads it.
	 */
	private String directReplyFlag;
	private Date createdDate;
	/**
	 * The audit user ids are Integer here and can be null, while id stays an int that reads as 0.
	 */
	private Integer createdUserId;
	private Date updatedDate;
	private Integer updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceBaseUrl() {
		return sourceBaseUrl;
	}

	public void setSourceBaseUrl(String sourceBaseUrl) {
		this.sourceBaseUrl = sourceBaseUrl;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public float getSourcePopularity() {
		return sourcePopularity;
	}

	public void setSourcePopularity(float sourcePopularity) {
		this.sourcePopularity = sourcePopularity;
	}

	public float getMaxOverallRating() {
		return maxOverallRating;
	}

	public void setMaxOverallRating(float maxOverallRating) {
		this.maxOverallRating = maxOverallRating;
	}

	public String getSourceLogoPath() {
		return sourceLogoPath;
	}

	public void setSourceLogoPath(String sourceLogoPath) {
		this.sourceLogoPath = sourceLogoPath;
	}

	public MultipartFile getSourceLogo() {
		return sourceLogo;
	}

	public void setSourceLogo(MultipartFile sourceLogo) {
		this.sourceLogo = sourceLogo;
	}

	public String getDirectReplyFlag() {
		return directReplyFlag;
	}

	public void setDirectReplyFlag(String directReplyFlag) {
		this.directReplyFlag = directReplyFlag;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Integer getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(Integer createdUserId) {
		this.createdUserId = createdUserId;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public Integer getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(Integer updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

}
