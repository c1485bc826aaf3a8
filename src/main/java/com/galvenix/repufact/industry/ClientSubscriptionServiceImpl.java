package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * ClientSubscriptionServiceImpl is Service class
 * 
 */
@Service
public class ClientSubscriptionServiceImpl implements ClientSubscriptionService{
	
	@Autowired
	private ClientSubscriptionDao clientSubscriptionDao;
	
	/**
	 * Method is to showing all data from table
	 * @return List
	 * @throws GHNDataAccessException
	 */
	@Override
	public List<ClientSubscription> listAllClientSubscription()
			throws GHNDataAccessException {
		return clientSubscriptionDao.listAllClientSubscription();
	}

	/**
	 * Used to insert into table
	 * @param clientSubscription
	 * @throws GHNDataAccessException
	 */
	@Override
	public void save(ClientSubscription clientSubscription)
			throws GHNDataAccessException {
		clientSubscription.setCreatedDate(new Date());
		clientSubscription.setCreatedUserId(1);
		clientSubscription.setUpdatedDate(new Date());
		clientSubscription.setUpdatedUserId(1);
		clientSubscriptionDao.save(clientSubscription);
	}

	/**
	 * Method is to get the clientSubscription object from table 
	 * @param id
	 * @return clientSubscription
	 * @throws GHNDataAccessException
	 */
	@Override
	public ClientSubscription getById(int id) throws GHNDataAccessException {
		return clientSubscriptionDao.getById(id);
	}

	/**
	 * Method is to update the client subscription object
	 * @param clientSubscription
	 * @return void
	 * @throws GHNDataAccessException
	 */
	@Override
	public void edit(ClientSubscription clientSubscription)
			throws GHNDataAccessException {
		clientSubscriptionDao.edit(clientSubscription);
		
	}

	/**
	 * Method is to delete client subscription object from database
	 * @param id
	 * @return void
	 * @throws GHNDataAccessException
	 */
	@Override
	public void delete(Integer[] id) throws GHNDataAccessException {
		clientSubscriptionDao.delete(id);
		
	}

	
}
