/*
 * Forwards both operations unchanged to KPIOrganizationMappingDao and adds no validation, so
 * save's choice of organization id and its unwrapped errors reach callers as they are.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KPIOrganizationMappingServiceImpl implements KPIOrganizationMappingService {
	@Autowired
	private KPIOrganizationMappingDao kPIOrganizationMappingDao;

	@Override
	public void save(KPIOrganizationMappingUI kpiOrganizationMappingUI) throws GHNException {
		kPIOrganizationMappingDao.save(kpiOrganizationMappingUI);
	}

	@Override
	public List<KpiIndustryMaster> listAll(int organizationId) throws GHNException {
		return kPIOrganizationMappingDao.listAll(organizationId);
	}
}
