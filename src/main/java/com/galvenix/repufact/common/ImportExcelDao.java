/*
 * Persistence behind the single and bulk organization imports from Excel. The organization is
 * saved first, and its saved Organization is then passed to the methods that save users,
 * attributes, sources and departments. The methods differ in what they return and declare.
 */
package com.galvenix.repufact.common;

import com.galvenix.repufact.bulkupload.vo.OrganizationConfigDetials;
import com.galvenix.repufact.industry.DepartmentType;
import com.galvenix.repufact.industry.DepartmentUI;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.OrganizationAttributeUI;
import com.galvenix.repufact.industry.OrganizationUI;
import com.galvenix.repufact.industry.RoleFeature;
import com.galvenix.repufact.industry.UserUI;
import com.galvenix.repufact.review.SourceMasterUI;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

/**
 * Persistence of the organization data read from the import Excel sheets (single and bulk upload).
 */
public interface ImportExcelDao {

	UserUI saveUser(Map<String, String> userData, Organization organization);

	/**
	 * Returns a map instead of a single object and declares plain Exception, so callers must catch
	 * broadly.
	 */
	Map<String, Object> saveOrganization(Map<String, String> organizationData) throws Exception;

	List<OrganizationAttributeUI> saveOrganizationAttributes(List<OrganizationAttributeUI> organizationAttributeList,
			Organization organization);

	List<SourceMasterUI> saveSocialSources(List<SourceMasterUI> sourceMasterList, Organization organization);

	List<SourceMasterUI> saveWebSources(List<SourceMasterUI> sourceMasterList, Organization organization);

	List<SourceMasterUI> saveBlogSources(List<SourceMasterUI> sourceMasterList, Organization organization);

	void saveDepartments(List<DepartmentUI> departmentUIList, Organization organization);

	/**
	 * Declares java.text.ParseException, so text in the posted data is parsed to another type
	 * while saving.
	 */
	void saveOfficeOrganization(OrganizationUI officeOrganizationUI) throws ParseException;

	void saveRoleFeatures(RoleFeature roleFeature);

	/**
	 * The bulk counterpart of saveOrganization, with the same broad map result and Exception.
	 */
	Map<String, Object> saveBulkOrganizationData(Map<String, String> organizationData) throws Exception;

	List<SourceMasterUI> saveBulkSources(List<SourceMasterUI> sourceMasterList, Organization organization);

	/**
	 * Takes the organization as an OrganizationUI together with the values read from the bulk
	 * template's config sheet.
	 */
	void saveBulkDepartments(List<DepartmentType> departmentUIList, OrganizationUI organization,
			OrganizationConfigDetials orgConfigDetails);

	/**
	 * GHNDataAccessException is unchecked, so its declaration here does not force callers to catch
	 * it.
	 */
	List<DepartmentType> listAllDepartments() throws GHNDataAccessException;
}
