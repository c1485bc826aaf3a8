/*
 * Declares the data access calls for links between a user, an organization and a department,
 * reporting failures as GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;
import java.util.Map;

public interface UserOrganizationDepartmentMappingDao {

	void save(UserOrganizationDepartmentMapping userOrganizationDepartmentMapping)
			throws GHNDataAccessException;

	void delete(int usrRoleMappingId) throws GHNDataAccessException;

	List<Map<String, Object>> getOrganizationIdAndNameMappedToUser(int userId)
			throws GHNDataAccessException;

	boolean mappingExists(int id, int organizationId, Integer departmentId)
			throws GHNDataAccessException;

	List<UserOrganizationDepartmentMappingUI> list(int userId, int organizationId)
			throws GHNDataAccessException;

	List<DepartmentUI> listOrganizationDepartment(int userId)
			throws GHNDataAccessException;

	/**
	 * Removes one link named by all three ids, where delete takes only a single id.
	 */
	void _delete(int userId, int organizationId, int departmentId)
			throws GHNDataAccessException;

	/**
	 * In the implementing class, replaces all links of the mapping's user with the ones listed in
	 * its department and organization id lists.
	 */
	void _save(UserOrganizationDepartmentMapping userOrgDeptMapping)
			throws GHNDataAccessException;

}
