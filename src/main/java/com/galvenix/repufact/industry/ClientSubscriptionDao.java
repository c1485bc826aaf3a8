package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

/**
 * Data access for client subscription plans
 * 
 */
public interface ClientSubscriptionDao {

	/**
	 * Method is to showing all data from table
	 * 
	 * @return List
	 */
	List<ClientSubscription> listAllClientSubscription() throws GHNDataAccessException;

	/**
	 * Used to insert into table
	 * 
	 * @param clientSubscription
	 */
	void save(ClientSubscription clientSubscription) throws GHNDataAccessException;

	/**
	 * Method is to get the clientSubscription object from the table
	 * 
	 * @param id
	 * @return clientSubscription
	 */
	ClientSubscription getById(int id) throws GHNDataAccessException;

	/**
	 * Method is to update the client subscription object
	 * 
	 * @param clientSubscription
	 * @return void
	 */
	void edit(ClientSubscription clientSubscription) throws GHNDataAccessException;

	/**
	 * Method is to delete client subscription object from database
	 * 
	 * @param id
	 * @return void
	 */
	void delete(Integer[] id) throws GHNDataAccessException;

}
