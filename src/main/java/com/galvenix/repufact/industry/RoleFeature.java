/*
 * Grants a role or user an authority over a feature, carrying a single feature id as well as lists
 * of feature ids and FeatureMaster objects, with audit dates and user ids. Each setter only stores
 * its argument, so the single id and the two lists are not kept consistent with each other.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RoleFeature implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int roleId;
	/**
	 * featureId is a boxed Integer, so it can be null, while roleId and userId are ints that read
	 * as 0 when unset.
	 */
	private Integer featureId;
	private int userId;
	/**
	 * authority is an int with no range check.
	 */
	private int authority;
	/**
	 * The list setters keep the caller's list object, so adding to that list later also changes
	 * what the getter returns.
	 */
	private List<Integer> featureIdList;
	private List<FeatureMaster> featureMasterList;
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

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public Integer getFeatureId() {
		return featureId;
	}

	public void setFeatureId(Integer featureId) {
		this.featureId = featureId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getAuthority() {
		return authority;
	}

	public void setAuthority(int authority) {
		this.authority = authority;
	}

	public List<Integer> getFeatureIdList() {
		return featureIdList;
	}

	public void setFeatureIdList(List<Integer> featureIdList) {
		this.featureIdList = featureIdList;
	}

	public List<FeatureMaster> getFeatureMasterList() {
		return featureMasterList;
	}

	public void setFeatureMasterList(List<FeatureMaster> featureMasterList) {
		this.featureMasterList = featureMasterList;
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
