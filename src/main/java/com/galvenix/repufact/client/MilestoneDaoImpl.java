/*
 * Spring JDBC repository that saves, lists, deletes and sums milestone rows in GHN_MILESTONE and
 * reads past milestones from GHN_MILESTONE_HISTORY. Saving batch-inserts one set of parameter
 * sources into both tables, and most reads map columns onto Milestone or MileStoneHistory beans by
 * property name. Results of the two-argument list are kept in the "manageMilestones" cache, and
 * both save and delete clear every entry of that cache so cached lists do not outlive a write.
 * Most database RuntimeExceptions are rethrown as GHNDataAccessException; the two sum methods use
 * GHNException instead.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository

@CacheConfig(cacheNames = "manageMilestones")
public class MilestoneDaoImpl implements MilestoneDao {

	/**
	 * Used for the statements written with positional "?" placeholders.
	 */
	@Inject
	private JdbcTemplate jdbcTemplate;
	/**
	 * Used for the statements written with ":name" placeholders, which are filled from a map or
	 * from bean properties.
	 */
	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	@CacheEvict(allEntries = true)
	public void save(List<Milestone> milestones) throws GHNException {
		// createBatch turns each non-Map element into a BeanPropertySqlParameterSource, so every
		// ":name" placeholder is read from the matching getter of that milestone; the cast in the
		// loop depends on this.
		SqlParameterSource[] milestoneParams = SqlParameterSourceUtils.createBatch(milestones.toArray());
		// Binds milestoneFor and milestoneStatus explicitly as VARCHAR rather than leaving the SQL
		// type to be inferred from the getter's value.
		for (SqlParameterSource milestoneParam : milestoneParams) {
			((BeanPropertySqlParameterSource) milestoneParam).registerSqlType("milestoneFor", Types.VARCHAR);
			((BeanPropertySqlParameterSource) milestoneParam).registerSqlType("milestoneStatus", Types.VARCHAR);
		}
		// batch insert of the milestones
		try {
			// The main insert omits MILESTONE_STATUS and DAYS_REMAINING, while the history insert
			// reuses the same parameter array and adds them, so each saved milestone yields one
			// row in each table.
			namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_MILESTONE (ORGANIZATION_ID,SOURCE_ID,KPI_ID,DEPARTMENT_ID,MILESTONE_FOR,SET_PERCENTAGE, SET_FROM_DATE,SET_TO_DATE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) VALUES(:organizationId,:sourceId,:kpiId,:departmentId,:milestoneFor,:setPercentage,:setFromDate,:setToDate,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
					milestoneParams);
			// the same milestones are also written to the history table
			namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_MILESTONE_HISTORY (ORGANIZATION_ID,SOURCE_ID,KPI_ID,DEPARTMENT_ID,MILESTONE_FOR,SET_PERCENTAGE, SET_FROM_DATE,SET_TO_DATE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID,MILESTONE_STATUS,DAYS_REMAINING) VALUES(:organizationId,:sourceId,:kpiId,:departmentId,:milestoneFor,:setPercentage,:setFromDate,:setToDate,:createdDate,:createdUserId,:updatedDate,:updatedUserId,:milestoneStatus,:daysRemaining)",
					milestoneParams);
		} catch (RuntimeException e) {

			// Any runtime failure from either batch, including a failed cast above, surfaces to
			// callers as GHNDataAccessException.
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * The default cache key is built from both arguments, so each organizationId and milestoneFor
	 * pair is queried once and then served from the cache until save or delete evicts all entries.
	 */
	@Override
	@Cacheable
	public List<Milestone> list(int organizationId, String milestoneFor) throws GHNException {
		List<Milestone> milestones = new ArrayList<Milestone>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("organizationId", organizationId);
		params.put("milestoneFor", milestoneFor);
		try {
			// query returns an empty list when no row matches, replacing the placeholder list
			// created above.
			milestones = namedParameterJdbcTemplate.query(
					"SELECT * FROM GHN_MILESTONE WHERE MILESTONE_FOR=:milestoneFor AND ORGANIZATION_ID=:organizationId",
					params, BeanPropertyRowMapper.newInstance(Milestone.class));

		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);
		}

		return milestones;

	}

	@Override
	@CacheEvict(allEntries = true)
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {
			for (Integer id : ids) {
				// Each id runs as its own statement, so an exception stops the loop at that id and
				// the ids after it are not attempted.
				jdbcTemplate.update(" DELETE FROM GHN_MILESTONE WHERE ID = ? ", id);
			}
		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);
		}

	}

	/**
	 * Unlike the two-argument list, this variant is not cached and reaches the database on every
	 * call.
	 */
	@Override
	public List<Milestone> list(int organizationId, String milestoneFor, int departmentId) throws GHNException {
		List<Milestone> milestones = new ArrayList<Milestone>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("organizationId", organizationId);
		params.put("milestoneFor", milestoneFor);
		params.put("departmentId", departmentId);
		try {
			milestones = namedParameterJdbcTemplate.query(
					"SELECT * FROM GHN_MILESTONE WHERE ORGANIZATION_ID=:organizationId AND MILESTONE_FOR=:milestoneFor AND DEPARTMENT_ID=:departmentId",
					params, BeanPropertyRowMapper.newInstance(Milestone.class));
		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);
		}

		return milestones;

	}

	@Override
	public List<Milestone> listAll() throws GHNException {
		// No exception wrapping here, so a Spring DataAccessException reaches the caller as is.
		List<Milestone> milestones = jdbcTemplate.query(
				"SELECT * FROM GHN_MILESTONE",
				BeanPropertyRowMapper.newInstance(Milestone.class));			
		
		return milestones;
	}

	@Override
	public List<MileStoneHistory> getMilestonesByDateRange(String date) throws GHNException {

		
		// The date is bound as a String, so the strictly-less-than comparison against SET_TO_DATE
		// depends on the database converting that text to the column's type.
		List<MileStoneHistory> milestones = jdbcTemplate
				.query("SELECT * FROM GHN_MILESTONE_HISTORY WHERE SET_TO_DATE < ?", new Object[] { date },
						BeanPropertyRowMapper.newInstance(MileStoneHistory.class));

		return milestones;
	}

	@Override
	public List<MileStoneHistory> getMilestonesByOrgIdAndDateRange(int organizationId, String toDate)
			throws GHNException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("organizationId", organizationId);
		params.put("setToDate", toDate);
		List<MileStoneHistory> milestones = new ArrayList<>();
		try {
			// Each column is aliased to its bean property name so the row mapper fills
			// MileStoneHistory directly; this method also catches only DataAccessException,
			// letting other runtime exceptions pass unwrapped.
			milestones = namedParameterJdbcTemplate.query(
					"SELECT mh.ID as id, MILESTONE_FOR as milestoneFor, mh.SET_PERCENTAGE as setPercentage, " +
			        "mh.SET_FROM_DATE as setFromDate, mh.SET_TO_DATE as setToDate, mh.ORGANIZATION_ID as organizationId, " +
					"mh.DEPARTMENT_ID as departmentId, mh.SOURCE_ID as sourceId, mh.KPI_ID as kpiId, " +
			        "mh.TRAJECTORY_CHANGE as trajectoryChange, mh.DAYS_REMAINING as daysRemaining, " +
					"mh.MILESTONE_STATUS as milestoneStatus, mh.ACTUAL_PERCENTAGE_VALUE as actualPercentageValue, " +
			        "mh.CREATED_USER_ID createdUserId, mh.CREATED_DATE as createdDate, mh.UPDATED_USER_ID as updatedUserId, " +
					"mh.UPDATED_DATE as updatedDate " +
					"FROM GHN_MILESTONE_HISTORY AS mh " +
					"WHERE mh.ORGANIZATION_ID=:organizationId AND mh.SET_TO_DATE < :setToDate",
					params, BeanPropertyRowMapper.newInstance(MileStoneHistory.class));
		}catch(DataAccessException ex) {
			throw new GHNDataAccessException(ex);
		}
		return milestones;

	}

	@Override
	public List<Milestone> listKpiMilestone(int organizationId, String milestoneFor, int kpiId) throws GHNException {
		List<Milestone> milestones = new ArrayList<Milestone>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("organizationId", organizationId);
		params.put("milestoneFor", milestoneFor);
		params.put("kpiId", kpiId);
		try {
			// Narrows the organization and milestoneFor filter to a single KPI.
			milestones = namedParameterJdbcTemplate.query(
					"SELECT * FROM GHN_MILESTONE WHERE ORGANIZATION_ID=:organizationId AND MILESTONE_FOR=:milestoneFor AND KPI_ID=:kpiId",
					params, BeanPropertyRowMapper.newInstance(Milestone.class));
		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);
		}

		return milestones;

	}

	@Override
	public List<Milestone> listKpiMilestone(int organizationId, String milestoneFor) throws GHNException {
		List<Milestone> milestones = new ArrayList<Milestone>();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("organizationId", organizationId);
		params.put("milestoneFor", milestoneFor);
		try {
			// Keeps only KPI-level milestones, meaning rows whose KPI_ID is set.
			milestones = namedParameterJdbcTemplate.query(
					"SELECT * FROM GHN_MILESTONE WHERE MILESTONE_FOR=:milestoneFor AND ORGANIZATION_ID=:organizationId AND KPI_ID IS NOT NULL",
					params, BeanPropertyRowMapper.newInstance(Milestone.class));

		} catch (RuntimeException e) {

			throw new GHNDataAccessException(e);
		}

		return milestones;

	}

	@Override
	public float listAll(int organizationId, String milestoneFor, int departmentId) throws GHNException {
		Float milestonePercentage = 0f;
		try {
		// SUM always yields one row, whose value is null when no milestone matches the filter.
		Number milestoneSetPercentageValue = jdbcTemplate.queryForObject(
				"SELECT SUM(SET_PERCENTAGE) FROM GHN_MILESTONE WHERE ORGANIZATION_ID=? AND MILESTONE_FOR=? AND DEPARTMENT_ID=?",
				new Object[] { organizationId, milestoneFor, departmentId }, Number.class);

			// A null sum becomes 0; for example, matching rows with SET_PERCENTAGE 20 and 35 give
			// 55.0f.
			milestonePercentage = (null==milestoneSetPercentageValue) ? 0 : milestoneSetPercentageValue.floatValue();

		} catch (RuntimeException e) {
			e.printStackTrace();
			// The stack trace is printed before the failure is rethrown as GHNException with the
			// cause attached.
			throw new GHNException("Unable to calculate MILESTONE_SET_PERSENTAGE", e);
		}

		return milestonePercentage;
	}

	/**
	 * Same totalling as the department variant above, but filtered by KPI_ID, with the same
	 * null-to-0 handling and the same error path.
	 */
	@Override
	public float listAllKpi(int organizationId, String milestoneFor, int kpiId) throws GHNException {
		Float milestonePercentage = 0f;
		try {
		Number milestoneSetPercentageValue = jdbcTemplate.queryForObject(
				"SELECT SUM(SET_PERCENTAGE) FROM GHN_MILESTONE WHERE ORGANIZATION_ID=? AND MILESTONE_FOR=? AND KPI_ID=?",
				new Object[] { organizationId, milestoneFor, kpiId }, Number.class);

			milestonePercentage = (null==milestoneSetPercentageValue) ? 0 : milestoneSetPercentageValue.floatValue();

		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNException("Unable to calculate MILESTONE_SET_PERSENTAGE", e);
		}

		return milestonePercentage;
	}

}
