/*
 * Maps a user to an organization by id, with the organization's full name, a list of organization
 * ids, and created and updated dates and user ids, as a serializable bean.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UserOrganizationMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int userId;
	/**
	 * organizationId is an int, so an unset mapping reads as organization 0 rather than null,
	 * unlike the Integer id in UserOrganizationDepartmentMapping.
	 */
	private int organizationId;
	private String organizationFullName;
	/**
	 * The list and the single organizationId are set independently; the setter keeps the caller's
	 * list object itself.
	 */
	private List<Integer> organizationIds;
	/**
	 * The Date fields hold the caller's object, so changing that Date later changes this mapping.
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

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public String getOrganizationFullName() {
		return organizationFullName;
	}

	public void setOrganizationFullName(String organizationFullName) {
		this.organizationFullName = organizationFullName;
	}

	public List<Integer> getOrganizationIds() {
		return organizationIds;
	}

	public void setOrganizationIds(List<Integer> organizationIds) {
		this.organizationIds = organizationIds;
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
