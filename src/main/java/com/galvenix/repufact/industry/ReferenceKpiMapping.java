/*
 * Links a department type, a KPI and a keyword, with a status, an edited id, an in-use flag and
 * update details, as a serializable bean.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class ReferenceKpiMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int departmentTypeId;
	private int kpiId;
	private int keywordId;
	/**
	 * Status is a free String; nothing here limits it to a set of values.
	 */
	private String status;
	private int editedId;
	/**
	 * inUse is an int rather than a boolean, so any int is accepted and an unset flag reads as 0.
	 */
	private int inUse;
	/**
	 * The bean has createdUserId but no created date, while the update side keeps both a date and
	 * a user id.
	 */
	private int createdUserId;
	private Date updatedDate;
	private int updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDepartmentTypeId() {
		return departmentTypeId;
	}

	public void setDepartmentTypeId(int departmentTypeId) {
		this.departmentTypeId = departmentTypeId;
	}

	public int getKpiId() {
		return kpiId;
	}

	public void setKpiId(int kpiId) {
		this.kpiId = kpiId;
	}

	public int getKeywordId() {
		return keywordId;
	}

	public void setKeywordId(int keywordId) {
		this.keywordId = keywordId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getEditedId() {
		return editedId;
	}

	public void setEditedId(int editedId) {
		this.editedId = editedId;
	}

	public int getInUse() {
		return inUse;
	}

	public void setInUse(int inUse) {
		this.inUse = inUse;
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
