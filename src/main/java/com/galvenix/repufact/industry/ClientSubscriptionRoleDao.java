package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;
import java.util.Map;

/**
 * 
 * Dao should be used for ClientSubscriptionRole table
 *
 */
public interface ClientSubscriptionRoleDao {
	
	/**
	 * List All Features & Roles
	 * @return
	 * @throws GHNException 
	 */
	List<FeatureMaster> listAllFeatures(int role) throws GHNException;
	
	/**
	 * List All Roles
	 * @return
	 * @throws GHNException 
	 */
	public List<Role> listAllRoles() throws GHNException;
	
	
	/**
	 * List All FeaturesMap
	 * @return
	 * @throws GHNException 
	 */
	public Map<String, List<FeatureMaster>> featureMap() throws GHNException;
	
	/**
	 * To get All Features according to url & corresponding roleId
	 * @param featureUrl
	 * @param roleId
	 * @return
	 * @throws GHNException
	 */
	public List<FeatureMaster>listAllFeaturesByFeatureUrl(String featureUrl,int roleId)throws GHNException;
	
	/**
	 * To get RoleId by corresponding roleName
	 * @param role
	 * @return
	 * @throws GHNException 
	 */
	public int getId(String role) throws GHNException;
	
	/**
	 * To get All Features according to corresponding role
	 * @param role
	 * @return
	 * @throws GHNException 
	 */
	public List<FeatureMaster>listAllFeatures(String role) throws GHNException;
	
	/**
	 * List All Fixed Roles Features
	 * @return
	 * @throws GHNException 
	 */
	
	List<FeatureMaster> listAllFixedRoleFeatures(String role) throws GHNException;

	
}
