package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

/**
 * Links a department type to an organization type by both id and name, with audit stamps; the
 * setters store values as given and keep no link between the id and the name.
 */
public class DepartmentType implements Serializable {

	/**
	 * Fixed stream version; changing it breaks deserializing instances written under the old one.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String departmentType;
	/**
	 * Reads 0 until set; nothing here checks that organizationType names the same organization
	 * type.
	 */
	private int organizationTypeId;
	private String organizationType;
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

	public String getDepartmentType() {
		return departmentType;
	}

	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
	}

	public int getOrganizationTypeId() {
		return organizationTypeId;
	}

	public void setOrganizationTypeId(int organizationTypeId) {
		this.organizationTypeId = organizationTypeId;
	}

	public String getOrganizationType() {
		return organizationType;
	}

	public void setOrganizationType(String organizationType) {
		this.organizationType = organizationType;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	/**
	 * Keeps the Date reference passed in, so later changes to that object change this value.
	 */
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
