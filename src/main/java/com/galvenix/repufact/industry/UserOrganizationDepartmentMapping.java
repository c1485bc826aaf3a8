/*
 * Assigns a user to an organization and a department, either as single boxed ids or as lists of
 * ids, with the creating and updating user ids, as a serializable bean that
 * UserOrganizationDepartmentMappingUI extends.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.List;

public class UserOrganizationDepartmentMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int userId;
	/**
	 * organizationId and departmentId are Integers, so they can be null, which the UI subclass
	 * checks before building a Department; userId is an int that reads as 0 when unset.
	 */
	private Integer organizationId;
	private Integer departmentId;
	/**
	 * The list setters keep the caller's list, and nothing relates the lists to the single ids.
	 */
	private List<Integer> organizationIds;
	private List<Integer> departmentIds;
	private int createdUserId;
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

	public Integer getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Integer organizationId) {
		this.organizationId = organizationId;
	}

	public Integer getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Integer departmentId) {
		this.departmentId = departmentId;
	}

	public List<Integer> getOrganizationIds() {
		return organizationIds;
	}

	public void setOrganizationIds(List<Integer> organizationIds) {
		this.organizationIds = organizationIds;
	}

	public List<Integer> getDepartmentIds() {
		return departmentIds;
	}

	public void setDepartmentIds(List<Integer> departmentIds) {
		this.departmentIds = departmentIds;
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
