/*
 * Declares the data-access operations for organization groups: listing them as OrganizationGroupUI
 * objects, narrowing them by group, brand, name and department ids, and saving, updating, fetching
 * and deleting them. All methods but mapped declare a checked exception, and tableOnFilter
 * declares the broader GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

/*
 * Contains methods for creating, deleting, modifying and listing organizationGroup.
 * Class declaration section this class is dao interface only.
 */
public interface OrganizationGroupDao {


List<OrganizationGroupUI> listAll() throws GHNDataAccessException;
	
	List<OrganizationGroupUI> listBrandOnGroupId(int groupId, int brandId) throws GHNDataAccessException;
	
	List<OrganizationGroupUI> tableOnFilter(int groupId, int brandId, int nameId, int departmentId) throws GHNException;
	
	List<OrganizationGroupUI> groupNameAndId() throws GHNDataAccessException;
	
	List<OrganizationGroupUI> groupNameOnId(int groupId) throws GHNDataAccessException;
	
	List<OrganizationGroupUI> listBrandName(int groupId)throws GHNDataAccessException;
	
	List<OrganizationGroupUI> listBrandNameOnId(int groupId) throws GHNDataAccessException;
	
	List<OrganizationGroupUI> allBrandNameAndId() throws GHNDataAccessException ;
	List<OrganizationGroupUI> listAllForOrganization() throws GHNDataAccessException ;
	
	public boolean isExists(String organizationGroupName)throws GHNDataAccessException;
	
	public void save(OrganizationGroupUI  organizationGroupUI)throws GHNDataAccessException;
	
	public void update(OrganizationGroupUI  organizationGroupUI)throws GHNDataAccessException;
	
	public OrganizationGroupUI getById(int id)throws GHNDataAccessException;
	
	public void delete(Integer[] ids) throws GHNDataAccessException;
	
	/**
	 * Takes a single group id and returns one OrganizationGroup, not a list.
	 */
	public OrganizationGroup list(int organizationGroup) throws GHNDataAccessException;
	
	List<OrganizationGroupUI> mapped(User user);
	
	List<OrganizationGroupUI> listAllForClentOrganization()throws GHNDataAccessException;
	
	/**
	 * Returns OrganizationUI objects rather than group objects, selected by a user id.
	 */
	public List<OrganizationUI> listOrganizationBasedOnUserId(int userId) throws GHNDataAccessException;
	
	public List<OrganizationGroupUI> listOfOrganizationGroup(String organizationGroupName) throws GHNDataAccessException;
	
	/**
	 * isExists is overloaded: this form takes an id alongside the name, while the other takes the
	 * name alone.
	 */
	public boolean isExists(Integer id,String organizationGroupName)throws GHNDataAccessException;
	
	/**
	 * Sits beside save and takes the same OrganizationGroupUI argument.
	 */
	public void saveBrandDetails(OrganizationGroupUI  organizationGroupUI)throws GHNDataAccessException;
}
