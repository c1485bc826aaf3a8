/*
 * Contract for reading and writing roles, the feature catalogue and the mappings that tie a
 * feature to a role and, in places, to one user. RoleFeatureDaoImpl implements it over the
 * GHN_ROLE, GHN_FEATURE_MASTER and GHN_ROLE_FEATURE tables.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface RoleFeatureDao {
	List<FeatureMaster> listAllFeatures(int roleId) throws GHNException;

	List<Role> listAllRoles() throws GHNException;

	boolean isRoleExists(String role) throws GHNException;

	List<FeatureMaster> listAllFeaturesByFeatureUrl(String featureUrl,
			int roleId) throws GHNException;

	/**
	 * save replaces every mapping of a role, while saveFeatures and saveFeaturesByUserId rebuild a
	 * user's mappings and also map the parent of each sub feature.
	 */
	void save(RoleFeature roleFeature) throws GHNException;
	void saveFeatures(RoleFeature roleFeature) throws GHNException;
	void saveFeaturesByUserId(RoleFeature roleFeature) throws GHNException;
	
	List<Role> listCustomRoles() throws GHNException;

	void delete(Integer[] ids) throws GHNException;

	Role getRoleById(int id) throws GHNException;

	void update(Role role) throws GHNException;

	List<String> listFeatureUrl(int roleId) throws GHNException;

	int getRoleId(String parentRole) throws GHNException;

	List<Integer> getFeatureIds(int roleId) throws GHNException;

	void update(RoleFeature roleFeature, Integer[] featureIds)
			throws GHNException;

	RoleFeature mappedRoleFeature(Role role) throws GHNException;

	List<Role> listAllCustomRoles() throws GHNException;

	void saveRoleFeature(RoleFeature roleFeature) throws GHNException;

	List<FeatureMaster> listFeatures(String role, int userId);

	void deleteRoleFeature(int ghnUserId) throws GHNException;

	List<RoleFeatureUI> listFeaturesBasedOnUserId(Integer userId);

	FeatureMaster getById(int id) throws GHNException;

}
