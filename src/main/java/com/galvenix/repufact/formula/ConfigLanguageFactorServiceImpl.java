/*
 * Service for language factor records that fills in user ids from a login name before handing each
 * record to the DAO, and passes reads and deletes straight through. Save and update resolve only
 * the first of the optional usernames through UserDao; when none is given, the record keeps
 * whatever user ids the caller already set.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.UserDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigLanguageFactorServiceImpl implements ConfigLanguageFactorService{
	@Autowired
	private ConfigLanguageFactorDao configLanguageFactorDao;
	@Autowired
	private UserDao userDao;
	
	@Override
	public void save(ConfigLanguageFactor configLanguageFactor, String... username) throws GHNException {
		// A null or empty varargs array skips the lookup, so the DAO stores the record's existing
		// createdUserId and updatedUserId unchanged.
		if(username!=null && username.length>0){
			int userId = userDao.getUserId(username[0]);
			configLanguageFactor.setCreatedUserId(userId);
		
			// A new record carries 0 as its updater id, so a real updater only appears after
			// update stamps one.
			configLanguageFactor.setUpdatedUserId(0);
			
		}
		configLanguageFactorDao.save(configLanguageFactor);
	}

	@Override
	public void update(ConfigLanguageFactor configLanguageFactor, String... username) throws GHNException {
		if(username!=null && username.length>0){
			int userId = userDao.getUserId(username[0]);
		
			// Only the updater is stamped here; the created user id is left as it came in.
			configLanguageFactor.setUpdatedUserId(userId);
			
		}
		configLanguageFactorDao.update(configLanguageFactor);
	}

	@Override
	public void delete(Integer [] id) throws GHNException {
		configLanguageFactorDao.delete(id);
	}

	@Override
	public ConfigLanguageFactor getById(int id) throws GHNException {
		return configLanguageFactorDao.getById(id);
	}

	@Override
	public List<ParameterWeightage> listAll() throws GHNException {
		return configLanguageFactorDao.listAll();
	}

}
