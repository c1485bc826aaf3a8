/*
 * Data-access contract for industry-related master data. It declares a combined save of six record
 * lists and a separate save for each type. It also declares queries that read each type back and
 * name-to-id lookups for segment categories, organization types and department types. Every method
 * is declared to throw GHNDataAccessException, so callers must handle it or wrap it.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface IndustryMasterExcelDao {

	/**
	 * Takes all six lists in one call, whereas the per-type save methods below each take one of
	 * the same record types.
	 */
	public void save(List<IndustryTypeMaster> industryTypeMasters, List<SegmentTypeMaster> segmentTypeMasters,
			List<OrganizationTypeMaster> organizationTypeMasters, List<DepartmentType> departmentTypes,
			List<OrganizationAttribute> organizationAttributes, List<DepartmentAttribute> departmentAttributes)
			throws GHNDataAccessException;

	/**
	 * Returns ExcelForIndustry rows rather than IndustryTypeMaster; listAllIndustryMasterTables at
	 * the end returns the IndustryTypeMaster form.
	 */
	public List<ExcelForIndustry> listAllIndustryType() throws GHNDataAccessException;

	public List<SegmentTypeMaster> listAllSegments() throws GHNDataAccessException;

	public List<OrganizationTypeMaster> listAllOrganizations() throws GHNDataAccessException;

	public List<DepartmentType> listAllDepartments() throws GHNDataAccessException;

	public List<OrganizationAttribute> listAllOrganizationAttribute() throws GHNDataAccessException;

	public List<DepartmentAttribute> listAllDepartmentAttribute() throws GHNDataAccessException;

	public void saveDepartment(List<DepartmentType> departmentTypes) throws GHNDataAccessException;

	public void saveOrganizationAttribute(List<OrganizationAttribute> organizationAttributes)
			throws GHNDataAccessException;

	public void saveOrganization(List<OrganizationTypeMaster> organizationTypeMasters) throws GHNDataAccessException;

	public void saveDepartmentAttribute(List<DepartmentAttribute> departmentAttributes) throws GHNDataAccessException;

	public void saveIndustry(List<IndustryTypeMaster> industryTypeMasters) throws GHNDataAccessException;

	public void saveSegment(List<SegmentTypeMaster> segmentTypeMasters) throws GHNDataAccessException;

	/**
	 * Each name-to-id lookup returns a primitive int, so an implementation cannot return null for
	 * an unknown name and has to return some int or throw.
	 */
	public int getSegmentCategoryIdByName(String segmentCategoryName) throws GHNDataAccessException;

	public int getOrganizationTypeIdByName(String organizationTypeName) throws GHNDataAccessException;
	public int getDepartmentTypeIdByName(String departmentTypeName) throws GHNDataAccessException;

	public List<IndustryTypeMaster> listAllIndustryMasterTables() throws GHNDataAccessException;

}
