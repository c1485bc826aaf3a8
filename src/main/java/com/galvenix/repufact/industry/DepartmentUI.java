/*
 * Data holder that adds a department type, organization name, numeric factor, user id and
 * attribute mapping list to Department, and sorts by factor through compareTo. The organization
 * name accessors override the parent's, so code holding a Department reference reads and writes
 * this class's own field.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.List;

public class DepartmentUI extends Department implements Serializable, Comparable<DepartmentUI> {

	private static final long serialVersionUID = 1L;
	
	private String departmentType;

	private String organizationName;
	
	/**
	 * Boxed, so it can be null, but it must be set on both objects before sorting because
	 * compareTo unboxes it.
	 */
	private Float departmentFactor;

	private Integer userId;

	private List<DepartmentAttributeMapping> departmentAttributeMappingList;

	public List<DepartmentAttributeMapping> getDepartmentAttributeMappingList() {
		return departmentAttributeMappingList;
	}

	public void setDepartmentAttributeMappingList(List<DepartmentAttributeMapping> departmentAttributeMappingList) {
		this.departmentAttributeMappingList = departmentAttributeMappingList;
	}

	public String getDepartmentType() {
		return departmentType;
	}

	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
	}

	public Float getDepartmentFactor() {
		return departmentFactor;
	}

	public void setDepartmentFactor(Float departmentFactor) {
		this.departmentFactor = departmentFactor;
	}
	
	// Orders by department factor, highest first
	@Override
	public int compareTo(DepartmentUI o) {
		// The arguments are swapped: for factors 0.8 and 0.5, the 0.8 object gets
		// Float.compare(0.5, 0.8) < 0 and so sorts before the 0.5 object.
		return Float.compare(o.departmentFactor, this.departmentFactor);
	}
	@Override
	public String getOrganizationName() {
		return organizationName;
	}
	@Override
	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	
}
