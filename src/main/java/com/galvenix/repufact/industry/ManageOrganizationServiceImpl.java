/*
 * Registers the organization service under the bean name ManageOrganizationService and forwards
 * each call unchanged to ManageOrganizationDao.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.OrganizationResponse;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Code that looks this bean up by name must use this exact string.
 */
@Service("ManageOrganizationService")
public class ManageOrganizationServiceImpl implements ManageOrganizationService {
	@Autowired
	private ManageOrganizationDao manageOrganizationDao;

	/**
	 * These methods declare no exceptions yet call DAO methods that declare
	 * GHNDataAccessException. That compiles only because the exception is unchecked, so DAO
	 * failures reach callers unchanged.
	 */
	@Override
	public List<OrganizationUI> getListOfAllManagedOrganizations() {
		return manageOrganizationDao.getListOfAllManagedOrganizations();
	}

	@Override
	public void save(Organization manageOrganization) {
		manageOrganizationDao.save(manageOrganization);
	}

	@Override
	public void edit(Organization manageOrganization) {
		manageOrganizationDao.edit(manageOrganization);
	}

	@Override
	public void delete(Integer[] ids) {
		manageOrganizationDao.delete(ids);
	}

	@Override
	public Organization getEditManageOrganization(int id) {
		return manageOrganizationDao.getEditManageOrganization(id);
	}

	@Override
	public Organization getOrganizationDetailsByName(String orgName) {
		return manageOrganizationDao.getOrganizationDetailsByName(orgName);
	}
	
	@Override
	public List<OrganizationResponse> getListOfAllOrganizationsNameAndID() {
		return manageOrganizationDao.getListOfAllOrganizationsNameAndID();
	}

}
