/*
 * Holds an organization's settings at one source: link and scraping name, page id, type, likes and
 * rating, volume, extraction period and agent, login and API credentials, an enabled flag, and
 * audit dates and user ids. It is a serializable bean whose every setter just stores its argument,
 * so callers may fill it in any order and nothing is checked or derived.
 * OrganizationSourceMappingUI extends it with display fields.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class OrganizationSourceMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * organizationId and sourceId are primitive ints that read as 0 when unset, unlike
	 * dataExtractionPeriod and agentId, which read as null.
	 */
	private int organizationId;
	private int sourceId;
	private String organizationSourceLink;
	private String organizationScrapingName;
	/**
	 * Priority is a String, so values compare as text; for example "10" sorts before "9" in a
	 * string ordering.
	 */
	private String priority;
	private String pageId;
	private String pageType;
	/**
	 * pageLikes is an int, so counts above Integer.MAX_VALUE (2147483647) cannot be held.
	 */
	private int pageLikes;
	/**
	 * Rating is a float, so a decimal such as 4.3 is kept as the nearest float, about 4.3000002
	 * when widened to double.
	 */
	private float rating;
	private int sourceVolume;
	/**
	 * Boxed Integer: null means no period was set, and unboxing it to an int throws a
	 * NullPointerException.
	 */
	private Integer dataExtractionPeriod;
	/**
	 * Also boxed, so an unassigned agent is null rather than 0.
	 */
	private Integer agentId;
	/**
	 * The key, token and login fields are ordinary non-transient Strings, kept as given and
	 * included with the rest of the object when it is serialized.
	 */
	private String apiKey;
	private String secretKey;
	private String consumerKey;
	private String consumerSecret;
	private String accessToken;
	private String accessTokenSecret;
	private String sourceLogin;
	private String sourcePass;
	private String sourceUrl;
	private String emailId;
	/**
	 * enabled is an int flag rather than a boolean; the bean accepts any int, and an unset value
	 * reads as 0.
	 */
	private int enabled;
	/**
	 * The Date fields keep the caller's own object, so a Date changed after setting also changes
	 * here.
	 */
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

	public String getOrganizationSourceLink() {
		return organizationSourceLink;
	}

	public void setOrganizationSourceLink(String organizationSourceLink) {
		this.organizationSourceLink = organizationSourceLink;
	}

	public String getOrganizationScrapingName() {
		return organizationScrapingName;
	}

	public void setOrganizationScrapingName(String organizationScrapingName) {
		this.organizationScrapingName = organizationScrapingName;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public int getPageLikes() {
		return pageLikes;
	}

	public void setPageLikes(int pageLikes) {
		this.pageLikes = pageLikes;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public int getSourceVolume() {
		return sourceVolume;
	}

	public void setSourceVolume(int sourceVolume) {
		this.sourceVolume = sourceVolume;
	}

	public Integer getDataExtractionPeriod() {
		return dataExtractionPeriod;
	}

	public void setDataExtractionPeriod(Integer dataExtractionPeriod) {
		this.dataExtractionPeriod = dataExtractionPeriod;
	}

	public Integer getAgentId() {
		return agentId;
	}

	public void setAgentId(Integer agentId) {
		this.agentId = agentId;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getConsumerKey() {
		return consumerKey;
	}

	public void setConsumerKey(String consumerKey) {
		this.consumerKey = consumerKey;
	}

	public String getConsumerSecret() {
		return consumerSecret;
	}

	public void setConsumerSecret(String consumerSecret) {
		this.consumerSecret = consumerSecret;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessTokenSecret() {
		return accessTokenSecret;
	}

	public void setAccessTokenSecret(String accessTokenSecret) {
		this.accessTokenSecret = accessTokenSecret;
	}

	public String getSourceLogin() {
		return sourceLogin;
	}

	public void setSourceLogin(String sourceLogin) {
		this.sourceLogin = sourceLogin;
	}

	public String getSourcePass() {
		return sourcePass;
	}

	public void setSourcePass(String sourcePass) {
		this.sourcePass = sourcePass;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public int getEnabled() {
		return enabled;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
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
