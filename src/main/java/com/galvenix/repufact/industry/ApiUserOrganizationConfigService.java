/*
 * Declares the service-layer operations on API user organization configurations, each throwing
 * GHNException; they mirror ApiUserOrganizationConfigDao except that organizationIds is not
 * offered here.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ApiUserOrganizationConfigService {

	/**
	 * The implementation fills in the record's user id itself before saving.
	 */
	void save(ApiUserOrganizationConfig apiUserOrganizationConfig, final String... createdUser) throws GHNException;

	void delete(Integer[] ids) throws GHNException;

	ApiUserOrganizationConfigUI getById(int id) throws GHNException;

	List<ApiUserOrganizationConfigUI> getByUserId(int userId) throws GHNException;

	void update(ApiUserOrganizationConfig apiUserOrganizationConfig, String... updatedUser) throws GHNException;

	void deleteBasesdOnUserId(int userId) throws GHNException;

	void deleteUserDetails(int userId) throws GHNException;

	boolean isExists(int organizationId, int userId) throws GHNException;

}
