/*
 * Fills audit fields before handing Role objects to RoleDao. It resolves usernames to user ids
 * through UserDao and stamps created and updated dates with the current time. Every role saved or
 * created here is marked custom (customRole 1). The remaining methods pass straight through to
 * RoleDao.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleServiceImpl implements RoleService {

	@Autowired
	private RoleDao roleDao;
	
	@Inject
	private UserDao userDao;

	@Override
	public List<Role> listAll() throws GHNException {
		return roleDao.listAll();
	}

	@Override
	public UserRoleMapping getUserRoleMappingIdByUserId(int userId) throws GHNException {
		return roleDao.getUserRoleMappingIdByUserId(userId);
	}

	@Override
	public void delete(int userId) throws GHNException {
		roleDao.delete(userId);
	}

	@Override
	public Role getById(int roleId) throws GHNException {
		return roleDao.getById(roleId);
	}
	
	/**
	 * getUserId runs first, so a failed lookup stops the save before any field is set.
	 */
	@Override
	public void save(Role role, String username) throws GHNException {
		int userId = userDao.getUserId(username);
		role.setCreatedUserId(userId);
		role.setUpdatedUserId(userId);
		role.setCreatedDate(new Date());
		role.setUpdatedDate(new Date());
		role.setCustomRole(1);
		roleDao.save(role);
	}
	
	@Override
	public void delete(Integer[] ids) throws GHNException {
		roleDao.delete(ids);
	}

	/**
	 * Only the updated date and updated user are set here; the created fields come from the
	 * caller's Role.
	 */
	@Override
	public void update(Role role, String username) throws GHNException {
		int userId = userDao.getUserId(username);
		role.setUpdatedDate(new Date());
		role.setUpdatedUserId(userId);
		roleDao.update(role);
	}

	@Override
	public void updateUserRoleMapping(int userRoleId, int userId) {
		roleDao.updateUserRoleMapping(userRoleId, userId);
	}

	/**
	 * Only the first username is used. When none is given, the created and updated user ids are
	 * left as the caller set them, while the dates and customRole are always set.
	 */
	@Override
	public int createCustomRole(Role role, List<Integer> mappedFeatureIds, String... username) throws GHNException {
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			role.setCreatedUserId(userId);
			role.setUpdatedUserId(userId);
		}
		role.setCreatedDate(new Date());
		role.setUpdatedDate(new Date());
		role.setCustomRole(1);
		return roleDao.createCustomRole(role, mappedFeatureIds);
	}

}
