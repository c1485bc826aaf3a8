/*
 * Extends KPIDepartmentMapping with a department name held beside the inherited fields, read and
 * written through its own getter and setter.
 */
package com.galvenix.repufact.industry;

public class KpiDepartmentMappingUI extends KPIDepartmentMapping {

	private static final long serialVersionUID = 1L;

	private String departmentName;

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

}
