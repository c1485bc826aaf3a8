/*
 * Reads and writes an organization's saved filters in GHN_SAVED_FILTERS. It uses JdbcTemplate for
 * positional queries and NamedParameterJdbcTemplate for the bean-bound insert, and each method
 * wraps a RuntimeException in GHNDataAccessException. save inserts a row, takes the generated ID
 * and re-reads that row, so the returned object holds the stored values rather than the argument.
 * @CacheConfig sets tradeReviews as the default cache name for cache annotations in this class.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = "tradeReviews")
public class SavedFiltersDaoImpl implements SavedFiltersDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	
	@Override
	public List<SavedFilters> listAll(int organizationId) throws GHNDataAccessException {
		List<SavedFilters> list = new ArrayList<SavedFilters>();
		try{
			// BeanPropertyRowMapper matches columns to properties by name, turning underscores
			// into camel case, for example FILTER_NAME to filterName. When no rows match, the
			// result is an empty list.
			list =  jdbcTemplate.query("SELECT * FROM GHN_SAVED_FILTERS WHERE ORG_ID = ?",BeanPropertyRowMapper.newInstance(SavedFilters.class),organizationId);
			return list;
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		
	}


	@Override
	public SavedFilters save(SavedFilters savedFilters) throws GHNDataAccessException {
		SavedFilters lastSavedFilter = new SavedFilters();
			try{
				// Each :name placeholder below is read from the matching SavedFilters getter, such
				// as :orgId from getOrgId.
				SqlParameterSource paramMap = new BeanPropertySqlParameterSource(savedFilters);
				KeyHolder keyHolder = new GeneratedKeyHolder();

				// The String array asks the driver to return the ID column as the generated key.
				namedParameterJdbcTemplate.update("INSERT INTO GHN_SAVED_FILTERS" +
												  "(FILTERS,"
												  + "FILTER_NAME,"
												  + "ORG_ID,"
												  + "CREATED_USER_ID,"
												  + "UPDATED_USER_ID,"
												  + "UPDATED_DATE,"
												  + "CREATED_DATE"
												  + ")"
												  + "VALUES"
												  + "(:filters,"
												  + ":filterName,"
												  + ":orgId,"
												  + ":createdUserId,"
												  + ":updatedUserId,"
												  + ":updatedDate,"
												  + ":createdDate)",paramMap, keyHolder, new String[]{"ID"});


				// the generated key identifies the row just inserted
				Number generatedId = keyHolder.getKey();
				// If no row has that id, queryForObject throws, and the error is wrapped like the
				// others.
				lastSavedFilter = jdbcTemplate.queryForObject("SELECT * FROM GHN_SAVED_FILTERS WHERE ID = ?",BeanPropertyRowMapper.newInstance(SavedFilters.class),generatedId.intValue());

				return lastSavedFilter;

			}catch(RuntimeException e){
				throw new GHNDataAccessException(e);
			}
	}


	@Override
	public boolean isExists(String filterName, int organizationId) throws GHNDataAccessException {
		try{
			Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_SAVED_FILTERS WHERE FILTER_NAME = ? AND ORG_ID = ?", new Object[]{filterName,organizationId},Number.class);
			
			// Any count of one or more returns true; for example, two rows sharing the name still
			// return true. Names match by equality as the database compares them.
			if(count.intValue() <= 0 ){
				return false;
			}
			return true;
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
	}


	@Override
	public void delete(int id) throws GHNDataAccessException {
		try{
			// An id with no matching row deletes nothing and raises no error.
			jdbcTemplate.update("DELETE FROM GHN_SAVED_FILTERS WHERE ID = ?",id);
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		
	}

}
