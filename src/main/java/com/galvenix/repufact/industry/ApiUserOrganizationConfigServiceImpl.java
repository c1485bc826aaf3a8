/*
 * Passes configuration operations straight through to ApiUserOrganizationConfigDao, adding logic
 * only in save, which first asks ApiUserDao for the highest API user ID and stores it on the
 * record. The API user must therefore be saved before its configurations, and exceptions from
 * either DAO reach the caller unchanged, since nothing here catches them.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApiUserOrganizationConfigServiceImpl implements ApiUserOrganizationConfigService {

	@Autowired
	private ApiUserOrganizationConfigDao apiUserOrganizationConfigDao;

	@Autowired
	private ApiUserDao apiUserDao;


	@Override
	public void save(ApiUserOrganizationConfig apiUserOrganizationConfig, final String... createdUser) throws GHNException {
		// the config is attached to the most recently created api user
		int userId = apiUserDao.getMaxId();
		// Overwrites any userId already on the object; with an empty user table getMaxId gives 0
		// and that 0 is what gets saved.
		apiUserOrganizationConfig.setUserId(userId);
		apiUserOrganizationConfigDao.save(apiUserOrganizationConfig,createdUser);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		apiUserOrganizationConfigDao.delete(ids);

	}

	@Override
	public ApiUserOrganizationConfigUI getById(int id) throws GHNException {
		return apiUserOrganizationConfigDao.getById(id);
	}

	@Override
	public void update(ApiUserOrganizationConfig apiUserOrganizationConfig, final String... updatedUser) throws GHNException {
		apiUserOrganizationConfigDao.update(apiUserOrganizationConfig,updatedUser);
	}

	@Override
	public void deleteBasesdOnUserId(int userId) throws GHNException {
		apiUserOrganizationConfigDao.deleteBasesdOnUserId(userId);
	}

	@Override
	public List<ApiUserOrganizationConfigUI> getByUserId(int userId) throws GHNException {
		return apiUserOrganizationConfigDao.getByUserId(userId);
	}

	@Override
	public boolean isExists(int organizationId, int userId) throws GHNException {
		return apiUserOrganizationConfigDao.isExists(organizationId, userId);
	}

	@Override
	public void deleteUserDetails(int userId) throws GHNException {
		// The DAO method also declares GHNException, so it passes through like the rest.
		apiUserOrganizationConfigDao.deleteUserDetails(userId);		
	}

}
