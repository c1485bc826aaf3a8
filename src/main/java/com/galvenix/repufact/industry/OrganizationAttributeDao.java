/*
 * Declares data access for organization attributes: saving, updating, deleting one or several by
 * id, counting, existence checks, and lists of all attributes, of edit data for one id, and of one
 * organization's attributes.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface OrganizationAttributeDao {

	void save(OrganizationAttribute organizationAttribute) throws GHNDataAccessException;
	
	void delete(Integer[] ids) throws GHNDataAccessException;
	
	int getCount(int id) throws GHNDataAccessException;

	boolean isExists(String name, int organizationId) throws GHNDataAccessException;
	
	void delete(int id) throws GHNDataAccessException;

	void update(OrganizationAttributeUI organizationAttribute) throws GHNDataAccessException;
	
	List<OrganizationAttributeUI> listAll() throws GHNDataAccessException;

	List<OrganizationAttributeUI> listAllWithEditData(int id) throws GHNDataAccessException;
	
	List<OrganizationAttributeUI> findByOrganizationList(int organizationId) throws GHNDataAccessException;
	
	List<OrganizationAttributeUI> getOrganizationAttributes(int organizationId);
	
	/**
	 * This overload checks a name together with a code instead of an organization, and declares no
	 * GHNDataAccessException.
	 */
	boolean isExists(String name, String code);
}
