package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.List;

public class DepartmentAttributeUI extends DepartmentAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private String departmentType;

	private int organizationTypeId;

	private List<String> listOfAttribute;

	private List<String> listOfAttributeType;
	
	private List<Integer> listOfDepartmentIds;
	
	
	/**
	 * @return the listOfDepartmentIds
	 */
	public List<Integer> getListOfDepartmentIds() {
		return listOfDepartmentIds;
	}

	/**
	 * @param listOfDepartmentIds the listOfDepartmentIds to set
	 */
	public void setListOfDepartmentIds(List<Integer> listOfDepartmentIds) {
		this.listOfDepartmentIds = listOfDepartmentIds;
	}

	/**
	 * @return the departmentType
	 */
	public String getDepartmentType() {
		return departmentType;
	}

	/**
	 * @param departmentType the departmentType to set
	 */
	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
	}

	/**
	 * @return the organizationTypeId
	 */
	public int getOrganizationTypeId() {
		return organizationTypeId;
	}

	/**
	 * @param organizationTypeId the organizationTypeId to set
	 */
	public void setOrganizationTypeId(int organizationTypeId) {
		this.organizationTypeId = organizationTypeId;
	}

	/**
	 * @return the listOfAttribute
	 */
	public List<String> getListOfAttribute() {
		return listOfAttribute;
	}

	/**
	 * @param listOfAttribute the listOfAttribute to set
	 */
	public void setListOfAttribute(List<String> listOfAttribute) {
		this.listOfAttribute = listOfAttribute;
	}

	/**
	 * @return the listOfAttributeType
	 */
	public List<String> getListOfAttributeType() {
		return listOfAttributeType;
	}

	/**
	 * @param listOfAttributeType the listOfAttributeType to set
	 */
	public void setListOfAttributeType(List<String> listOfAttributeType) {
		this.listOfAttributeType = listOfAttributeType;
	}

	
}
