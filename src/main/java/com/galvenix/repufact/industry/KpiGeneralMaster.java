/*
 * Holds a KPI id and name with the ids of the users who created and last updated it, as a
 * serializable bean.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;

public class KpiGeneralMaster implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All three ids are primitive ints, so a fresh instance reports 0 for each rather than null.
	 */
	private int id;
	private String kpiName;
	private int createdUserId;
	private int updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKpiName() {
		return kpiName;
	}

	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}

	public int getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

}
