/*
 * Declares the data-access operations for organizations: saving, updating and deleting them,
 * checking for existing names or ids, and listing them in several shapes. Listings return
 * OrganizationUI, OrganizationResponse, Organization or OrganizationGroup objects, or a
 * String-keyed map. Many listings narrow the result by group, brand, name and department ids, or
 * by a User. Most methods declare GHNDataAccessException or GHNException, while a few declare
 * none.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.OrganizationResponse;

import java.util.List;
import java.util.Map;

/**
* Contains methods for creating,deleting,modifying and listing Organization.
*/
public interface OrganizationDao {
	
	public void save(OrganizationUI organizationUI);

	public boolean isExists(String organizationName) throws GHNException;

	public Organization getById(int id) throws GHNException;
		
	/**
	 * getOrgTypeListByBrand is overloaded: this form takes a groupId, the other takes no argument.
	 */
	public List<Organization> getOrgTypeListByBrand(int groupId)throws GHNException;

	public List<Organization> getOrganizationName(int brandId) throws GHNException;

	public List<Organization> getOrgTypeListByBrand() throws GHNException;

	/**
	 * Filters by all four ids at once; listGroupBrand, listGroupBrandName and listGroup take
	 * successively fewer of the same ids.
	 */
	public List<OrganizationUI> listGroupBrandNameDepartment(int groupId, int brandId, int nameId, int departmentId) throws GHNDataAccessException;

	public List<OrganizationUI> listGroupBrand(int groupId, int brandId) throws GHNDataAccessException;
	/*
	 * Get the organization data and  brand based on group
	 */
	public List<OrganizationUI> listGroupBrandName(int groupId, int brandId, int nameId)throws GHNDataAccessException;
	/*
	 * Get the organization data  based on group
	 */
	public List<OrganizationUI> listGroup(int groupId)throws GHNDataAccessException;

	/**
	 * listAll returns OrganizationResponse objects while listAllOrgUI returns OrganizationUI;
	 * listOrganizations and listOrganizationsOrgUI pair up the same way.
	 */
	public List<OrganizationResponse> listAll() throws GHNDataAccessException;

	public List<OrganizationUI> listAllOrgUI() throws GHNDataAccessException;

	public List<OrganizationResponse> listAllForSocilMentionsBasicQc() throws GHNDataAccessException;

	public List<OrganizationResponse> listOrganizations() throws GHNDataAccessException;

	public List<OrganizationUI> listOrganizationsOrgUI() throws GHNDataAccessException;

	public void update(OrganizationUI organizationUI) throws GHNDataAccessException;
	/*
	 * Get the organization data based on group brand name and department
	 */
	public List<OrganizationUI> listAll(int groupId, int brandId, int nameId, int departmentId)throws GHNDataAccessException;
	/*
	 * Deleting multiple organization data based on organization id 
	 */
	public void delete(Integer[] ids) throws GHNDataAccessException;
	
	public int getOrganizationByDepartmentId(int id) throws GHNDataAccessException;

	/**
	 * getMapped and mapped both take a User; only mapped also takes an OrganizationGroupUI, and it
	 * declares no checked exception.
	 */
	List<OrganizationUI> getMapped(User user) throws GHNDataAccessException;
	/*
	 * Update the organization profile based on id 
	 */
	void updateProfile(OrganizationUI organizationUI) throws GHNDataAccessException;
	
	public List<OrganizationUI> mapped(User user, OrganizationGroupUI organizationGroupUI);

	public List<OrganizationUI> listByGroupIdAndUserId(int groupId, int managerId) throws GHNDataAccessException;
	
	public List<OrganizationUI> listByGroupId(int groupId) throws GHNDataAccessException;
	
	public List<OrganizationUI> getClientOrganizations();

	List<OrganizationUI> list(OrganizationGroupUI organizationGroupUI);

	List<OrganizationUI> competitorOrganizations(OrganizationUI organizationUI);
	
	/**
	 * Takes the organization id as a String together with a user id, whereas isOrganizationIdExist
	 * takes an int id alone.
	 */
	public boolean organizationId(String organizationId,int userId) throws GHNDataAccessException;

	public boolean isOrganizationIdExist(int id) throws GHNDataAccessException;
	
	public List<OrganizationGroup> getOrganizationGroupNames();
	
	public List<OrganizationUI> listAllOrganization()throws GHNDataAccessException ;

	public List<OrganizationUI> listAllClientForFilter() throws GHNDataAccessException ;

	public List<OrganizationUI> listAllOrgDetails() throws GHNDataAccessException ;

	/**
	 * Takes a boxed Integer and returns a map keyed by String rather than a typed object.
	 */
	public Map<String, Object> getOrganizationWithCity(Integer organizationId);
}
