/*
 * Keeps source volume bands in GHN_CONFIGURATION_SOURCE_VOLUME and maps a percentage to the score
 * of the band that contains it. Writes bind named parameters from the SourceVolume bean's
 * properties, and reads, counts and deletes bind positional parameters. Errors from every method
 * except findByRange are rethrown as GHNDataAccessException, while findByRange answers 0 whenever
 * the lookup fails.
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
public class SourceVolumeDaoImpl implements SourceVolumeDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public void save(SourceVolume sourceVolume) throws GHNException {
		// Placeholders are resolved by property name, so the bean needs a getter for each one,
		// such as getMinPercentage() for :minPercentage.
		SqlParameterSource sourceVolumeParams = new BeanPropertySqlParameterSource(sourceVolume);
		try {
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_CONFIGURATION_SOURCE_VOLUME (SOURCE_NAME, MAX_PERCENTAGE, MIN_PERCENTAGE, SOURCE_VALUE, CREATED_USER_ID,"
							+ "UPDATED_USER_ID,CREATED_DATE ,UPDATED_DATE) "
							+ "VALUES(:sourceName,:maxPercentage,:minPercentage,:sourceValue,:createdUserId,:updatedUserId,:createdDate,:updatedDate)",
					sourceVolumeParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public List<SourceVolume> listAll() throws GHNException {
		List<SourceVolume> list = new ArrayList<SourceVolume>();
		try {
			// An empty table gives an empty list; each row becomes a new SourceVolume filled by
			// column-to-property name matching.
			list = jdbcTemplate.query("SELECT * FROM GHN_CONFIGURATION_SOURCE_VOLUME",
					BeanPropertyRowMapper.newInstance(SourceVolume.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}
	
	@Override
	public void update(SourceVolume sourceVolume) throws GHNDataAccessException {
		try {
			SqlParameterSource params = new BeanPropertySqlParameterSource(sourceVolume);
			// The WHERE clause needs :id set on the bean; the created columns and UPDATED_DATE are
			// left untouched.
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_CONFIGURATION_SOURCE_VOLUME SET SOURCE_NAME = :sourceName,MAX_PERCENTAGE = :maxPercentage,"
							+ "MIN_PERCENTAGE = :minPercentage,SOURCE_VALUE = :sourceValue,UPDATED_USER_ID = :updatedUserId WHERE ID = :id",
					params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public SourceVolume getById(int sourceVolumeId) throws GHNDataAccessException {
		SourceVolume sourceVolume = new SourceVolume();
		try {
			// queryForObject requires exactly one row, so an unknown id ends in
			// GHNDataAccessException rather than an empty object.
			sourceVolume = jdbcTemplate.queryForObject(
					"SELECT * FROM GHN_CONFIGURATION_SOURCE_VOLUME WHERE ID = ?",
					BeanPropertyRowMapper.newInstance(SourceVolume.class), sourceVolumeId);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return sourceVolume;

	}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {
			// Ids are deleted one at a time, so a failure partway leaves the remaining ids in
			// place; a null array fails inside the try and is wrapped too.
			for (Integer id : ids) {
				jdbcTemplate.update(" DELETE FROM GHN_CONFIGURATION_SOURCE_VOLUME WHERE ID = ? ", id);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public boolean isSourceVolumeExists(String sourceName) throws GHNException {
		try {
			Number count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_CONFIGURATION_SOURCE_VOLUME WHERE SOURCE_NAME = ?", Number.class,
					sourceName);
			// COUNT(ID) returns a single non-null number, so any value above zero means at least
			// one band uses this name.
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
	public float findByRange(float sourceVolume) {
		float source = 0;
		try {
			// The percentage is bound to both placeholders; a value of 25 matches a band with
			// MIN_PERCENTAGE 20 and MAX_PERCENTAGE 30, and each bound counts as inside.
			Number volume = jdbcTemplate.queryForObject(
					"SELECT SOURCE_VALUE FROM GHN_CONFIGURATION_SOURCE_VOLUME WHERE MIN_PERCENTAGE <= ? AND MAX_PERCENTAGE >= ?",
					new Object[] { sourceVolume, sourceVolume }, Number.class);
			// A matching row whose SOURCE_VALUE is NULL is also scored 0.
			if (volume == null) {
				source = 0;
			} else {
				source  = volume.floatValue();
			}
		} catch (RuntimeException e) {
			// Zero matching rows or more than one make queryForObject throw, and that case falls
			// back to 0 here.
			return 0;
		}
		return source;
	}
}
