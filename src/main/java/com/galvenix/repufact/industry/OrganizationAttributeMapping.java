/*
 * Pairs an attribute key, held both by id and as text, with a value, plus the ids of the creating
 * and updating users, as a serializable bean.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;

public class OrganizationAttributeMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * Nothing keeps attributeKeyId and attributeKey in step; each setter changes only its own
	 * field, so after one is changed the two can refer to different keys.
	 */
	private int attributeKeyId;
	private String attributeKey;
	/**
	 * The value is kept as a String whatever the key's type.
	 */
	private String attributeValue;
	private int createdUserId;
	private int updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAttributeKeyId() {
		return attributeKeyId;
	}

	public void setAttributeKeyId(int attributeKeyId) {
		this.attributeKeyId = attributeKeyId;
	}

	public String getAttributeKey() {
		return attributeKey;
	}

	public void setAttributeKey(String attributeKey) {
		this.attributeKey = attributeKey;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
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
