/*
 * Declares the service layer over RoleFeatureDao used for role and feature administration. The
 * trailing String varargs on save and both update methods carry an optional username that the
 * implementation turns into audit user ids.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface RoleFeatureService {

	public List<FeatureMaster> listAllFeatures(int roleId)
			throws GHNException;

	public List<Role> listAllRoles() throws GHNException;

	public boolean isRoleExists(String role) throws GHNException;

	public List<FeatureMaster> listAllFeaturesByFeatureUrl(
			String featureUrl, int roleId) throws GHNException;

	public void save(RoleFeature roleFeature, String... strings)
			throws GHNException;

	List<Role> listCustomRoles() throws GHNException;

	void delete(Integer[] ids) throws GHNException;

	public Role getRoleById(int id) throws GHNException;

	public void update(Role role, String... strings) throws GHNException;

	public List<String> listFeatureUrl(int roleId) throws GHNException;

	public int getRoleId(String parentRole) throws GHNException;

	public List<Integer> getFeatureIds(int roleId) throws GHNException;

	public void update(RoleFeature roleFeature, Integer[] featureIds,
			String... strings) throws GHNException;

	public RoleFeature mappedRoleFeature(Role role) throws GHNException;

	public void saveRoleFeature(RoleFeature roleFeature) throws GHNException;

	/**
	 * The implementation narrows the return type to List<Role>.
	 */
	public Object listAllCustomRoles() throws GHNException;

}
