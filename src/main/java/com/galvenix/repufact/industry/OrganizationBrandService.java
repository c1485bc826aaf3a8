/*
 * Declares the business operations for organization brands, with the same names and parameters as
 * the methods of OrganizationBrandDaoImpl but throwing GHNException instead of the data-access
 * exception.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.stereotype.Service;

/*
 * CLASS DECLARATION SECTION
 * This interface service class we are declared business logic for organization brand module
 */
@Service
public interface OrganizationBrandService {

	public List<OrganizationBrand> getOrganizationBrand() throws GHNException;
	
	public OrganizationBrand getById(int id)throws GHNException;

	void save(List<OrganizationBrand> organizationBrand) throws GHNException;;
	
	void update(OrganizationBrand organizationBrand) throws GHNException;;
	
	void delete(Integer[] ids) throws GHNException;
	
	int getOrganizationGroupCount(int id) throws GHNException;
	
	public boolean isExists(String organizationBrandName)throws GHNException;

	public List<OrganizationBrand> listByGroupId(int orgGroup) throws GHNException;
	
	/**
	 * Unlike every other method here, declares no checked exception.
	 */
	public OrganizationBrand byOrganization(OrganizationUI organizationUI);
}
