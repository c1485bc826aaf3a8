package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClientSubscriptionRoleServiceImpl implements ClientSubscriptionRoleService{
	
	@Autowired
	private ClientSubscriptionRoleDao clientSubscriptionRoleDao;

	/**
	 * To List All Features According to corresponding RoleId
	 * @return features
	 * @throws GHNException
	 */
	@Override
	public List<FeatureMaster> listAllFeatures(int role) throws GHNException {
		return clientSubscriptionRoleDao.listAllFeatures(role);
	}

	/**
	 * To List All Roles
	 */
	@Override
	public List<Role> listAllRoles() throws GHNException {
		return clientSubscriptionRoleDao.listAllRoles();
	}

	/**
	 * To get All Features According to url & corresponding roleId
	 * @param featureUrl
	 * @param roleId
	 * @return Features
	 * @throws GHNDataAccessException
	 */
	@Override
	public List<FeatureMaster> listAllFeaturesByFeatureUrl(String featureUrl,
			int roleId) throws GHNException {
		return clientSubscriptionRoleDao.listAllFeaturesByFeatureUrl(featureUrl, roleId);
	}

	/**
	 * To get Id To Corresponding Roles
	 * @param role
	 * @return id
	 * @throws GHNDataAccessException
	 */
	@Override
	public int getId(String role) throws GHNException {
		return clientSubscriptionRoleDao.getId(role);
	}

	/**
	 * To get All Features According to corresponding role
	 * @param role
	 * @return Features
	 * @throws GHNDataAccessException
	 */
	@Override
	public List<FeatureMaster> listAllFeatures(String role) throws GHNException {
		return clientSubscriptionRoleDao.listAllFeatures(role);
	}

	/* Lists the feature urls assigned to the given role name */
	@Override
	public List<FeatureMaster> listAllFixedRoleFeatures(String role) throws GHNException {
		
		return clientSubscriptionRoleDao.listAllFixedRoleFeatures(role);
	}
}
