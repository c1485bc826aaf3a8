/*
 * Passes each call straight to the department mapping DAO and adds work only in _save, which turns
 * a user name into a creator id through UserDao before the DAO replaces the user's links.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserOrganizationDepartmentMappingServiceImpl implements
		UserOrganizationDepartmentMappingService {

	@Autowired
	private UserOrganizationDepartmentMappingDao userOrganizationDepartmentMappingDao;
	@Autowired
	private UserDao userDao;

	/**
	 * Declares the narrower GHNDataAccessException instead of the interface's GHNException, which
	 * an overriding method may do.
	 */
	public void save(
			UserOrganizationDepartmentMapping userOrganizationDepartmentMapping)
			throws GHNDataAccessException {
		userOrganizationDepartmentMappingDao
				.save(userOrganizationDepartmentMapping);
	}

	public void delete(int usrRoleMappingId) throws GHNDataAccessException {
		userOrganizationDepartmentMappingDao.delete(usrRoleMappingId);
	}

	public List<Map<String, Object>> getOrganizationIdAndNameMappedToUser(
			int userId) throws GHNDataAccessException {
		return userOrganizationDepartmentMappingDao
				.getOrganizationIdAndNameMappedToUser(userId);
	}

	@Override
	public boolean mappingExists(int id, int organizationId, Integer departmentId)
			throws GHNDataAccessException {
		return userOrganizationDepartmentMappingDao.mappingExists(id,
				organizationId, departmentId);
	}

	@Override
	public List<UserOrganizationDepartmentMappingUI> list(int userId,
			int organizationId) throws GHNException {
		return userOrganizationDepartmentMappingDao.list(userId, organizationId);
	}

	@Override
	public List<DepartmentUI> listOrganizationDepartment(int userId)
			throws GHNException {
		return userOrganizationDepartmentMappingDao
				.listOrganizationDepartment(userId);
	}

	@Override
	public void _delete(int userId, int organizationId, int departmentId)
			throws GHNException {
		userOrganizationDepartmentMappingDao._delete(userId, organizationId,
				departmentId);

	}

	@Override
	public void _save(
			UserOrganizationDepartmentMapping userOrganizationDepartmentMapping,
			String... username) throws GHNException {
		// Checking the length avoids reading username[0] when the caller passes no names; a null
		// array is handled too, since varargs can receive an explicit null.
		if (username != null && username.length > 0) {
			// Only createdUserId is set; updatedUserId stays as the caller left it, and the DAO
			// writes both columns.
			int userId = this.userDao.getUserId(username[0]);
			userOrganizationDepartmentMapping.setCreatedUserId(userId);
		}
		userOrganizationDepartmentMappingDao
				._save(userOrganizationDepartmentMapping);
	}

}
