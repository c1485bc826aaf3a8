/*
 * Serializable bean linking one user to one role, with who created and last updated the link and
 * when. The ghn-prefixed and the plain userId/roleId accessors read and write the same two fields,
 * so a value set through either pair is seen through the other.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class UserRoleMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until set, as do the other int ids here; there is no null to mark an unset id.
	 */
	private int id;
	private int ghnUserId;
	private int ghnRoleId;
	/**
	 * The Date object is kept as passed, not copied, so a caller that later changes it changes
	 * this bean too.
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

	public int getGhnUserId() {
		return ghnUserId;
	}

	public void setGhnUserId(int ghnUserId) {
		this.ghnUserId = ghnUserId;
	}

	public int getGhnRoleId() {
		return ghnRoleId;
	}

	public void setGhnRoleId(int ghnRoleId) {
		this.ghnRoleId = ghnRoleId;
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

	// USER_ID and ROLE_ID columns of GHN_USER_ROLE_MAPPING, saved from ghnUserId and ghnRoleId
	public int getUserId() {
		return ghnUserId;
	}

	/**
	 * Overwrites ghnUserId, so a call after setGhnUserId replaces that value.
	 */
	public void setUserId(int userId) {
		this.ghnUserId = userId;
	}

	public int getRoleId() {
		return ghnRoleId;
	}

	/**
	 * Writes ghnRoleId, so the later of setRoleId and setGhnRoleId wins.
	 */
	public void setRoleId(int roleId) {
		this.ghnRoleId = roleId;
	}

}
