/*
 * Declares the data access operations for API user organization configurations: saving, updating,
 * reading by record id or user id, checking existence by organization and user, bulk and per-user
 * deletion, and listing organization ids.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ApiUserOrganizationConfigDao {
	void save(ApiUserOrganizationConfig apiUserOrganizationConfig, final String... createdUser) throws GHNDataAccessException;

	List<Integer> organizationIds(int organizationId) throws GHNDataAccessException;

	void delete(Integer[] ids) throws GHNDataAccessException;

	void deleteBasesdOnUserId(int userId) throws GHNDataAccessException;

	/**
	 * Declares GHNException where the other methods declare GHNDataAccessException.
	 */
	void deleteUserDetails(int userId) throws GHNException;

	ApiUserOrganizationConfigUI getById(int id) throws GHNDataAccessException;

	List<ApiUserOrganizationConfigUI> getByUserId(int userId) throws GHNDataAccessException;

	void update(ApiUserOrganizationConfig apiUserOrganizationConfig, final String... updatedUser) throws GHNDataAccessException;

	boolean isExists(int organizationId, int userId) throws GHNDataAccessException;

}
