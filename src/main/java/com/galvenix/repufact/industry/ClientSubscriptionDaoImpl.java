/*
 * Reads and writes subscription plan rows in GHN_CLIENT_SUBSCRIPTION_PLANS_MASTER. Queries keyed
 * by position use the plain JdbcTemplate, while insert and update bind named placeholders from the
 * ClientSubscription bean's getters. Every method catches any RuntimeException from Spring JDBC
 * and rethrows it wrapped in GHNDataAccessException, so callers handle one checked type.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

/**
 * This class contains all methods for subscription Dao
 * 
 */
@Repository
public class ClientSubscriptionDaoImpl implements ClientSubscriptionDao {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Method is to showing all data from table
	 * 
	 * @return List
	 * @throws GHNDataAccessException
	 */
	@Override
	public List<ClientSubscription> listAllClientSubscription() throws GHNDataAccessException {
		List<ClientSubscription> list = new ArrayList<ClientSubscription>();
		try {
			// BeanPropertyRowMapper fills each bean by matching column names to property names,
			// for example SUBSCRIPTION_NAME to subscriptionName; a table with no rows yields an
			// empty list.
			list = jdbcTemplate.query("SELECT * FROM GHN_CLIENT_SUBSCRIPTION_PLANS_MASTER",
					new BeanPropertyRowMapper(ClientSubscription.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	/**
	 * Used to insert into table
	 * 
	 * @param clientSubscription
	 * @throws GHNDataAccessException
	 */
	@Override
	public void save(ClientSubscription clientSubscription) throws GHNDataAccessException {
		// Each :name placeholder below is resolved through the matching bean getter, so a renamed
		// property breaks the statement at run time. ID is not in the column list.
		SqlParameterSource industryTypeParams = new BeanPropertySqlParameterSource(clientSubscription);
		try {
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_CLIENT_SUBSCRIPTION_PLANS_MASTER(SUBSCRIPTION_NAME,TOTAL_SUBSCRIPTION_FEE,"
							+ "DISCOUNT_FEE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID,"
							+ "SUBSCRIPTION_DESCRIPTION,MAX_NUMBER_OF_USERS)VALUES(:subscriptionName,:subscriptionFee,:discountFee,"
							+ ":createdDate,:createdUserId,:updatedDate,:updatedUserId,:subscriptionDescription,:maxNumberOfUsers)",
					industryTypeParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Method is to get the clientSubscription object from the table
	 * 
	 * @param id
	 * @return clientSubscription
	 * @throws GHNDataAccessException
	 */
	@Override
	public ClientSubscription getById(int id) throws GHNDataAccessException {
		try {
			// queryForObject throws when no row or more than one row matches, for example id 999
			// with no such plan; that exception is wrapped like any other.
			ClientSubscription clientSubscription = jdbcTemplate.queryForObject(
					"SELECT ID, SUBSCRIPTION_NAME,TOTAL_SUBSCRIPTION_FEE,DISCOUNT_FEE,SUBSCRIPTION_DESCRIPTION,"
							+ "MAX_NUMBER_OF_USERS FROM GHN_CLIENT_SUBSCRIPTION_PLANS_MASTER WHERE ID = ? ",
					BeanPropertyRowMapper.newInstance(ClientSubscription.class), new Object[] { id });
			return clientSubscription;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Method is to update The client subscription object
	 * 
	 * @param clientSubscription
	 * @return void
	 * @throws GHNDataAccessException
	 */
	@Override
	public void edit(ClientSubscription clientSubscription) throws GHNDataAccessException {
		// The WHERE clause binds :id from the bean, so the caller must set the id. If no row
		// matches, nothing is updated and no error is raised.
		SqlParameterSource industryTypeParams = new BeanPropertySqlParameterSource(clientSubscription);
		try {
			namedParameterJdbcTemplate.update(
					" UPDATE GHN_CLIENT_SUBSCRIPTION_PLANS_MASTER SET SUBSCRIPTION_NAME = :subscriptionName,"
							+ "TOTAL_SUBSCRIPTION_FEE= :subscriptionFee,DISCOUNT_FEE = :discountFee,SUBSCRIPTION_DESCRIPTION=:subscriptionDescription,"
							+ "MAX_NUMBER_OF_USERS=:maxNumberOfUsers"
							+ "  WHERE ID = :id",
					industryTypeParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	/**
	 * Method is to delete client subscription object from database
	 * 
	 * @param id
	 * @return void
	 * @throws GHNDataAccessException
	 */
	@Override
	public void delete(Integer[] id) throws GHNDataAccessException {
		try {
			// Each id is deleted in its own statement. An empty array deletes nothing, a repeated
			// id matches no row the second time, and a failure stops the loop without undoing
			// earlier deletes in this method.
			for (Integer i : id) {
				jdbcTemplate.update("DELETE FROM GHN_CLIENT_SUBSCRIPTION_PLANS_MASTER WHERE ID = ?", i);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

}
