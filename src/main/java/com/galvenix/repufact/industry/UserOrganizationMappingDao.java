/*
 * Declares the data access calls for links between users and organizations, reporting failures as
 * GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;
import java.util.Map;

public interface UserOrganizationMappingDao {

	void save(UserOrganizationMapping userOrganizationMapping)
			throws GHNDataAccessException;

	/**
	 * In the implementing class, replaces every organization link of the mapping's user with one
	 * row per id in its organization id list.
	 */
	void _save(UserOrganizationMapping organizationMapping)
			throws GHNDataAccessException;

	void delete(int userOrganizationMappingId) throws GHNDataAccessException;

	List<Map<String, Object>> getDistinctOrganizationNameAndIds(int userId)
			throws GHNDataAccessException;

	UserOrganizationMapping getByUserIdAndOrganizationId(int userId,
			int OrganizationId) throws GHNDataAccessException;

	boolean mappingExists(int id, Integer organizationId)
			throws GHNDataAccessException;

	List<UserOrganizationMapping> listByUserId(int userId)
			throws GHNDataAccessException;

	/**
	 * Removes one user and organization link, where delete takes only a user id.
	 */
	void _delete(int userId, int organizationId) throws GHNDataAccessException;
}
