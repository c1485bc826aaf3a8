/*
 * Carries a user between the web layer and services. It extends User with role, organization,
 * department and feature selections, plus status and response text, each held behind a plain
 * getter and setter. Getters return the stored lists and objects themselves, so callers share one
 * instance with this object.
 */
package com.galvenix.repufact.industry;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * Jackson leaves out properties that equal a fresh instance's defaults. Null references are
 * dropped, and so are the int fields still at 0 (selectedRoleId and emailChecked).
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_DEFAULT)
public class UserUI extends User implements Serializable {
	/**
	 * Kept fixed so Java serialization does not derive a version from the class shape; keep it
	 * while field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed ids can be null to mean unset, whereas selectedRoleId below is a primitive that starts
	 * at 0.
	 */
	private Integer userRoleId;
	private Integer organizationId;
	private Integer organizationGroupId;
	/**
	 * Id lists are stored exactly as given: null and empty stay distinct, and nothing here removes
	 * duplicate ids.
	 */
	private List<Integer> userMappedOrganizationIds;
	private List<Integer> userMappedDepartmentIds;
	private List<Integer> mappedFeatureIds;
	private SelectedOrganizationData selectedOrganizationData; 
	private List<OrganizationUI> selectedDepartments;
	private int selectedRoleId;
	private String role;
	private String partnerName;
	private String status;
	/**
	 * Status and response text are free-form; nothing in this class limits their values.
	 */
	private String responseMessage;
	/**
	 * An int flag rather than a boolean; with the default-exclusion rule above, a value of 0 never
	 * appears in JSON.
	 */
	private int emailChecked;
	/**
	 * These overrides replace User's accessors, so reads and writes through a User reference use
	 * this class's field.
	 */
	@Override
	public int getEmailChecked() {
		return emailChecked;
	}
	@Override
	public void setEmailChecked(int emailChecked) {
		this.emailChecked = emailChecked;
	}

	public List<Integer> getMappedFeatureIds() {
		return mappedFeatureIds;
	}
	public void setMappedFeatureIds(List<Integer> mappedFeatureIds) {
		this.mappedFeatureIds = mappedFeatureIds;
	}
	public List<OrganizationUI> getSelectedDepartments() {
		return selectedDepartments;
	}
	public void setSelectedDepartments(List<OrganizationUI> selectedDepartments) {
		this.selectedDepartments = selectedDepartments;
	}
	public Integer getUserRoleId() {
		return userRoleId;
	}
	public void setUserRoleId(Integer userRoleId) {
		this.userRoleId = userRoleId;
	}
	public List<Integer> getUserMappedOrganizationIds() {
		return userMappedOrganizationIds;
	}
	public void setUserMappedOrganizationIds(List<Integer> userMappedOrganizationIds) {
		this.userMappedOrganizationIds = userMappedOrganizationIds;
	}
	public List<Integer> getUserMappedDepartmentIds() {
		return userMappedDepartmentIds;
	}
	public void setUserMappedDepartmentIds(List<Integer> userMappedDepartmentIds) {
		this.userMappedDepartmentIds = userMappedDepartmentIds;
	}
	public SelectedOrganizationData getSelectedOrganizationData() {
		return selectedOrganizationData;
	}
	public void setSelectedOrganizationData(SelectedOrganizationData selectedOrganizationData) {
		this.selectedOrganizationData = selectedOrganizationData;
	}
	public int getSelectedRoleId() {
		return selectedRoleId;
	}
	public void setSelectedRoleId(int selectedRoleId) {
		this.selectedRoleId = selectedRoleId;
	}
	public Integer getOrganizationId() {
		return organizationId;
	}
	public void setOrganizationId(Integer organizationId) {
		this.organizationId = organizationId;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public Integer getOrganizationGroupId() {
		return organizationGroupId;
	}
	public void setOrganizationGroupId(Integer organizationGroupId) {
		this.organizationGroupId = organizationGroupId;
	}
	public String getPartnerName() {
		return partnerName;
	}
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getResponseMessage() {
		return responseMessage;
	}
	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}
}
