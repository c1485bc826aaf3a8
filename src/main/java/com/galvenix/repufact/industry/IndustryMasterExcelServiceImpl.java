/*
 * Implements the industry master data service by handing every call straight to the injected
 * IndustryMasterExcelDao with the same arguments. No method adds checks, transforms data or
 * catches exceptions. GHNException and every result, including the int ids from the name lookups,
 * therefore come unchanged from the DAO. The class holds no state beyond the DAO reference, so
 * changes to storage behaviour belong in the DAO.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IndustryMasterExcelServiceImpl implements IndustryMasterExcelService {
	
	/**
	 * Spring fills this field by injection after construction. Every method dereferences it, so an
	 * instance created with new and used without setting the field fails with
	 * NullPointerException.
	 */
	@Autowired
	IndustryMasterExcelDao industryMasterExcelDao;

	@Override
	public void saveIndustry(List<IndustryTypeMaster> industryType) throws GHNException {
	industryMasterExcelDao.saveIndustry(industryType);
		
	}

	@Override
	public void saveSegment(List<SegmentTypeMaster> segmentMaster) throws GHNException {
		industryMasterExcelDao.saveSegment(segmentMaster);
	}

	@Override
	public void saveOrganization(List<OrganizationTypeMaster> organizationCategory) throws GHNException {
		industryMasterExcelDao.saveOrganization(organizationCategory);

	}

	@Override
	public void saveDepartment(List<DepartmentType> departmentCategory) throws GHNException {
	industryMasterExcelDao.saveDepartment(departmentCategory);
		
	}

	@Override
	public List<ExcelForIndustry> listAllIndustryType() throws GHNException {
		return industryMasterExcelDao.listAllIndustryType();
	}

	@Override
	public List<SegmentTypeMaster> listAllSegments() throws GHNException {
		return industryMasterExcelDao.listAllSegments();
	}

	@Override
	public List<OrganizationTypeMaster> listAllOrganizations() throws GHNException {
		return industryMasterExcelDao.listAllOrganizations();
	}

	@Override
	public List<DepartmentType> listAllDepartments() throws GHNException {
		return industryMasterExcelDao.listAllDepartments();
	}

	@Override
	public List<OrganizationAttribute> listAllOrganizationAttribute() throws GHNException {
		return industryMasterExcelDao.listAllOrganizationAttribute();
	}

	@Override
	public void saveOrganizationAttribute(List<OrganizationAttribute> organizationAttribute) throws GHNException {
		industryMasterExcelDao.saveOrganizationAttribute(organizationAttribute);
		
	}

	@Override
	public void saveDepartmentAttribute(List<DepartmentAttribute> departmentAttribute) throws GHNException {
		industryMasterExcelDao.saveDepartmentAttribute(departmentAttribute);
		
	}

	@Override
	public List<DepartmentAttribute> listAllDepartmentAttribute() throws GHNException {
		return industryMasterExcelDao.listAllDepartmentAttribute();
	}

	@Override
	public int getSegmentCategoryIdByName(String segmentCategory) throws GHNException {
		return industryMasterExcelDao.getSegmentCategoryIdByName(segmentCategory);
	}

	@Override
	public int getDepartmentTypeIdByName(String departmentType) throws GHNException {
		return industryMasterExcelDao.getDepartmentTypeIdByName(departmentType);
	}

	@Override
	public int getOrganizationTypeIdByName(String organizationType) throws GHNException {
		return industryMasterExcelDao.getOrganizationTypeIdByName(organizationType);
	}

	@Override
	public List<IndustryTypeMaster> listAllIndustryMasterTables() throws GHNException {
		return industryMasterExcelDao.listAllIndustryMasterTables();
	}

	@Override
	public void save(List<IndustryTypeMaster> industryTypeMasters, List<SegmentTypeMaster> segmentTypeMasters,
			List<OrganizationTypeMaster> organizationTypeMasters, List<DepartmentType> departmentTypeMasters,
			List<OrganizationAttribute> organizationAttributes, List<DepartmentAttribute> departmentAttributes)
			throws GHNException {
		// Forwards all six lists in a single DAO call in their declared order; how the writes are
		// grouped or ordered is decided by the DAO.
		industryMasterExcelDao.save(industryTypeMasters,segmentTypeMasters,organizationTypeMasters,departmentTypeMasters,organizationAttributes,departmentAttributes);
	}

	
}
