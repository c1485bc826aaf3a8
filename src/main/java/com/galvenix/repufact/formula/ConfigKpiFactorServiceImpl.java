/*
 * Delegates KPI factor operations to ConfigKpiFactorDao. For saves and updates, it first turns the
 * first supplied username into a user id through UserDao; the other operations pass through
 * unchanged.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.UserDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigKpiFactorServiceImpl implements ConfigKpiFactorService {
	
	@Autowired
	private ConfigKpiFactorDao configKpiFactorDao;
	@Autowired
	private UserDao userDao;
	@Override
	public void save(ConfigKpiFactor configKpiFactor, String ... username) throws GHNException {

		// Both user ids are set only when a username is given. Without one, createdUserId and
		// updatedUserId keep whatever values the caller set.
		if(username!=null && username.length>0){
			int userId=userDao.getUserId(username[0]);
			configKpiFactor.setCreatedUserId(userId);
			configKpiFactor.setUpdatedUserId(0);
		}
		configKpiFactorDao.save(configKpiFactor);
	}

	@Override
	public void update(ConfigKpiFactor configKpiFactor,String ... username) throws GHNException {
		
		// Only updatedUserId is refreshed, which fits the DAO's UPDATE never writing
		// CREATED_USER_ID.
		if(username!=null && username.length>0){
			int userId=userDao.getUserId(username[0]);
			configKpiFactor.setUpdatedUserId(userId);
		}
		configKpiFactorDao.update(configKpiFactor);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		
		configKpiFactorDao.delete(ids);
	}

	@Override
	public List<ParameterWeightage> listAll() throws GHNException {
		
		return configKpiFactorDao.listAll();
	}
	@Override
	public ConfigKpiFactor getById(int id) throws GHNException {
		
		return configKpiFactorDao.getById(id);
	}

}
