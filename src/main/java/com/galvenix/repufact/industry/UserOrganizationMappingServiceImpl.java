/*
 * Handles user-to-organization mappings by passing each call to a DAO. Both save variants can
 * first stamp audit user ids on the mapping before it is stored. When a username is given, its id
 * is looked up through the user DAO. That id becomes the creator, and the updater is set to 0.
 * Without a username, the mapping's audit fields stay as the caller set them.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserOrganizationMappingServiceImpl implements UserOrganizationMappingService {

	@Autowired
	UserOrganizationMappingDao userOrganizationMappingDao;
	
	@Autowired
	UserDao userDao;
	
	@Override
	public void save(UserOrganizationMapping organizationMapping, String... username) throws GHNDataAccessException {
		// The null check covers callers that pass an explicit null array. Only the first username
		// is used; any further ones are ignored.
		if (null != username && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			organizationMapping.setCreatedUserId(userId);
			organizationMapping.setUpdatedUserId(0);
		}
		userOrganizationMappingDao.save(organizationMapping);
	}
	
	@Override
	public void delete(int userId) throws GHNDataAccessException {
		userOrganizationMappingDao.delete(userId);
	}

	@Override
	public List<Map<String, Object>> getDistinctOrganizationNameAndIds(int id) throws GHNDataAccessException {
		return userOrganizationMappingDao.getDistinctOrganizationNameAndIds(id);
	}

	@Override
	public UserOrganizationMapping getByUserIdAndOrganizationId(int userId, int OrganizationId)
			throws GHNDataAccessException {
		return userOrganizationMappingDao.getByUserIdAndOrganizationId(userId, OrganizationId);
	}

	@Override
	public boolean mappingExists(int id, Integer organizationId) throws GHNDataAccessException {
		
		return userOrganizationMappingDao.mappingExists(id,organizationId);
	}

	@Override
	public List<UserOrganizationMapping> listByUserId(int userId) throws GHNException {
		return userOrganizationMappingDao.listByUserId(userId);
	}

	@Override
	public void _save(UserOrganizationMapping organizationMapping, String... username) throws GHNException {
		if (null != username && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			organizationMapping.setCreatedUserId(userId);
			organizationMapping.setUpdatedUserId(0);
		}
		userOrganizationMappingDao._save(organizationMapping);
		
	}
}
