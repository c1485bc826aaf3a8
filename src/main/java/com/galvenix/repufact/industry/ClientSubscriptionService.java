package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

/**
 * ClientSubscriptionService should be used for client subscription object
 * 
 */
public interface ClientSubscriptionService {
	
	/**
	 * Method is to showing all data from table
	 * @return List
	 */
	List<ClientSubscription> listAllClientSubscription () throws GHNDataAccessException;
	
	/**
	 * Used to insert into table
	 * 
	 * @param clientSubscription
	 */
	void save(final ClientSubscription clientSubscription) throws GHNDataAccessException ;
	
	/**
	 * Method is to get the clientSubscription object from table 
	 * @param id
	 * @return clientSubscription
	 * @throws GHNDataAccessException
	 */
	ClientSubscription getById(final int id) throws GHNDataAccessException;
	
	/**
	 * Method is to update the client subscription object
	 * @param clientSubscription
	 * @return void
	 */
	void edit(final ClientSubscription clientSubscription) throws GHNDataAccessException;
	
	/**
	 * Method is to delete client subscription object from database
	 * @param id
	 * @return void
	 */
	void delete(final Integer[] id) throws GHNDataAccessException;
}
