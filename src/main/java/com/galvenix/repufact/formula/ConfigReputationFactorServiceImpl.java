/*
 * Service for reputation factor records that resolves the acting user's id and stamps it on the
 * record before the DAO writes it; reads and deletes are forwarded unchanged. Only the first
 * username argument is used. With no username, the user id fields the caller set go to the
 * database as they are.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.UserDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigReputationFactorServiceImpl implements ConfigReputationFactorService{
	@Autowired
	private ConfigReputationFactorDao configReputationFactorDao;
	@Autowired
	private UserDao userDao;
	@Override
	public void save(ConfigReputationFactor configReputationFactor, String... username) throws GHNException {
		// Varargs lets callers leave out the username; a null or zero-length array bypasses the
		// UserDao lookup entirely.
		if(username!=null && username.length>0){
			int userId = userDao.getUserId(username[0]);
			configReputationFactor.setCreatedUserId(userId);
		
			// On creation the updater id is forced to 0, so only a later update records who
			// changed the row.
			configReputationFactor.setUpdatedUserId(0);
			
		}
		configReputationFactorDao.save(configReputationFactor);
	}

	@Override
	public void update(ConfigReputationFactor configReputationFactor, String... username) throws GHNException {
		if(username!=null && username.length>0){
			int userId = userDao.getUserId(username[0]);
		
			// The creator id is not touched, and the DAO's UPDATE does not write that column
			// anyway.
			configReputationFactor.setUpdatedUserId(userId);
			
		}
		configReputationFactorDao.update(configReputationFactor);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		configReputationFactorDao.delete(ids);		
	}

	@Override
	public ConfigReputationFactor getById(int id) throws GHNException {
		return configReputationFactorDao.getById(id);
	}

	@Override
	public List<ParameterWeightage> listAll() throws GHNException {
		return configReputationFactorDao.listAll();
	}

}
