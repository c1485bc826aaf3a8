/*
 * Declares persistence operations for organizations: listing them, saving, editing, deleting
 * several by id in one call, and fetching one by id or by name.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.OrganizationResponse;

import java.util.List;

public interface ManageOrganizationDao {
	List<OrganizationUI> getListOfAllManagedOrganizations() throws GHNDataAccessException;

	void save(Organization manageOrganization) throws GHNDataAccessException;

	void edit(Organization manageOrganization) throws GHNDataAccessException;

	void delete(Integer[] ids) throws GHNDataAccessException;

	Organization getEditManageOrganization(int id) throws GHNDataAccessException;

	Organization getOrganizationDetailsByName(String orgName) throws GHNDataAccessException;
	/**
	 * Unlike the other methods, this one declares no GHNDataAccessException.
	 */
	List<OrganizationResponse> getListOfAllOrganizationsNameAndID();


}
