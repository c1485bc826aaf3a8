package com.galvenix.repufact.review.directreply.commons;

/**
 * Login of an organization on a review source (SOURCE_LOGIN, SOURCE_PASS, SOURCE_URL of its source mapping), used by
 * the Selenium scripts that post replies.
 */
public class SourceLoginDetails {

	private String userName;
	private String password;
	private String sourceUrl;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

}
