/*
 * Carries an industry type in one flat record together with names and ids from the levels below
 * it: organization type, department type, and an attribute key with its type, plus audit stamps.
 * Each field is set on its own, so one object can hold values from any combination of those
 * levels.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class IndustryTypeMaster implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String industryType;
	/**
	 * Separate from id; the two are independent ints, and setting one leaves the other unchanged.
	 */
	private int industryTypeId;
	private int organizationTypeId;
	/**
	 * Set independently of organizationTypeId, so the name and the id can disagree.
	 */
	private String organizationType;
	/**
	 * Only names are held for the department type and the attribute key; this class has no
	 * matching ids for them.
	 */
	private String departmentType;
	private String attributeKey;
	private String attributeKeyType;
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

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public int getIndustryTypeId() {
		return industryTypeId;
	}

	public void setIndustryTypeId(int industryTypeId) {
		this.industryTypeId = industryTypeId;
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

	public String getDepartmentType() {
		return departmentType;
	}

	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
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

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		// Stores the given Date reference, so later changes to that object show here.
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
