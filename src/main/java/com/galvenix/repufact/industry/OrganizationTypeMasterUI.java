/*
 * Row type returned by the service's list queries, adding segment category, organization type id
 * and department data to OrganizationTypeMaster. The fields are plain holders with getters and
 * setters, and several are public, so they can also be read or written directly.
 */
package com.galvenix.repufact.industry;

import java.util.List;

public class OrganizationTypeMasterUI  extends OrganizationTypeMaster {

	/**
	 * Fixed serialization version id for this subclass.
	 */
	private static final long serialVersionUID = 1L;
	public int organizationTypeId;
	public int organizationIds;
	public String segmentCategory;
	/**
	 * Holds DepartmentType objects, while listOfDepartments and department hold strings.
	 */
	private List<DepartmentType> listOfDepartment;
	private List<String> listOfDepartments;
	public List<String> department;
	public String departmentType;

	
	public String getSegmentCategory() {
		return segmentCategory;
	}

	public void setSegmentCategory(String segmentCategory) {
		this.segmentCategory = segmentCategory;
	}

	public int getOrganizationTypeId() {
		return organizationTypeId;
	}

	public void setOrganizationTypeId(int organizationTypeId) {
		this.organizationTypeId = organizationTypeId;
	}

	public void setOrganizationIds(int organizationIds) {
		this.organizationIds = organizationIds;
	}

	public int getOrganizationIds() {
		return organizationIds;
	}

	/**
	 * Writes the same organizationIds field as setOrganizationIds, so either setter name fills it.
	 * There is no matching getOrganizationId.
	 */
	public void setOrganizationId(int organizationIds) {
		this.organizationIds = organizationIds;

	}

	public List<String> getDepartment() {
		return department;
	}

	public void setDepartment(List<String> department) {
		this.department = department;
	}

	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;

	}

	public String getDepartmentType() {
		return departmentType;
	}

	public List<DepartmentType> getListOfDepartment() {
		return listOfDepartment;
	}

	public void setListOfDepartment(List<DepartmentType> listOfDepartment) {
		this.listOfDepartment = listOfDepartment;
	}

	public List<String> getListOfDepartments() {
		return listOfDepartments;
	}

	public void setListOfDepartments(List<String> listOfDepartments) {
		this.listOfDepartments = listOfDepartments;
	}

}
