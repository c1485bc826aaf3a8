/*
 * JDBC repository for saved searches in GHN_SAVED_SEARCH, mapping rows to SavedSearch beans by
 * matching column names to property names. The single-argument listAll is cached per organization
 * id in the tradeReviews cache, and save and delete clear that whole cache so a later listAll
 * reads fresh rows. The per-user listAll and isExists always query the database. Every method
 * rethrows runtime failures wrapped in GHNDataAccessException.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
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
public class SavedSearchDaoImpl implements SavedSearchDao {
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Inserts the bean's properties as named parameters, then re-reads the new row by its
	 * generated ID, so the returned object holds what the database stored rather than the input
	 * bean. A missing key surfaces as a NullPointerException, which is wrapped like any other
	 * failure.
	 */
	@Override
	@CacheEvict(value = "tradeReviews", allEntries = true)
	public SavedSearch save(SavedSearch savedSearch) throws GHNDataAccessException {
		SavedSearch savedSearchObject = new SavedSearch();
		try {
			SqlParameterSource params = new BeanPropertySqlParameterSource(savedSearch);
			KeyHolder keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update("INSERT INTO GHN_SAVED_SEARCH(SEARCH_TITLE,"
					+ "SEARCH_TEXT,ORG_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID)"
					+ "VALUES(:searchTitle,:searchText,:orgId,:createdDate,:createdUserId,"
					+ ":updatedDate,:updatedUserId)", params, keyHolder, new String[] { "ID" });

			Number generatedId = keyHolder.getKey();
			savedSearchObject = jdbcTemplate.queryForObject("SELECT * FROM GHN_SAVED_SEARCH WHERE ID = ?",
					BeanPropertyRowMapper.newInstance(SavedSearch.class), new Object[] { generatedId.intValue() });
			return savedSearchObject;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Keyed by organization id; a cache hit returns the stored list without a query, so rows
	 * written other than through save and delete stay unseen until the cache is cleared.
	 */
	@Override
	@Cacheable
	public List<SavedSearch> listAll(int organizationId) throws GHNDataAccessException {
		List<SavedSearch> list = new ArrayList<>();
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_SAVED_SEARCH WHERE ORG_ID = ?",
					new BeanPropertyRowMapper(SavedSearch.class), new Object[] { organizationId });
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * allEntries clears the cached lists of every organization, not only the one that owned the
	 * deleted row.
	 */
	@Override
	@CacheEvict(value = "tradeReviews", allEntries = true)
	public void delete(int id) throws GHNDataAccessException {
		try {
			jdbcTemplate.update("DELETE FROM GHN_SAVED_SEARCH WHERE ID = ?", id);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Compares the given text with SEARCH_TITLE, not SEARCH_TEXT, within one organization; any
	 * count above zero means true.
	 */
	@Override
	public boolean isExists(String searchText, int organizationId) throws GHNDataAccessException {
		try {
			Number count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_SAVED_SEARCH WHERE SEARCH_TITLE = ? AND ORG_ID = ?",
					new Object[] { searchText, organizationId }, Number.class);
			if (count.intValue() <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Narrows the list to searches created by one user; it is not cached, so it always returns
	 * current rows.
	 */
	@Override
	public List<SavedSearch> listAll(int organizationId, int userId) throws GHNDataAccessException {
		List<SavedSearch> list = new ArrayList<>();
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_SAVED_SEARCH WHERE ORG_ID = ? AND CREATED_USER_ID=?",
					BeanPropertyRowMapper.newInstance(SavedSearch.class), new Object[] { organizationId ,userId});
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

}
