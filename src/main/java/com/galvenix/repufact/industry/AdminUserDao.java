/*
 * Declares storage operations for admin-managed users. Every operation reports failure as
 * GHNDataAccessException, and the listing narrows users by role, organization and organization
 * group ids.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface AdminUserDao {

	void save(UserUI userUI,String path,String... username) throws GHNDataAccessException;

	void update(UserUI ghnUser,String path,String... username) throws GHNDataAccessException;

	void delete(Integer id[]) throws GHNDataAccessException;

	UserUI getById(int id,int roleId) throws GHNDataAccessException;

	List<UserUI> listUserByRoleId(int roleId, int organizationId,int organizationGroupId) throws GHNDataAccessException;
}
