/*
 * Declares data access for department types: saving, updating and deleting them, checking and
 * resolving names, and listing them either all at once or filtered by organization, industry,
 * segment and organization type. Every method throws GHNDataAccessException. The listing methods
 * return DepartmentTypeUI, except getDepartmentType and getOrganizationDepartment, which return
 * DepartmentType.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface DepartmentTypeDao {

	public void save(DepartmentType department) throws GHNDataAccessException;
	
	public void update(DepartmentType department) throws GHNDataAccessException;
	
	public void delete(int departmentId) throws GHNDataAccessException;
	
	/**
	 * Overloaded: this form also takes a position type int, while the one below takes the name
	 * alone.
	 */
	public boolean isExists(String department, int positionType) throws GHNDataAccessException;
	
	public boolean isExists(String department) throws GHNDataAccessException;
	
	/**
	 * Takes a name and returns an int, as findByIdList does below.
	 */
	public int  findById(String name) throws GHNDataAccessException;
	
	/**
	 * This save overload pairs a DepartmentTypeUI with an OrganizationTypeMasterUI instead of
	 * taking a DepartmentType.
	 */
	public void save(DepartmentTypeUI departmentName, OrganizationTypeMasterUI organizationTypeMasterName) throws GHNDataAccessException;
	
	public int getMaxId() throws GHNDataAccessException;
	
	public List<DepartmentTypeUI> listAll() throws GHNDataAccessException;
	
	public List<DepartmentTypeUI> 	findByOrganizationList(int organizationId) throws GHNDataAccessException ;
	
	public List<DepartmentTypeUI> listAllWithJoinedQuery() throws GHNDataAccessException;
	
	/**
	 * Takes four int filters: organization type master, an id, industry master and organization
	 * type.
	 */
	public List<DepartmentTypeUI> listAllWithAllIds(int organizationTypeMasterId, int id, int industryMasterId, int orgTypeId) throws GHNDataAccessException;
	
	public List<DepartmentTypeUI> findByIndustrySegmentList(int industryId,int segmentId) throws GHNDataAccessException;
	
	public List<DepartmentTypeUI> findByIndustrySegmentOrganizationList(int industryId,int segmentId,int organizationTypeId) throws GHNDataAccessException;
	
	public List<DepartmentTypeUI> findByIndustryList(int industryId) throws GHNDataAccessException;

	public List<DepartmentType> getDepartmentType(int organizationId) throws GHNDataAccessException;

	public List<DepartmentType> getOrganizationDepartment(int organizationId) throws GHNDataAccessException;
	
	public int  findByIdList(String departmentTypeName) throws GHNDataAccessException;
}
