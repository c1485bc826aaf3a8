/*
 * Declares the service-layer operations on API users, each throwing GHNException; ApiUserDaoImpl
 * carries the same seven method names one level down.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ApiUserService {

	void save(ApiUser apiUser, final String... userName) throws GHNException;

	boolean isExists(String userName) throws GHNException;

	ApiUser getById(int id) throws GHNException;

	void update(ApiUser apiUser, final String... updatedUser) throws GHNException;

	List<ApiUserUI> listAll() throws GHNException;

	int getIdByName(String userName) throws GHNException;

	int getMaxId() throws GHNException;
}
