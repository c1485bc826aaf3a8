/*
 * Passes each KPI-department mapping query straight to the injected KPIDepartmentMappingDao and
 * returns its result unchanged, adding no checks.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KPIDepartmentMappingServiceImpl implements KPIDepartmentMappingService {
	/**
	 * This package-private field is injected by Spring and is the only collaborator, so all three
	 * methods depend on it being set.
	 */
	@Autowired
	KPIDepartmentMappingDao kpiDepartmentMappingDao;

	@Override
	public List<KPIDepartmentMapping> listKPIs(Integer[] kpiId) {
		return kpiDepartmentMappingDao.listKPIs(kpiId);
	}

	@Override
	public List<KpiDepartmentMappingUI> listDepartmentNamesAndKpiIds(int organizationId, int departmentId) throws GHNException {
		return kpiDepartmentMappingDao.listDepartmentNamesAndKpiIds(organizationId,departmentId);
	}

	@Override
	public List<KPIDepartmentMapping> listByDepartmentId(int departmentId) throws GHNException {
		return kpiDepartmentMappingDao.listByDepartmentId(departmentId);
	}
}
