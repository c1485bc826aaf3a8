/*
 * Represents a feature node: a feature with description, associated URL, price, status, role and
 * authority ints, a parent feature id and a list of child features of the same type, so one
 * instance can head a whole feature tree.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FeatureMaster implements Serializable {

	/**
	 * Serializing a feature also writes its subFeatures list and every feature reachable through
	 * it.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String feature;
	private String featureDescription;
	private String featureAssociatedUrl;
	/**
	 * A double, so prices are binary approximations; for example 0.1 + 0.2 sums to
	 * 0.30000000000000004.
	 */
	private double price;
	/**
	 * Primitive boolean: false until set and never null.
	 */
	private boolean status;
	/**
	 * Points upward by id, while subFeatures points downward by object; the two are set separately
	 * and nothing here keeps them consistent.
	 */
	private int parentFeatureId;
	private int roleId;
	/**
	 * Plain int with no range check.
	 */
	private int authority;
	/**
	 * Null until set; the list is stored as passed, so adding to it afterwards through either
	 * reference changes this feature's children.
	 */
	private List<FeatureMaster> subFeatures;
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

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getFeatureDescription() {
		return featureDescription;
	}

	public void setFeatureDescription(String featureDescription) {
		this.featureDescription = featureDescription;
	}

	public String getFeatureAssociatedUrl() {
		return featureAssociatedUrl;
	}

	public void setFeatureAssociatedUrl(String featureAssociatedUrl) {
		this.featureAssociatedUrl = featureAssociatedUrl;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public int getParentFeatureId() {
		return parentFeatureId;
	}

	public void setParentFeatureId(int parentFeatureId) {
		this.parentFeatureId = parentFeatureId;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public int getAuthority() {
		return authority;
	}

	public void setAuthority(int authority) {
		this.authority = authority;
	}

	public List<FeatureMaster> getSubFeatures() {
		return subFeatures;
	}

	public void setSubFeatures(List<FeatureMaster> subFeatures) {
		this.subFeatures = subFeatures;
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
