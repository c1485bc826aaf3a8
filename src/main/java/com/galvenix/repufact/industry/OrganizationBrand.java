/*
 * Records a brand name under an organization group id, with created and updated dates and user
 * ids, as a serializable bean of plain fields.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class OrganizationBrand implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String organizationBrandName;
	/**
	 * A primitive int, so a brand with no group set reads as group 0 rather than null.
	 */
	private int organizationGroupId;
	/**
	 * The Date fields hold the caller's own object, so later changes to that Date show through the
	 * getter.
	 */
	private Date createdDate;
	private int createdUserId;
	private Date updatedDate;
	/**
	 * The created and updated user ids are ints that read as 0 when not set.
	 */
	private int updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrganizationBrandName() {
		return organizationBrandName;
	}

	public void setOrganizationBrandName(String organizationBrandName) {
		this.organizationBrandName = organizationBrandName;
	}

	public int getOrganizationGroupId() {
		return organizationGroupId;
	}

	public void setOrganizationGroupId(int organizationGroupId) {
		this.organizationGroupId = organizationGroupId;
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
