/*
 * Declares the organization operations of the industry package: saving and updating from an
 * OrganizationUI with an optional username, lookups by id, name, group, brand and department, list
 * variants returning Organization, OrganizationUI or OrganizationResponse objects, deletion by an
 * id array, and existence checks. Most methods declare GHNException, while some, such as save and
 * updateProfile, declare no checked exception.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.OrganizationResponse;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.List;

public interface OrganizationService {

	/**
	 * Because the username is varargs, callers may omit it, so an implementation can receive an
	 * empty array and must check its length before reading the first element.
	 */
	void save(OrganizationUI organization, String... username);

	Organization getById(int id) throws GHNException;

	void update(OrganizationUI organizationUI, String... username) throws GHNException;

	boolean isExists(String organizationName) throws GHNException;

	List<Organization> getOrganizationName(int organizationBrandId) throws GHNException;

	/**
	 * listGroup, listGroupBrand and listGroupBrandName take these same ids in the same order,
	 * dropping trailing ones.
	 */
	List<OrganizationUI> listGroupBrandNameDepartment(int groupId, int brandId, int nameId, int departmentId)
			throws GHNException;

	List<OrganizationUI> listGroupBrand(int groupId, int brandId) throws GHNException;

	List<OrganizationUI> listGroupBrandName(int groupId, int brandId, int nameId) throws GHNException;

	List<Organization> getOrganizationName() throws GHNException;

	List<OrganizationUI> listGroup(int groupId) throws GHNException;

	/**
	 * The no-argument overload returns OrganizationResponse objects, while the four-id overload
	 * returns OrganizationUI objects.
	 */
	List<OrganizationResponse> listAll() throws GHNException;

	List<OrganizationResponse> listAllForSocilMentionsBasicQc() throws GHNException;

	List<OrganizationResponse> listOrganizations() throws GHNException;

	List<OrganizationUI> listAll(int groupId, int brandId, int nameId, int departmentId) throws GHNException;

	/**
	 * Elements are boxed Integer values and so can be null, unlike the int ids elsewhere.
	 */
	void delete(Integer[] ids) throws GHNException;

	int getOrganizationByDepartmentId(int departmentId);

	List<OrganizationUI> getMapped(User user) throws GHNException;

	void updateProfile(OrganizationUI organizationUI);

	List<OrganizationUI> mapped(User user, OrganizationGroupUI organizationGroupUI);

	List<OrganizationUI> listByGroupIdAndUserId(int organizationGroupId, int userId) throws GHNException;

	List<OrganizationUI> listByGroupId(int organizationGroupId) throws GHNException;

	List<OrganizationUI> getClientOrganizations();

	List<OrganizationUI> list(OrganizationGroupUI organizationGroupUI);

	List<OrganizationUI> competitorOrganizations(OrganizationUI organizationUI);

	boolean organizationId(String organizationName, int id) throws GHNException;

	public List<OrganizationGroup> getOrganizationGroupNames();

	List<OrganizationUI> listAllOrganization() throws GHNException;

	ValidationResponse filterOrganizationList(DepartmentFilterDTO dto) throws GHNException;

	List<OrganizationUI> listAllOrgDetails();

	boolean isOrganizationIdExist(int orgid) throws GHNException;

}
