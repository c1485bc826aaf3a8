/*
 * Sits between callers and ConfigDepartmentPerformanceFactorDao. Before a save or update, it
 * resolves a username to a numeric user id through UserDao, then delegates; delete, getById and
 * listAll pass straight through. Only the first username argument is used, and any extra ones are
 * ignored.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.UserDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigDepartmentPerformanceFactorServiceImpl implements ConfigDepartmentPerformanceFactorService {
	@Autowired
	private ConfigDepartmentPerformanceFactorDao configDepartmentPerformanceFactorDao;
	
	@Autowired
	private UserDao userDao;
	
	@Override
	public void save(ConfigDepartmentPerformanceFactor configDepartmentPerformanceFactor, String ... username)
			throws GHNException {
		
		// With no username given, createdUserId keeps whatever value the caller already set on the
		// object.
		if(username!=null && username.length>0) {
			int userId = userDao.getUserId(username[0]);
			configDepartmentPerformanceFactor.setCreatedUserId(userId);
			
		}
		// This runs whether or not a username was supplied, so every newly saved record starts
		// with updatedUserId 0, overwriting any value the caller set.
		configDepartmentPerformanceFactor.setUpdatedUserId(0);
		configDepartmentPerformanceFactorDao.save(configDepartmentPerformanceFactor);
	}

	@Override
	public void update(ConfigDepartmentPerformanceFactor configDepartmentPerformanceFactor, String ... username)
			throws GHNException {
		// Only updatedUserId is set here; createdUserId is passed on exactly as the caller left
		// it.
		if(username!=null && username.length>0){
			int userId = userDao.getUserId(username[0]);
			configDepartmentPerformanceFactor.setUpdatedUserId(userId);
		}
		configDepartmentPerformanceFactorDao.update(configDepartmentPerformanceFactor);
		
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		configDepartmentPerformanceFactorDao.delete(ids);
		
	}

	@Override
	public ConfigDepartmentPerformanceFactor getById(int id) throws GHNException {
		
		return configDepartmentPerformanceFactorDao.getById(id);
	}

	@Override
	public List<ParameterWeightage> listAll() throws GHNException {
	
		return configDepartmentPerformanceFactorDao.listAll();
	}

}
