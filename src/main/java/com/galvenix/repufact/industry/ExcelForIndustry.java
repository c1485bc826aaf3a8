/*
 * Plain holder of nine independent String values covering organization category and type,
 * department type, segment category, industry type and four attribute key fields, each with a
 * getter and setter. Nothing is derived or validated, and with no declared constructor every field
 * starts null.
 */
package com.galvenix.repufact.industry;

public class ExcelForIndustry {

	private String organizationCategory;

	private String organizationType;
	
	private String departmentType;
	
	/**
	 * attributeKey, attributeKeys, attributeKeyType and attributeKeyTypes are four separate
	 * fields; setting the singular form does not fill the plural one, so a reader must use the
	 * same accessor as the writer.
	 */
	private String attributeKey;
	
	private String attributeKeyTypes;
	
	private String attributeKeys;
	
	private String attributeKeyType;
	
	private String segmentCategory;
	
	private String industryType;

	public String getOrganizationCategory() {
		return organizationCategory;
	}

	public void setOrganizationCategory(String organizationCategory) {
		this.organizationCategory = organizationCategory;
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

	public String getAttributeKeyTypes() {
		return attributeKeyTypes;
	}

	public void setAttributeKeyTypes(String attributeKeyTypes) {
		this.attributeKeyTypes = attributeKeyTypes;
	}

	public String getAttributeKeys() {
		return attributeKeys;
	}

	public void setAttributeKeys(String attributeKeys) {
		this.attributeKeys = attributeKeys;
	}

	public String getAttributeKeyType() {
		return attributeKeyType;
	}

	public void setAttributeKeyType(String attributeKeyType) {
		this.attributeKeyType = attributeKeyType;
	}

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	/**
	 * Stores the string unchanged, including null or empty values.
	 */
	public String getSegmentCategory() {
		return segmentCategory;
	}

	public void setSegmentCategory(String segmentCategory) {
		this.segmentCategory = segmentCategory;
	}

}
