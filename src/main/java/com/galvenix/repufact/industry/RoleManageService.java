/*
 * Declares the role-management operations offered to callers above the DAO. Several of them return
 * a ValidationResponse that wraps role lists under a map key.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.List;

public interface RoleManageService {

	List<RoleUI> listParentRole() throws GHNException;

	/**
	 * A parentRoleId of "0" selects all roles; any other value selects the children of that role.
	 */
	ValidationResponse listAllRole(String parentRoleId) throws GHNException;

	ValidationResponse listAllParentRole() throws GHNException;

	void save(RoleUI roleUI) throws GHNException;

	ValidationResponse listAllRole() throws GHNException;

	RoleUI findById(String id);

	void update(RoleUI roleUI) throws GHNException;

	void delete(Integer[] ids) throws GHNException;

	List<FeatureMaster> listAllFeature(String parentRole) throws GHNException;

	List<FeatureMaster> listRoleFeature(String roleID) throws GHNException;


	void saveRoleFeature(Integer[] parent_ids,Integer[] child_ids, String roleId) throws GHNException;

}
