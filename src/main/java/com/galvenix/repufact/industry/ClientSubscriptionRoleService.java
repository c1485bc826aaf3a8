package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

/**
 * Service for client subscription roles and their features
 *
 */
public interface ClientSubscriptionRoleService {
	
	/**
	 * List All Features According to corresponding RoleId 
	 * @param role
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
	 * List All Fixed Features for Roles
	 * @param role
	 * @return
	 * @throws GHNException 
	 */
	public List<FeatureMaster> listAllFixedRoleFeatures(String role) throws GHNException;
	
}
