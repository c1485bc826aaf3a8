/*
 * Declares the service calls over user and organization links; save and _save take optional user
 * names alongside the mapping, and the rest mirror the DAO.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;
import java.util.Map;

public interface UserOrganizationMappingService {
	void save(UserOrganizationMapping userOrganizationMapping,
			String... username) throws GHNException;

	void _save(UserOrganizationMapping organizationMapping,
			String... username) throws GHNException;

	void delete(int userOrganizationMappingId) throws GHNDataAccessException;

	List<Map<String, Object>> getDistinctOrganizationNameAndIds(int userId)
			throws GHNException;

	UserOrganizationMapping getByUserIdAndOrganizationId(int userId,
			int OrganizationId) throws GHNException;

	/**
	 * Returns true when at least one link exists for the user id and organization id, per the
	 * DAO's count.
	 */
	boolean mappingExists(int id, Integer organizationId) throws GHNException;

	List<UserOrganizationMapping> listByUserId(int userId) throws GHNException;
}
