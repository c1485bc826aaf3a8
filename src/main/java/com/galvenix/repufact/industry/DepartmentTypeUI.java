/*
 * Extends DepartmentType with an industry type name and a segment category, both plain strings
 * that stay null until set.
 */
package com.galvenix.repufact.industry;

public class DepartmentTypeUI extends DepartmentType {

	/**
	 * Each serializable class keeps its own version value, separate from the one in
	 * DepartmentType.
	 */
	private static final long serialVersionUID = 1L;

	private String industryType;
	private String segmentCategory;

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public String getSegmentCategory() {
		return segmentCategory;
	}

	public void setSegmentCategory(String segmentCategory) {
		this.segmentCategory = segmentCategory;
	}

}
