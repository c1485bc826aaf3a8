/*
 * A Serializable holder that ties a user id to a client id and client secret, with the user who
 * created it and the user and date of the last update; it keeps a creating user but no created
 * date.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class ApiCredentials implements Serializable {

	/**
	 * A fixed serial version lets older serialized forms still load after compatible field
	 * changes, with any field they lack left at its default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * An int that reads as 0 when never set, as do the two audit user ids.
	 */
	private int userId;
	private String clientId;
	private String clientSecret;
	private int createdUserId;
	private Date updatedDate;
	private int updatedUserId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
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
