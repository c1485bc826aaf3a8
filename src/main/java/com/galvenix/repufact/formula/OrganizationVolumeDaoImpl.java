/*
 * Handles GHN_CONFIGURATION_ORGANIZATION_VOLUME rows in the same way the language volume DAO
 * handles its table; each row holds a VOLUME_NAME, an inclusive percentage band and a
 * VOLUME_VALUE. Writes bind bean properties by name, and reads map columns onto OrganizationVolume
 * beans. Failures become GHNDataAccessException, except that findByRange returns 0 and
 * getByOccupancyVolume wraps only Spring's DataAccessException.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class OrganizationVolumeDaoImpl implements OrganizationVolumeDao{
	
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public void save(OrganizationVolume organizationVolume) throws GHNException {

		// Named parameters come from the bean's getters, so user ids and dates must already be set
		// on it.
		SqlParameterSource organizationVolumeParams = new BeanPropertySqlParameterSource(organizationVolume);
		try {
			namedParameterJdbcTemplate
					.update("INSERT INTO GHN_CONFIGURATION_ORGANIZATION_VOLUME (VOLUME_NAME, MAX_PERCENTAGE, MIN_PERCENTAGE, VOLUME_VALUE, CREATED_USER_ID,UPDATED_USER_ID,CREATED_DATE,UPDATED_DATE) VALUES(:volumeName,:maxPercentage,:minPercentage,:volumeValue,:createdUserId,:updatedUserId,:createdDate,:updatedDate)",
							organizationVolumeParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public boolean isOrganizationVolumeExists(String volumeName) throws GHNException {
		boolean exists= false;
		try {
			// COUNT returns one row, so count is not null; one or more rows with the name means
			// the name exists.
			Number count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_CONFIGURATION_ORGANIZATION_VOLUME WHERE VOLUME_NAME = ?", Number.class,
					volumeName);
			if (count.intValue() > 0) {
				exists = true;
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return exists;
	}

	@Override
	public List<OrganizationVolume> listAll() throws GHNException {
		
		List<OrganizationVolume> list = new ArrayList<>();
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_CONFIGURATION_ORGANIZATION_VOLUME",
					BeanPropertyRowMapper.newInstance(OrganizationVolume.class));
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void update(OrganizationVolume organizationVolume) throws GHNDataAccessException {
		
		try {
			SqlParameterSource params = new BeanPropertySqlParameterSource(organizationVolume);

			// The CREATED_* columns and UPDATED_DATE are left untouched, and a missing id updates
			// nothing without error.
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_CONFIGURATION_ORGANIZATION_VOLUME SET VOLUME_NAME = :volumeName, "
							+ "MAX_PERCENTAGE = :maxPercentage, " 
							+ "MIN_PERCENTAGE = :minPercentage, "
							+ "VOLUME_VALUE = :volumeValue,"
							+ "UPDATED_USER_ID = :updatedUserId WHERE ID = :id",
					params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public OrganizationVolume getById(int organizationVolumeId) throws GHNDataAccessException {
		
		OrganizationVolume organizationVolume = new OrganizationVolume();

		try {

			// A missing id makes queryForObject throw, and that is wrapped, so the empty bean
			// above is never returned.
			organizationVolume = jdbcTemplate.queryForObject(
					"SELECT * FROM GHN_CONFIGURATION_ORGANIZATION_VOLUME WHERE ID = ?",
					BeanPropertyRowMapper.newInstance(OrganizationVolume.class), organizationVolumeId);

			return organizationVolume;

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
	
	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		
		try {

			// One DELETE runs per id; unknown ids are skipped, and the first failure stops the
			// remaining deletes.
			for (Integer id : ids) {
				jdbcTemplate.update( " DELETE FROM GHN_CONFIGURATION_ORGANIZATION_VOLUME WHERE ID = ? ", id);
			}

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
	
	@Override
	public OrganizationVolume getByOccupancyVolume(int occupancyVolume) throws GHNDataAccessException {
		OrganizationVolume organizationVolume = new OrganizationVolume();

		try {

			// Both placeholders take the same int, selecting the whole row whose band contains it.
			// No match, or two overlapping bands, raise DataAccessException subclasses that are
			// wrapped; other runtime exceptions pass through unwrapped.
			organizationVolume = jdbcTemplate.queryForObject(
					"SELECT * FROM GHN_CONFIGURATION_ORGANIZATION_VOLUME WHERE MIN_PERCENTAGE <= ? AND MAX_PERCENTAGE >= ?",
					BeanPropertyRowMapper.newInstance(OrganizationVolume.class), occupancyVolume, occupancyVolume);

			return organizationVolume;

		} catch (DataAccessException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public float findByRange(float occupancyVolume) {
		
		try {

			// Same band lookup with a float: with bands 0–10 and 11–20, a value of 10.5 matches
			// neither and returns 0. A NULL VOLUME_VALUE also gives 0.
			Number volume = jdbcTemplate.queryForObject(
					"SELECT VOLUME_VALUE FROM GHN_CONFIGURATION_ORGANIZATION_VOLUME WHERE MIN_PERCENTAGE <= ? AND MAX_PERCENTAGE >= ?",
					new Object[] { occupancyVolume, occupancyVolume }, Number.class);

			return (volume == null ? 0 : volume.floatValue());

		} catch (RuntimeException r) {
			// no matching range (or an ambiguous one) counts as zero
			return 0;
		}
	}

}
