/*
 * Declares the contract for managing department types: saving and updating DepartmentType records,
 * checking whether a name exists, deleting by id, looking up ids by name, and listing
 * DepartmentTypeUI views filtered by industry, segment, organization and department type ids.
 * Every method except getOrganizationDepartment and findByIdList declares GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface DepartmentTypeService 
{
	/**
	 * The username is a varargs parameter, so callers may pass zero or more names.
	 */
	void save(DepartmentType departmentCategory,String... username) throws GHNException;
    void update(DepartmentType departmentCategory,String... username) throws GHNException;
	/**
	 * This overload narrows the name check to one organization type; the next one checks the name
	 * alone.
	 */
	boolean isExists(String departmentType,int organizationTypeId) throws GHNException;
	boolean isExists(String departmentType) throws GHNException;
	void save(DepartmentTypeUI departmentCategory,OrganizationTypeMasterUI organizationCategory) throws GHNException;
	void delete(int departmentTypeId) throws GHNException;
	int findById(String departmentTypeName) throws GHNException;
	int getMaxId() throws GHNException;
	List<DepartmentTypeUI> listAll() throws GHNException;
	List<DepartmentTypeUI> findByOrganizationList(int organizationTypeId) throws GHNException;
	List<DepartmentTypeUI> listAllWithJoinedQuery() throws GHNException;
	/**
	 * Takes all four ids at once.
	 */
	List<DepartmentTypeUI> listAllWithAllIds(int industryTypeId,int segmentTypeId,int organizationTypeId,int departmentTypeId) throws GHNException;
	List<DepartmentTypeUI> findByIndustrySegmentList(int industryTypeId,int segmentTypeId) throws GHNException;
	List<DepartmentTypeUI> findByIndustrySegmentOrganizationList(int industryTypeId,int segmentTypeId,int organizationTypeId) throws GHNException;
	List<DepartmentTypeUI> findByIndustryList(int industryTypeId) throws GHNException;
	List<DepartmentType> getDepartmentType(int orgTypeId) throws GHNException;
	List<DepartmentType> getOrganizationDepartment(int organizationId);
	int findByIdList(String departmentType) throws GHNDataAccessException;
   
}
