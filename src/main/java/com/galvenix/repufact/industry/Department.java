/*
 * Combines a department's own fields with names copied from its organization and department type,
 * plus head contact details and two flags. Each setter stores its value as given, and no lookup
 * keeps the ids and names in step.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class Department implements Serializable {

	/**
	 * Fixed stream version; changing it makes previously serialized departments fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String departmentName;
	private int organizationId;
	/**
	 * Set separately from organizationId, so the two can disagree if only one is changed.
	 */
	private String organizationName;
	private int organizationTypeId;
	private int departmentTypeId;
	/**
	 * Likewise independent of departmentTypeId.
	 */
	private String departmentType;
	private String departmentHeadName;
	private String designation;
	/**
	 * Stored as given; nothing here checks the format of the email or the mobile number.
	 */
	private String email;
	private String mobile;
	/**
	 * Primitive boolean, so it reads false until set and can never be null.
	 */
	private boolean status;
	/**
	 * Boxed Boolean, so unlike status it can be null, meaning not set; unboxing a null value into
	 * a boolean throws NullPointerException.
	 */
	private Boolean applicablity;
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

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public int getOrganizationTypeId() {
		return organizationTypeId;
	}

	public void setOrganizationTypeId(int organizationTypeId) {
		this.organizationTypeId = organizationTypeId;
	}

	public int getDepartmentTypeId() {
		return departmentTypeId;
	}

	public void setDepartmentTypeId(int departmentTypeId) {
		this.departmentTypeId = departmentTypeId;
	}

	public String getDepartmentType() {
		return departmentType;
	}

	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
	}

	public String getDepartmentHeadName() {
		return departmentHeadName;
	}

	public void setDepartmentHeadName(String departmentHeadName) {
		this.departmentHeadName = departmentHeadName;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public Boolean getApplicablity() {
		return applicablity;
	}

	public void setApplicablity(Boolean applicablity) {
		this.applicablity = applicablity;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		// Keeps the caller's Date object rather than a copy, so later changes to that object show
		// up here.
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
