/*
 * Declares saving a set of KPI-organization mappings and listing the KPIs linked to an
 * organization.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface KPIOrganizationMappingService {

	void save(KPIOrganizationMappingUI kpiOrganizationMappingUI) throws GHNException;

	List<KpiIndustryMaster> listAll(int organizationId) throws GHNException;
}
