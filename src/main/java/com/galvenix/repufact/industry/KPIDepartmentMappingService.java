/*
 * Declares the service-level reads of KPI-department mappings, exposing three of the DAO's lookups
 * with the same arguments.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface KPIDepartmentMappingService {
	List<KPIDepartmentMapping> listKPIs(Integer[] kpiId);

	List<KpiDepartmentMappingUI> listDepartmentNamesAndKpiIds(int organizationId,int departmentId) throws GHNException;

	List<KPIDepartmentMapping> listByDepartmentId(int departmentId) throws GHNException;

}
