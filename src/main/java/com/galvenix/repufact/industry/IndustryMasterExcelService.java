/*
 * Declares the read and write operations for six kinds of industry master data: industry types,
 * segments, organization types, departments, organization attributes and department attributes.
 * Each kind has a list method and a save method that takes a whole list. Three lookups turn a
 * segment, organization type or department type name into an int id. One save call accepts all six
 * lists at once, and every method may throw GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface IndustryMasterExcelService {

	/**
	 * Returns ExcelForIndustry rows rather than IndustryTypeMaster; listAllIndustryMasterTables is
	 * the call that yields IndustryTypeMaster objects.
	 */
	public List<ExcelForIndustry> listAllIndustryType() throws GHNException;

	public void saveIndustry(List<IndustryTypeMaster> industryType) throws GHNException;

	public List<SegmentTypeMaster> listAllSegments() throws GHNException;

	public void saveSegment(List<SegmentTypeMaster> segmentMaster) throws GHNException;

	public List<OrganizationTypeMaster> listAllOrganizations() throws GHNException;

	public void saveOrganization(List<OrganizationTypeMaster> organizationCategory) throws GHNException;

	public List<DepartmentType> listAllDepartments() throws GHNException;

	public void saveDepartment(List<DepartmentType> departmentCategory) throws GHNException;

	public List<OrganizationAttribute> listAllOrganizationAttribute() throws GHNException;

	public void saveOrganizationAttribute(List<OrganizationAttribute> organizationAttribute) throws GHNException;

	public List<DepartmentAttribute> listAllDepartmentAttribute() throws GHNException;

	public void saveDepartmentAttribute(List<DepartmentAttribute> departmentAttribute) throws GHNException;

	public int getSegmentCategoryIdByName(String segmentCategory) throws GHNException;
	
	public int getOrganizationTypeIdByName(String organizationType) throws GHNException;
	
	public int getDepartmentTypeIdByName(String departmentType) throws GHNException;

	public List<IndustryTypeMaster> listAllIndustryMasterTables() throws GHNException;

	/**
	 * Takes the six lists in the same order as the per-kind save methods above are declared.
	 */
	public void save(List<IndustryTypeMaster> industryTypeMasters, List<SegmentTypeMaster> segmentTypeMasters,
			List<OrganizationTypeMaster> organizationTypeMasters, List<DepartmentType> departmentTypeMasters,
			List<OrganizationAttribute> organizationAttributes, List<DepartmentAttribute> departmentAttributes)
			throws GHNException;

}
