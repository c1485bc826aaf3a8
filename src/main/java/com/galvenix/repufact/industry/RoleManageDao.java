/*
 * Declares the role data-access contract that RoleManageServiceImpl calls. It covers reading roles
 * and their parent roles, creating, updating and deleting roles, and reading or replacing the
 * features a role is granted. Every method declares GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface RoleManageDao {

	List<RoleUI> listAllParentRole() throws GHNDataAccessException;
	
	/**
	 * In RoleManageDaoImpl, this returns the ROLE name of the role with the given id, or null when
	 * no row matches.
	 */
	public String getRoleByparent(String parentId) throws GHNDataAccessException;

	List<String> getFeatures(Integer roleId) throws GHNDataAccessException;

	List<RoleUI> listAll() throws GHNDataAccessException;

	void save(RoleUI roleUI) throws GHNDataAccessException;

	List<RoleUI> listRoleByParentId(String parentId) throws GHNDataAccessException;

	List<RoleUI> listAllRole() throws GHNDataAccessException;

	RoleUI findById(String id) throws GHNDataAccessException;

	void update(RoleUI roleUI) throws GHNDataAccessException;

	void delete(Integer[] ids) throws GHNDataAccessException;

	List<FeatureMaster> listAllFeature(String parentRole) throws GHNDataAccessException;

	List<FeatureMaster> listRoleFeature(String roleID) throws GHNDataAccessException;

	/**
	 * The two arrays are top-level and child feature ids. The role's existing grants are replaced
	 * by them.
	 */
	void saveRoleFeature(Integer[] parent_ids,Integer[] child_ids, String roleId) throws GHNDataAccessException;

}
