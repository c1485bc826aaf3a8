/*
 * Reads and writes GHN_CONFIGURATION_SENTIMENT_POLARITY through Spring JDBC, mapping rows onto
 * SentimentPolarity by matching column names to bean properties. Most reads are cached in the
 * shared "dashboard" cache, and save, update and delete clear that whole cache so later reads see
 * the change. Nearly every method wraps runtime failures, including empty results, in
 * GHNDataAccessException.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames="dashboard")
public class SentimentPolarityDaoImpl implements SentimentPolarityDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	

	/**
	 * Clears every entry rather than one key, because a new band can change cached minimums,
	 * maximums, lists and name lookups alike.
	 */
	@CacheEvict(allEntries = true)
	@Override
	public void save(SentimentPolarity sentimentPolarity) throws GHNException {

		// Each :name placeholder is read from the SentimentPolarity getter of the same name;
		// nothing here fills the user ids or dates, so the caller must.
		SqlParameterSource sentimentPolarityParams = new BeanPropertySqlParameterSource(sentimentPolarity);
		
		String insertSentimentPolaritySql = "INSERT INTO GHN_CONFIGURATION_SENTIMENT_POLARITY" 
				+ " (SENTIMENT_NAME, MAX_PERCENTAGE, MIN_PERCENTAGE, SENTIMENT_VALUE, CREATED_USER_ID,"
				+ "UPDATED_USER_ID, CREATED_DATE,UPDATED_DATE)"
				+ " VALUES(:sentimentName,:maxPercentage,:minPercentage,:sentimentValue,:createdUserId,:updatedUserId,:createdDate,:updatedDate)";
		try {
			namedParameterJdbcTemplate.update(insertSentimentPolaritySql, sentimentPolarityParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Cacheable
	public boolean isSentimentPolarityExists(String setimentName) throws GHNException {
		try {
			String queryString = "SELECT COUNT(ID) FROM GHN_CONFIGURATION_SENTIMENT_POLARITY WHERE SENTIMENT_NAME = ?";
			// COUNT always yields one row, so there is no empty-result case; any count above zero
			// means the name exists.
			Number count = jdbcTemplate.queryForObject(queryString, Number.class, setimentName);
			if (count.intValue() > 0) {
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Cacheable
	public List<SentimentPolarity> listAll() throws GHNException {
		String querySentimentPolarities = "SELECT * FROM GHN_CONFIGURATION_SENTIMENT_POLARITY";

		List<SentimentPolarity> list = new ArrayList<SentimentPolarity>();
		try {
			// An empty table gives an empty list, not null.
			list = jdbcTemplate.query(querySentimentPolarities,
					BeanPropertyRowMapper.newInstance(SentimentPolarity.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	@CacheEvict(allEntries = true)
	public void update(SentimentPolarity sentimentPolarity) throws GHNDataAccessException {

		try {
			SqlParameterSource params = new BeanPropertySqlParameterSource(sentimentPolarity);

			// CREATED_USER_ID, CREATED_DATE and UPDATED_DATE are left as stored; an id with no row
			// changes nothing and raises no error.
			String sql = "UPDATE GHN_CONFIGURATION_SENTIMENT_POLARITY SET SENTIMENT_NAME = :sentimentName,"
					+ "MAX_PERCENTAGE = :maxPercentage,MIN_PERCENTAGE = :minPercentage,"
					+ "SENTIMENT_VALUE = :sentimentValue,UPDATED_USER_ID = :updatedUserId WHERE ID = :id";

			namedParameterJdbcTemplate.update(sql, params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Cacheable
	public SentimentPolarity getById(int sentimentPolarityId) throws GHNDataAccessException {
		SentimentPolarity sentimentPolarity = new SentimentPolarity();
		try {

			String sql = "SELECT * FROM GHN_CONFIGURATION_SENTIMENT_POLARITY WHERE ID = ?";

			// queryForObject throws on no row or on several rows, and the catch wraps it, so a
			// missing id never returns null and the empty object made above is discarded.
			sentimentPolarity = jdbcTemplate.queryForObject(sql,
					BeanPropertyRowMapper.newInstance(SentimentPolarity.class), new Object[] { sentimentPolarityId });
			return sentimentPolarity;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}
	
	/**
	 * Not cached, so each call reads the table. The argument is lowercased in SQL before
	 * comparing; whether stored mixed-case names match depends on the column's collation.
	 */
	public SentimentPolarity getSentimentPolarityByName(String polarityName) throws GHNDataAccessException {
		try {
			String sql = "SELECT * FROM GHN_CONFIGURATION_SENTIMENT_POLARITY WHERE SENTIMENT_NAME = LOWER(?)";
			SentimentPolarity sentimentPolarity = jdbcTemplate.queryForObject(sql,
					BeanPropertyRowMapper.newInstance(SentimentPolarity.class), new Object[] { polarityName });
			return sentimentPolarity;
		}catch(RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@CacheEvict(allEntries = true)
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {

			String sql = " DELETE FROM GHN_CONFIGURATION_SENTIMENT_POLARITY WHERE ID = ? ";
			// One statement per id. @CacheEvict runs only after a normal return, so if a delete
			// fails, the earlier deletes are not undone here and the cache is not cleared.
			for (Integer id : ids) {
				jdbcTemplate.update(sql, new Object[] { id });
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}
	
	@Cacheable
	public Float getMinimumPercentage() throws GHNDataAccessException {
		try {
			String queryString = "SELECT MIN(MIN_PERCENTAGE) AS minPercentage FROM  GHN_CONFIGURATION_SENTIMENT_POLARITY";
			// MIN over an empty table is SQL NULL, which comes back as null and is reported as 0;
			// bands with minimums 0, 40 and 70 give 0.0.
			Number percentage = jdbcTemplate.queryForObject(queryString, Number.class);
			return (percentage==null?0f:percentage.floatValue());
		}catch(RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		
	}

	@Cacheable
	public Float getMaximumPercentage() throws GHNDataAccessException {
		try {
			String queryString = "SELECT MAX(MAX_PERCENTAGE) AS maxPercentage FROM  GHN_CONFIGURATION_SENTIMENT_POLARITY";
			// Likewise an empty table gives 0; bands with maximums 39, 69 and 100 give 100.0.
			Number percentage = jdbcTemplate.queryForObject(queryString, Number.class);
			return (percentage==null?0f:percentage.floatValue());
		}catch(RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		
	}

	@Cacheable
	public String getSentimentName(float percentage, boolean isMinimum) throws GHNDataAccessException {
		String sentimentName = "";
		try {
			// Exact float equality on one bound: with minimums 0, 40 and 70, an input of 40
			// returns that band's name, while 50 matches no row and ends in a wrapped empty-result
			// error. Only SENTIMENT_NAME is selected, so the row mapper fills just that property.
			if (isMinimum) {
				String sql = "SELECT SENTIMENT_NAME FROM  GHN_CONFIGURATION_SENTIMENT_POLARITY WHERE MIN_PERCENTAGE = ?";
				sentimentName = jdbcTemplate.queryForObject(sql,
						BeanPropertyRowMapper.newInstance(SentimentPolarity.class), new Object[] { percentage })
						.getSentimentName();
			} else {
				String sql = "SELECT SENTIMENT_NAME FROM  GHN_CONFIGURATION_SENTIMENT_POLARITY WHERE MAX_PERCENTAGE = ?";
				sentimentName = jdbcTemplate.queryForObject(sql,
						BeanPropertyRowMapper.newInstance(SentimentPolarity.class), new Object[] { percentage })
						.getSentimentName();
			}
			return sentimentName;
		}catch(RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		

	}
	
	@Cacheable
	@Override
	public String getSentimentPolarity(int percentage) {
		try {
			// Bounds are inclusive: with bands 0–39 and 40–69, an input of 40 picks the second. No
			// match returns null, but overlapping bands that both contain the value throw an
			// unwrapped size error.
			String sql = "SELECT * FROM GHN_CONFIGURATION_SENTIMENT_POLARITY WHERE " +
			         " MIN_PERCENTAGE <= ? AND MAX_PERCENTAGE >= ?";
			String sentiment =  jdbcTemplate.queryForObject(sql, BeanPropertyRowMapper.newInstance(SentimentPolarity.class), new Object[]{percentage,percentage}).getSentimentName();
			return sentiment;
		}catch(EmptyResultDataAccessException e) {
			return null;
		}
	}
}
