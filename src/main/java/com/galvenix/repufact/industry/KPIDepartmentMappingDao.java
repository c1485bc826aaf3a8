/*
 * Declares read-only lookups of KPI-to-department mappings: by KPI ids, by department, by
 * organization and department, and a single mapping matched by KPI id, organization id and
 * department name.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

/**
 * DAO for KPI Department Mapping Entity
 * */
public interface KPIDepartmentMappingDao {
	List<KPIDepartmentMapping> listKPIs(Integer[] kpiId);
	List<KpiDepartmentMappingUI> listDepartmentNamesAndKpiIds(int organizationId,int departmentId) throws GHNDataAccessException;
	List<KPIDepartmentMapping> listByDepartmentId(int departmentId) throws GHNDataAccessException;
	KPIDepartmentMapping getGeneralDepartment(Integer kpiId, int organizationId, String departmentName);
}
