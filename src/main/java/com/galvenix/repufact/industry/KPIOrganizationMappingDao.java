/*
 * Declares persistence of KPI-to-organization links: saving a batch of mappings and listing the
 * KPI records linked to one organization.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface KPIOrganizationMappingDao {
	void save(KPIOrganizationMappingUI kpiOrganizationMappingUI) throws GHNException;

	List<KpiIndustryMaster> listAll(int organizationId) throws GHNDataAccessException;

}
