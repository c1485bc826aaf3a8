package com.galvenix.repufact.common;

/** The department type and KPI a keyword (reference) is mapped to (GHN_REFERENCE_KPI_MAPPING). */
public class DepartmentKpiMappingDto {

	private final int keywordId;
	private final int departmentTypeId;
	private final int kpiId;

	public DepartmentKpiMappingDto(int keywordId, int departmentTypeId, int kpiId) {
		this.keywordId = keywordId;
		this.departmentTypeId = departmentTypeId;
		this.kpiId = kpiId;
	}

	public int getKeywordId() {
		return keywordId;
	}

	public int getDepartmentTypeId() {
		return departmentTypeId;
	}

	public int getKpiId() {
		return kpiId;
	}
}
