/*
 * Ties a source to a KPI and a department type, with a name for the KPI at that source and a
 * maximum rating value, as a serializable bean of plain fields.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;

public class KpiSourceMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int sourceId;
	private int kpiId;
	private int departmentTypeId;
	private String kpiSourceName;
	/**
	 * Stored as given with no range check; an unset value reads as 0, so code that divides by it
	 * has to handle zero.
	 */
	private int maxRatingValue;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public int getKpiId() {
		return kpiId;
	}

	public void setKpiId(int kpiId) {
		this.kpiId = kpiId;
	}

	public int getDepartmentTypeId() {
		return departmentTypeId;
	}

	public void setDepartmentTypeId(int departmentTypeId) {
		this.departmentTypeId = departmentTypeId;
	}

	public String getKpiSourceName() {
		return kpiSourceName;
	}

	public void setKpiSourceName(String kpiSourceName) {
		this.kpiSourceName = kpiSourceName;
	}

	public int getMaxRatingValue() {
		return maxRatingValue;
	}

	public void setMaxRatingValue(int maxRatingValue) {
		this.maxRatingValue = maxRatingValue;
	}

}
