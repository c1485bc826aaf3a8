/*
 * Holds an API user's login fields, client credentials, usage limit and audit stamps as a plain
 * serializable bean; it does no checking or conversion, so each getter returns exactly the last
 * value set, or Java's default (0 or null) when nothing was set.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class ApiUser implements Serializable {

	/**
	 * Fixed stream version; changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String userName;
	/**
	 * password, confirmPassword and plainPassword are three independent fields; setting one never
	 * touches the others, so any match between them is left to the caller.
	 */
	private String password;
	private String confirmPassword;
	private String plainPassword;
	/**
	 * Stored as an int, not a boolean, so any value is accepted; it reads 0 until set.
	 */
	private int userEnabled;
	/**
	 * No bound is enforced here; zero and negative values are stored as given.
	 */
	private int usageLimit;
	private String clientId;
	private String clientSecret;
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

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getPlainPassword() {
		return plainPassword;
	}

	public void setPlainPassword(String plainPassword) {
		this.plainPassword = plainPassword;
	}

	public int getUserEnabled() {
		return userEnabled;
	}

	public void setUserEnabled(int userEnabled) {
		this.userEnabled = userEnabled;
	}

	public int getUsageLimit() {
		return usageLimit;
	}

	public void setUsageLimit(int usageLimit) {
		this.usageLimit = usageLimit;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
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
