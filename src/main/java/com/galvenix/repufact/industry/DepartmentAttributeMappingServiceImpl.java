/*
 * Passes both mapping calls straight to the injected DAO with no added checks, transformation or
 * caching. Results, empty lists and wrapped data-access failures reach callers exactly as the DAO
 * produces them.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DepartmentAttributeMappingServiceImpl implements DepartmentAttributeMappingService {

	@Autowired
	private DepartmentAttributeMappingDao departmentAttributeMappingDao;

	@Override
	public List<DepartmentAttributeMapping> listById(int departmentId) throws GHNException {

		return departmentAttributeMappingDao.listById(departmentId);
	}

	@Override
	public List<DepartmentAttributeMapping> fetchAttributeValue(List<DepartmentAttribute> departmentAttribute)
			throws GHNException {

		return departmentAttributeMappingDao.fetchAttributeValue(departmentAttribute);
	}
}
