/*
 * Stores source volume bands in GHN_CONFIGURATION_SOURCE_POPULARITY and looks up the score that
 * belongs to a percentage. Inserts and updates fill their SQL from the bean's properties through
 * the named-parameter template, while counts, selects and deletes use positional parameters on the
 * plain template. All methods except findByRange rethrow runtime data-access errors as
 * GHNDataAccessException, and findByRange turns any failure into a score of 0.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class SourcePopularityDaoImpl implements SourcePopularityDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public void save(SourcePopularity sourcePopularity) throws GHNException {
		// Each :name placeholder is filled from the bean's matching getter, so :sourceName comes
		// from getSourceName().
		SqlParameterSource sourcePopularityParams = new BeanPropertySqlParameterSource(sourcePopularity);
		try {
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_CONFIGURATION_SOURCE_POPULARITY (SOURCE_NAME, MAX_PERCENTAGE, MIN_PERCENTAGE, SOURCE_VALUE, CREATED_USER_ID , UPDATED_USER_ID, CREATED_DATE , UPDATED_DATE) "
							+ "VALUES(:sourceName,:maxPercentage,:minPercentage,:sourceValue,:createdUserId,:updatedUserId,:createdDate,:updatedDate)",
					sourcePopularityParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public boolean isSourcePopularityExists(String sourceName) throws GHNException {
		try {
			// COUNT always yields one row, so count is not null here; one or more matches,
			// duplicate names included, gives true.
			Number count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_CONFIGURATION_SOURCE_POPULARITY WHERE SOURCE_NAME = ?", Number.class,
					sourceName);
			if (count.intValue() <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<SourcePopularity> listAll() throws GHNException {
		List<SourcePopularity> list = new ArrayList<SourcePopularity>();
		try {
			// SOURCE_NAME-style columns map to sourceName-style properties, and an empty table
			// gives an empty list.
			list = jdbcTemplate.query("SELECT * FROM GHN_CONFIGURATION_SOURCE_POPULARITY",
					BeanPropertyRowMapper.newInstance(SourcePopularity.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}
	
	@Override
	public void update(SourcePopularity sourcePopularity) throws GHNDataAccessException {
		try {
			SqlParameterSource params = new BeanPropertySqlParameterSource(sourcePopularity);
			// Created user, created date and UPDATED_DATE keep their stored values; an id that
			// matches no row changes nothing and raises no error.
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_CONFIGURATION_SOURCE_POPULARITY SET SOURCE_NAME = :sourceName,MAX_PERCENTAGE = :maxPercentage,"
							+ "MIN_PERCENTAGE = :minPercentage,SOURCE_VALUE = :sourceValue,UPDATED_USER_ID = :updatedUserId WHERE ID = :id",
					params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public SourcePopularity getById(int sourcePopularityId) throws GHNDataAccessException {
		SourcePopularity sourcePopularity = new SourcePopularity();
		try {
			// A missing id makes queryForObject throw, so the empty object created above is never
			// returned.
			sourcePopularity = jdbcTemplate.queryForObject(
					"SELECT * FROM GHN_CONFIGURATION_SOURCE_POPULARITY WHERE ID = ?",
					BeanPropertyRowMapper.newInstance(SourcePopularity.class), sourcePopularityId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return sourcePopularity;
	}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {
			// Each id gets its own statement; the loop stops at the first failure, leaving later
			// ids untried, and an empty array runs none.
			for (Integer id : ids) {
				jdbcTemplate.update(" DELETE FROM GHN_CONFIGURATION_SOURCE_POPULARITY WHERE ID = ? ", id);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public float findByRange(float value) throws GHNDataAccessException {
		float sourceValue = 0;
		try {
			// Both bounds are inclusive: for a band from 40 to 60, the values 40, 52.5 and 60 all
			// return that band's SOURCE_VALUE.
			Number sourcePopularity = jdbcTemplate.queryForObject(
					"SELECT SOURCE_VALUE FROM GHN_CONFIGURATION_SOURCE_POPULARITY WHERE MIN_PERCENTAGE <= ? AND MAX_PERCENTAGE >= ?",
					new Object[] { value, value }, Number.class);
			if (sourcePopularity == null) {
				sourceValue = 0;
			} else {
				sourceValue = sourcePopularity.floatValue();
			}
		} catch (RuntimeException e) {
			// No matching band, or an edge value like 60 that fits both 40–60 and 60–80, makes
			// queryForObject throw, so the caller gets 0, the same as for a database error.
			return 0;
		}
		return sourceValue;
	}
}
