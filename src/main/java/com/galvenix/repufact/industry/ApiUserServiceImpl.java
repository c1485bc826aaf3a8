/*
 * Service layer for ApiUser records that hands all persistence to apiUserDao. Before delegating,
 * save and update look up the acting user's numeric id through userDao and stamp it on the ApiUser
 * as creator or updater; the other methods pass straight through.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApiUserServiceImpl implements ApiUserService {
	@Autowired
	private ApiUserDao apiUserDao;

	@Autowired
	private UserDao userDao;

	@Override
	public void save(ApiUser apiUser, String... username) throws GHNException {
		// Only the first username is looked up; with none, the created-user id stays as the caller
		// set it, and the whole varargs array is still forwarded to the DAO.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			apiUser.setCreatedUserId(userId);
		}
		apiUserDao.save(apiUser, username);
	}

	@Override
	public boolean isExists(String userName) throws GHNException {
		return apiUserDao.isExists(userName);
	}

	@Override
	public ApiUser getById(int id) throws GHNException {
		return apiUserDao.getById(id);
	}

	@Override
	public void update(ApiUser apiUser, String... username) throws GHNException {
		// Same rule as save, but it sets the updater id instead of the creator id.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			apiUser.setUpdatedUserId(userId);
		}
		apiUserDao.update(apiUser, username);
	}

	@Override
	public List<ApiUserUI> listAll() throws GHNException {
		return apiUserDao.listAll();
	}

	@Override
	public int getIdByName(String userName) throws GHNException {
		return apiUserDao.getIdByName(userName);
	}

	@Override
	public int getMaxId() throws GHNException {
		return apiUserDao.getMaxId();
	}

}
