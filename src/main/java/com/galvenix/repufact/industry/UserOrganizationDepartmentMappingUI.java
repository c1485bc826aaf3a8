/*
 * Adds Department, Organization and UserRoleMapping objects to the inherited id mapping; setting
 * one of these objects copies its id into the matching inherited field.
 */
package com.galvenix.repufact.industry;

public class UserOrganizationDepartmentMappingUI extends UserOrganizationDepartmentMapping {

	private static final long serialVersionUID = 1L;

	private Department department;
	private Organization organization;
	private UserRoleMapping userRoleMapping;

	// A mapping read from the table knows only the department id
	public Department getDepartment() {
		// Builds a fresh Department from the ids on every call without storing it, so edits to the
		// returned object are lost and two calls return different objects.
		if (department == null && getDepartmentId() != null) {
			Department mappedDepartment = new Department();
			mappedDepartment.setId(getDepartmentId());
			if (getOrganizationId() != null) {
				mappedDepartment.setOrganizationId(getOrganizationId());
			}
			return mappedDepartment;
		}
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
		// Passing null clears the object but leaves departmentId unchanged.
		if (department != null) {
			setDepartmentId(department.getId());
		}
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
		// Likewise, a null organization leaves organizationId as it was.
		if (organization != null) {
			setOrganizationId(organization.getId());
		}
	}

	public UserRoleMapping getUserRoleMapping() {
		return userRoleMapping;
	}

	// The mapping belongs to the user of the role mapping
	public void setUserRoleMapping(UserRoleMapping userRoleMapping) {
		this.userRoleMapping = userRoleMapping;
		if (userRoleMapping != null) {
			setUserId(userRoleMapping.getGhnUserId());
		}
	}

}
