/*
 * The contract for turning an uploaded workbook into an organization and its related records:
 * importExcel takes the upload, and the save methods each persist one part of it. Most save
 * methods take the Organization the rows belong to, so a caller needs that Organization in hand
 * before calling them.
 */
package com.galvenix.repufact.common;

import com.galvenix.repufact.industry.DepartmentUI;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.OrganizationAttributeUI;
import com.galvenix.repufact.industry.OrganizationUI;
import com.galvenix.repufact.industry.RoleFeature;
import com.galvenix.repufact.industry.UserUI;
import com.galvenix.repufact.review.SourceMasterUI;

import java.util.List;
import java.util.Map;

/**
 * Imports an organization (client, offices, competitors, sources, departments, user) from an uploaded
 * Excel workbook.
 */
public interface ImportExcelService {

	/**
	 * Any failure surfaces as a checked Exception, and the boolean is the only success signal the
	 * interface gives.
	 */
	boolean importExcel(FileBean fileBean) throws Exception;

	/**
	 * The organization's fields come in as strings keyed by name, and the results come back as
	 * Object values, so callers cast what they read.
	 */
	Map<String, Object> saveOrganization(Map<String, String> organizationData) throws Exception;

	List<OrganizationAttributeUI> saveOrganizationAttributes(List<OrganizationAttributeUI> organizationAttributeList,
			Organization organization);

	/**
	 * The social, web and blog source savers share one signature and each returns a list of
	 * SourceMasterUI.
	 */
	List<SourceMasterUI> saveSocialSources(List<SourceMasterUI> sourceMasterList, Organization organization);

	List<SourceMasterUI> saveWebSources(List<SourceMasterUI> sourceMasterList, Organization organization);

	List<SourceMasterUI> saveBlogSources(List<SourceMasterUI> sourceMasterList, Organization organization);

	void saveDepartments(List<DepartmentUI> departmentUIList, Organization organization);

	UserUI saveUser(Map<String, String> userData, Organization organization);

	void saveOfficeOrganization(OrganizationUI organizationUI);

	void saveRoleFeatures(RoleFeature roleFeature);
}
