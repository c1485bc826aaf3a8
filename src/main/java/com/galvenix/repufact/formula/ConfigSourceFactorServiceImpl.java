/*
 * Service for source factor records that sets user ids on each record before the DAO insert or
 * update, and forwards delete, list and lookup calls. The creator id comes from the first
 * username, when one is given. Unlike the update path, save ends with the updater id at 0 in every
 * case.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.UserDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigSourceFactorServiceImpl implements ConfigSourceFactorService {
	@Autowired
	private ConfigSourceFactorDao configSourceFactorDao;
	@Autowired
	private UserDao userDao;

	@Override
	public void save(ConfigSourceFactor configSourceFactor, String... username) throws GHNException {
		// The creator id is set only when a username is present; otherwise the caller's value is
		// kept.
		if(username!=null && username.length>0){
			int userId = userDao.getUserId(username[0]);
			configSourceFactor.setCreatedUserId(userId);
			configSourceFactor.setUpdatedUserId(0);
		}
		// This runs whether or not a username was given, so an updater id set by the caller never
		// reaches the insert.
		configSourceFactor.setUpdatedUserId(0);
		configSourceFactorDao.save(configSourceFactor);
	}

	@Override
	public void update(ConfigSourceFactor configSourceFactor, String... username) throws GHNException {
		if(username!=null && username.length>0){
			int userId = userDao.getUserId(username[0]);
			// Update stamps only the updater, leaving the creator id as the record already holds
			// it.
			configSourceFactor.setUpdatedUserId(userId);
		}
		configSourceFactorDao.update(configSourceFactor);
	}

	@Override 
	public void delete(Integer [] eps) throws GHNException {
		configSourceFactorDao.delete(eps);
	}

	@Override 
	public List<ParameterWeightage> listAll() throws GHNException {
		return configSourceFactorDao.listAll();
	}

	@Override
	public ConfigSourceFactor getById(int id) throws GHNException {
		return configSourceFactorDao.getById(id);
	}

}
