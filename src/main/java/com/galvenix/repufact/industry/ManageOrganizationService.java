/*
 * Declares the organization operations used above the data layer, matching ManageOrganizationDao
 * method for method but with no declared exceptions.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.OrganizationResponse;

import java.util.List;

public interface ManageOrganizationService {
	List<OrganizationUI> getListOfAllManagedOrganizations();

	void save(Organization manageOrganization);

	void edit(Organization manageOrganization);

	void delete(Integer[] ids);

	Organization getEditManageOrganization(int id);

	Organization getOrganizationDetailsByName(String orgName);

	List<OrganizationResponse> getListOfAllOrganizationsNameAndID();
}
