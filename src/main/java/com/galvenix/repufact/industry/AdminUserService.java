/*
 * Service-level contract for saving, updating and listing admin users, with failures surfaced as
 * GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface AdminUserService {

	void save(UserUI userUI,String path,String... username) throws GHNException;

	void update(UserUI ghnUser,String path,String... username) throws GHNException;

	List<UserUI> listUserByRoleId(int roleId, int organizationId,int organizationGroupId) throws GHNException;
}
