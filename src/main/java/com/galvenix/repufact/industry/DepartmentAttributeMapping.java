/*
 * Binds one attribute to one department: the key is carried both by id and by name and type text,
 * the value is a string, and audit stamps sit beside them.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class DepartmentAttributeMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Reads 0 until set, as does every int id here.
	 */
	private int id;
	private int departmentId;
	/**
	 * Kept alongside departmentId with no check that it matches that department's type.
	 */
	private int departmentTypeId;
	/**
	 * The key id and the attributeKey text are set separately and are not kept in step.
	 */
	private int attributeKeyId;
	private String attributeKey;
	private String attributeKeyType;
	/**
	 * Held as text whatever attributeKeyType says; no conversion or type check happens here, so a
	 * numeric value such as 42 is kept as the string "42".
	 */
	private String attributeValue;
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

	public int getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public int getDepartmentTypeId() {
		return departmentTypeId;
	}

	public void setDepartmentTypeId(int departmentTypeId) {
		this.departmentTypeId = departmentTypeId;
	}

	public int getAttributeKeyId() {
		return attributeKeyId;
	}

	public void setAttributeKeyId(int attributeKeyId) {
		this.attributeKeyId = attributeKeyId;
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

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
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
