/*
 * Holds a role name and description, a custom-role flag and the parent role, plus created and
 * updated dates and user ids, as a serializable bean that RoleUI extends.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String role;
	private String description;
	/**
	 * customRole is an int flag; any int is accepted, and a new instance reads as 0.
	 */
	private int customRole;
	/**
	 * The parent is held as a String, not an id, and RoleUI adds parentRoleName beside it; the two
	 * fields are set independently.
	 */
	private String parentRole;
	/**
	 * The Date fields hold the caller's own object, not a copy.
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

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCustomRole() {
		return customRole;
	}

	public void setCustomRole(int customRole) {
		this.customRole = customRole;
	}

	public String getParentRole() {
		return parentRole;
	}

	public void setParentRole(String parentRole) {
		this.parentRole = parentRole;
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
