/*
 * Describes an attribute key with its key type, tied to an organization type id, plus created and
 * updated dates and user ids, as a serializable bean.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class OrganizationAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String attributeKey;
	/**
	 * The type is a free string, with no check against the key or against any set of allowed
	 * values.
	 */
	private String attributeKeyType;
	/**
	 * An unset organization type id reads as 0.
	 */
	private int organizationTypeId;
	/**
	 * The Date setters and getters store and hand back the same mutable object, so changing a Date
	 * after setting it changes this bean's value too.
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

	public String getAttributeKey() {
		return attributeKey;
	}

	public void setAttributeKey(String attributeKey) {
		this.attributeKey = attributeKey;
	}

	public String getAttributeKeyType() {
		return attributeKeyType;
	}

	public void setAttributeKeyType(String attributeKeyType) {
		this.attributeKeyType = attributeKeyType;
	}

	public int getOrganizationTypeId() {
		return organizationTypeId;
	}

	public void setOrganizationTypeId(int organizationTypeId) {
		this.organizationTypeId = organizationTypeId;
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
