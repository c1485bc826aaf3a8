/*
 * Pairs one department id with one KPI id, plus the mapping's own id and audit stamps.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class KPIDepartmentMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * Both ids are primitive ints that read 0 until set; nothing here checks that they refer to
	 * existing rows or that a pair is not repeated.
	 */
	private int departmentId;
	private int kpiId;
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

	public int getKpiId() {
		return kpiId;
	}

	public void setKpiId(int kpiId) {
		this.kpiId = kpiId;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		// Keeps the passed Date object rather than a copy, so mutating it later changes this
		// mapping's value.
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
