/*
 * Storage contract for API user accounts. It covers writes, lookups by id or by user name, a full
 * listing as ApiUserUI views and the current highest id, and every method signals failure with
 * GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ApiUserDao {

	
	void save(ApiUser apiUser,String...userName) throws GHNDataAccessException;
	
	boolean isExists(String userName) throws GHNDataAccessException;
	
	ApiUser getById(int id) throws GHNDataAccessException;
	
	void update(ApiUser apiUser,String...userName) throws GHNDataAccessException;
	
	List<ApiUserUI> listAll() throws GHNDataAccessException;
	
	int getIdByName(String userName) throws GHNDataAccessException;
	
	int getMaxId() throws GHNDataAccessException;
}
