/*
 * Declares the service calls over user, organization and department links, matching the DAO except
 * that _save also takes optional user names.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;
import java.util.Map;

public interface UserOrganizationDepartmentMappingService {
	void save(
			UserOrganizationDepartmentMapping userOrganizationDepartmentMapping)
			throws GHNException;

	void delete(int usrRoleMappingId) throws GHNDataAccessException;

	List<Map<String, Object>> getOrganizationIdAndNameMappedToUser(int userId)
			throws GHNException;

	boolean mappingExists(int id, int organizationId, Integer departmentId)
			throws GHNException;

	List<UserOrganizationDepartmentMappingUI> list(int userId, int organizationId)
			throws GHNException;

	List<DepartmentUI> listOrganizationDepartment(int userId)
			throws GHNException;

	void _delete(int userId, int organizationId, int departmentId)
			throws GHNException;

	/**
	 * In the implementing class only the first name is used, to look up the id recorded as the
	 * creating user; with none given, the mapping's own creator id is kept.
	 */
	void _save(UserOrganizationDepartmentMapping userOrgDeptMapping,
			String... username) throws GHNException;
}
