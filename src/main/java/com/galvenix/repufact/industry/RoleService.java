/*
 * Declares operations on Role entities and on a user's role mapping. Saving and updating take a
 * username that is resolved to audit user ids.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface RoleService {

	List<Role> listAll() throws GHNException;

	UserRoleMapping getUserRoleMappingIdByUserId(int userId) throws GHNException;

	void delete(int userId) throws GHNException;

	Role getById(int roleId) throws GHNException;

	void save(Role role, String username) throws GHNException;

	void delete(Integer[] ids) throws GHNException;

	void update(Role role, String username) throws GHNException;

	void updateUserRoleMapping(int roleId, int userId) throws GHNException;

	/**
	 * The username varargs may be empty. The result is whatever RoleDao.createCustomRole returns.
	 */
	public int createCustomRole(Role role, List<Integer> mappedFeatureIds, String... name) throws GHNException;
}
