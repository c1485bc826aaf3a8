/*
 * Persists admin-managed users, stamping the acting user's id (looked up by the first optional
 * username) onto the record before passing it, with path and usernames, to AdminUserDao; role
 * listing passes straight through.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdminUserServiceImpl implements AdminUserService{
	
	@Autowired
	private AdminUserDao adminUserDao;
	
	@Autowired
	private UserDao userDao;

	@Override
	public void save(UserUI userUI,String path,String... username) throws GHNException {
		// With no username given, the created and updated ids stay as the caller set them.
		if(username !=null && username.length>0){
			int userId=userDao.getUserId(username[0]);
			userUI.setCreatedUserId(userId);
			// A new record has no updater yet, so the updated id is zeroed.
			userUI.setUpdatedUserId(0);
		}
		adminUserDao.save(userUI,path,username);
	}
	
	@Override
	public void update(UserUI ghnUser,String path,String... username) throws GHNException {
		if(username !=null && username.length>0){
			int userId=userDao.getUserId(username[0]);
			ghnUser.setUpdatedUserId(userId);
			// Mirrors save: the acting user becomes the updater and the created id is set to 0 on
			// the passed object.
			ghnUser.setCreatedUserId(0);
		}
		adminUserDao.update(ghnUser,path,username);
	}
	

	@Override
	public List<UserUI> listUserByRoleId(int roleId, int organizationId,int organizationGroupId) throws GHNException {
		return adminUserDao.listUserByRoleId(roleId, organizationId,organizationGroupId);
	}
}
