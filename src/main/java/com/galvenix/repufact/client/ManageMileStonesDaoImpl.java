/*
 * Reads and writes milestone rows in GHN_MILESTONE and archives them into GHN_MILESTONE_HISTORY.
 * Lookups and counts use positional JdbcTemplate queries, while inserts use named-parameter
 * statements filled from a MilestoneUI bean. The milestone kind (department, KPI, source or
 * organization-wide) picks which foreign-key column is written and which lookup table is joined to
 * supply a display name. Replacing a milestone copies the old values into history, deletes the old
 * row and then inserts the new one; _save archives and deletes a single row the same way with no
 * replacement. The methods that change rows (save, delete, _save) clear the whole manageMilestones
 * cache, which otherwise holds the per-source counts, and database failures are rethrown wrapped
 * in GHNDataAccessException or GHNException.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring registers this as a repository. The class-level cache name lets the method annotations
 * below omit it, so the sourceIdCount results and the evictions in save, delete and _save all
 * target the one manageMilestones cache.
 */
@Repository
@CacheConfig(cacheNames = "manageMilestones")
public class ManageMileStonesDaoImpl implements ManageMileStonesDao{
	/**
	 * Used for positional-parameter queries, the counts and the plain delete by id.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Used where the SQL takes :name parameters filled from a MilestoneUI bean or a map, and for
	 * capturing the generated ID on insert.
	 */
	@Autowired
	private  NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	/**
	 * Passed to CustomExceptionMessages so that the error texts for getById, the exists checks and
	 * the list-all queries come from message resources.
	 */
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * Writes the new milestone and returns its generated ID, or 0 when no key came back. With
	 * parmeter "BOTH" it archives the milestoneHistory values, deletes the row with
	 * milestoneHistory's id, then inserts milestone; "SINGLE" only inserts; any other value runs
	 * no SQL and returns 0. A null parmeter or a null milestoneFor fails with a
	 * NullPointerException, which is rethrown as GHNDataAccessException. All cache entries are
	 * dropped once the call returns normally.
	 */
	@Override
	@CacheEvict(allEntries = true)
	public int save(MilestoneUI milestone,MilestoneUI milestoneHistory,String parmeter) throws GHNDataAccessException{
		int id=0;
		// Only the insert into GHN_MILESTONE receives this holder. The history insert never gets
		// it, so its key cannot overwrite the returned id.
		KeyHolder keyHolder = new GeneratedKeyHolder();
		try {
			BeanPropertySqlParameterSource paramSource = new BeanPropertySqlParameterSource(milestone);
			// The kind and status are bound as VARCHAR, so their values reach the database as text
			// rather than leaving the driver to infer a type.
			paramSource.registerSqlType("milestoneFor", Types.VARCHAR);
			paramSource.registerSqlType("milestoneStatus", Types.VARCHAR);
			// The history insert and the delete read milestoneHistory, while the new row reads
			// milestone, so the two beans may carry different ids and values.
			if (parmeter.equals("BOTH")) {
				BeanPropertySqlParameterSource paramSourceHistory = new BeanPropertySqlParameterSource(milestoneHistory);
				// Same VARCHAR binding as above, applied to the archived bean.
				paramSourceHistory.registerSqlType("milestoneFor", Types.VARCHAR);
				paramSourceHistory.registerSqlType("milestoneStatus", Types.VARCHAR);
				// The kind picks which foreign-key column (DEPARTMENT_ID, KPI_ID or SOURCE_ID) is
				// written to both tables; the final else writes none of them, leaving only
				// ORGANIZATION_ID.
				if (milestone.getMilestoneFor().equals(MileStoneFor.DepartmentFactor)) {
					// The history insert comes first so that the old values are kept before the
					// delete removes the live row. History also stores ACTUAL_PERCENTAGE_VALUE,
					// which the live-table insert does not write.
					namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE_HISTORY(MILESTONE_FOR,SET_PERCENTAGE,SET_FROM_DATE,SET_TO_DATE,ORGANIZATION_ID,DEPARTMENT_ID,"
							+ "DAYS_REMAINING,MILESTONE_STATUS,TRAJECTORY_CHANGE,ACTUAL_PERCENTAGE_VALUE,CREATED_DATE,CREATED_USER_ID)"
							+ "VALUES(:milestoneFor,:setPercentage,:setFromDate,:setToDate,:organizationId,:departmentId,:daysRemaining,:milestoneStatus,"
							+ ":trajectoryChange,:actualPercentageValue,:createdDate,:createdUserId)", paramSourceHistory);
					// Deletes by milestoneHistory's id, so the caller must set it to the row being
					// replaced. An id that matches nothing deletes nothing, and the insert still
					// runs.
					jdbcTemplate.update("DELETE FROM GHN_MILESTONE WHERE ID = ?", milestoneHistory.getId());
					// The String array asks the driver to return the ID column as the generated
					// key into keyHolder.
					namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE(MILESTONE_FOR,SET_PERCENTAGE,SET_FROM_DATE,SET_TO_DATE,ORGANIZATION_ID,DEPARTMENT_ID,"
							+ "DAYS_REMAINING,MILESTONE_STATUS,TRAJECTORY_CHANGE,CREATED_DATE,CREATED_USER_ID)"
							+ "VALUES(:milestoneFor,:setPercentage,:setFromDate,:setToDate,:organizationId,:departmentId,:daysRemaining,:milestoneStatus,"
							+ ":trajectoryChange,:createdDate,:createdUserId)", paramSource, keyHolder, new String[] {"ID"});
				} else if (milestone.getMilestoneFor().equals(MileStoneFor.KpiFactor)) {
					namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE_HISTORY(MILESTONE_FOR,SET_PERCENTAGE,SET_FROM_DATE,SET_TO_DATE,ORGANIZATION_ID,KPI_ID,"
							+ "DAYS_REMAINING,MILESTONE_STATUS,TRAJECTORY_CHANGE,ACTUAL_PERCENTAGE_VALUE,CREATED_DATE,CREATED_USER_ID)"
							+ "VALUES(:milestoneFor,:setPercentage,:setFromDate,:setToDate,:organizationId,:kpiId,:daysRemaining,:milestoneStatus,"
							+ ":trajectoryChange,:actualPercentageValue,:createdDate,:createdUserId)", paramSourceHistory);
					jdbcTemplate.update("DELETE FROM GHN_MILESTONE WHERE ID = ?", milestoneHistory.getId());
					namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE(MILESTONE_FOR,SET_PERCENTAGE,SET_FROM_DATE,SET_TO_DATE,ORGANIZATION_ID,KPI_ID,"
							+ "DAYS_REMAINING,MILESTONE_STATUS,TRAJECTORY_CHANGE,CREATED_DATE,CREATED_USER_ID)"
							+ "VALUES(:milestoneFor,:setPercentage,:setFromDate,:setToDate,:organizationId,:kpiId,:daysRemaining,:milestoneStatus,"
							+ ":trajectoryChange,:createdDate,:createdUserId)", paramSource, keyHolder, new String[] {"ID"});
				} else if (milestone.getMilestoneFor().equals(MileStoneFor.SourceFactor)) {
					namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE_HISTORY(MILESTONE_FOR,SET_PERCENTAGE,SET_FROM_DATE,SET_TO_DATE,ORGANIZATION_ID,SOURCE_ID,"
							+ "DAYS_REMAINING,MILESTONE_STATUS,TRAJECTORY_CHANGE,ACTUAL_PERCENTAGE_VALUE,CREATED_DATE,CREATED_USER_ID)"
							+ "VALUES(:milestoneFor,:setPercentage,:setFromDate,:setToDate,:organizationId,:sourceId,:daysRemaining,:milestoneStatus,"
							+ ":trajectoryChange,:actualPercentageValue,:createdDate,:createdUserId)", paramSourceHistory);
					jdbcTemplate.update("DELETE FROM GHN_MILESTONE WHERE ID = ?", milestoneHistory.getId());
					namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE(MILESTONE_FOR,SET_PERCENTAGE,SET_FROM_DATE,SET_TO_DATE,ORGANIZATION_ID,SOURCE_ID,"
							+ "DAYS_REMAINING,MILESTONE_STATUS,TRAJECTORY_CHANGE,CREATED_DATE,CREATED_USER_ID)"
							+ "VALUES(:milestoneFor,:setPercentage,:setFromDate,:setToDate,:organizationId,:sourceId,:daysRemaining,:milestoneStatus,"
							+ ":trajectoryChange,:createdDate,:createdUserId)", paramSource, keyHolder, new String[] {"ID"});
				} else {
					namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE_HISTORY(MILESTONE_FOR,SET_PERCENTAGE,SET_FROM_DATE,SET_TO_DATE,ORGANIZATION_ID,"
							+ "DAYS_REMAINING,MILESTONE_STATUS,TRAJECTORY_CHANGE,ACTUAL_PERCENTAGE_VALUE,CREATED_DATE,CREATED_USER_ID)"
							+ "VALUES(:milestoneFor,:setPercentage,:setFromDate,:setToDate,:organizationId,:daysRemaining,:milestoneStatus,:trajectoryChange,"
							+ ":actualPercentageValue,:createdDate,:createdUserId)", paramSourceHistory);
					jdbcTemplate.update("DELETE FROM GHN_MILESTONE WHERE ID = ?", milestoneHistory.getId());
					namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE(MILESTONE_FOR,SET_PERCENTAGE,SET_FROM_DATE,SET_TO_DATE,ORGANIZATION_ID,"
							+ "DAYS_REMAINING,MILESTONE_STATUS,TRAJECTORY_CHANGE,CREATED_DATE,CREATED_USER_ID)"
							+ "VALUES(:milestoneFor,:setPercentage,:setFromDate,:setToDate,:organizationId,:daysRemaining,:milestoneStatus,:trajectoryChange,"
							+ ":createdDate,:createdUserId)", paramSource, keyHolder, new String[] {"ID"});
				}
			} else if(parmeter.equals("SINGLE")){
				// Uses the same column choice as the BOTH branch, but with no archive and no
				// delete, so any existing rows stay.
				if (milestone.getMilestoneFor().equals(MileStoneFor.DepartmentFactor)) {
					namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE(MILESTONE_FOR,SET_PERCENTAGE,SET_FROM_DATE,SET_TO_DATE,ORGANIZATION_ID,DEPARTMENT_ID,"
							+ "DAYS_REMAINING,MILESTONE_STATUS,TRAJECTORY_CHANGE,CREATED_DATE,CREATED_USER_ID)"
							+ "VALUES(:milestoneFor,:setPercentage,:setFromDate,:setToDate,:organizationId,:departmentId,:daysRemaining,:milestoneStatus,"
							+ ":trajectoryChange,:createdDate,:createdUserId)", paramSource, keyHolder, new String[] {"ID"});
				} else if (milestone.getMilestoneFor().equals(MileStoneFor.KpiFactor)) {
					namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE(MILESTONE_FOR,SET_PERCENTAGE,SET_FROM_DATE,SET_TO_DATE,ORGANIZATION_ID,KPI_ID,"
							+ "DAYS_REMAINING,MILESTONE_STATUS,TRAJECTORY_CHANGE,CREATED_DATE,CREATED_USER_ID)"
							+ "VALUES(:milestoneFor,:setPercentage,:setFromDate,:setToDate,:organizationId,:kpiId,:daysRemaining,:milestoneStatus,"
							+ ":trajectoryChange,:createdDate,:createdUserId)", paramSource, keyHolder, new String[] {"ID"});
				} else if (milestone.getMilestoneFor().equals(MileStoneFor.SourceFactor)) {
					namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE(MILESTONE_FOR,SET_PERCENTAGE,SET_FROM_DATE,SET_TO_DATE,ORGANIZATION_ID,SOURCE_ID,"
							+ "DAYS_REMAINING,MILESTONE_STATUS,TRAJECTORY_CHANGE,CREATED_DATE,CREATED_USER_ID)"
							+ "VALUES(:milestoneFor,:setPercentage,:setFromDate,:setToDate,:organizationId,:sourceId,:daysRemaining,:milestoneStatus,"
							+ ":trajectoryChange,:createdDate,:createdUserId)", paramSource, keyHolder, new String[] {"ID"});
				} else {
					// For the remaining kind, only the organization-level columns are written.
					namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE(MILESTONE_FOR,SET_PERCENTAGE,SET_FROM_DATE,SET_TO_DATE,ORGANIZATION_ID,"
							+ "DAYS_REMAINING,MILESTONE_STATUS,TRAJECTORY_CHANGE,CREATED_DATE,CREATED_USER_ID)"
							+ "VALUES(:milestoneFor,:setPercentage,:setFromDate,:setToDate,:organizationId,:daysRemaining,:milestoneStatus,:trajectoryChange,"
							+ ":createdDate,:createdUserId)", paramSource, keyHolder, new String[] {"ID"});
				}
			}
			// getKey returns null when no insert ran, which leaves id at 0.
			if (keyHolder.getKey() != null) {
				id = keyHolder.getKey().intValue();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new GHNDataAccessException("Unable to save MileStone", e);
		}
		return id;
	}

	/**
	 * Lists one organization's milestones of one kind, newest first, each with the name of its
	 * department, KPI, source or organization joined in. mileStoneFor must equal an enum
	 * constant's name exactly, e.g. "KpiFactor". Any other string returns an empty list, and null
	 * fails into GHNDataAccessException.
	 */
	@Override
	public List<MilestoneUI> list(String mileStoneFor,int organizationId) throws GHNDataAccessException {
		List<MilestoneUI> list = new ArrayList<MilestoneUI>();
		try {
			if(mileStoneFor.equals(MileStoneFor.DepartmentFactor.name())){
			list = jdbcTemplate.query("SELECT m.*,d.DEPARTMENT_NAME FROM GHN_MILESTONE m,GHN_DEPARTMENT d " + 
					" WHERE m.DEPARTMENT_ID = d.ID AND m.MILESTONE_FOR = ? AND m.ORGANIZATION_ID = ? ORDER BY m.CREATED_DATE DESC", BeanPropertyRowMapper.newInstance(MilestoneUI.class),mileStoneFor,organizationId);
			}
			else if(mileStoneFor.equals(MileStoneFor.KpiFactor.name())){
			// The KPI join runs through the organization mapping table, which can match one
			// milestone more than once; GROUP BY M.ID keeps one row per milestone.
			list = jdbcTemplate.query("SELECT M.*,KIM.KPI_NAME FROM GHN_MILESTONE M,GHN_KPI_INDUSTRY_MASTER KIM,GHN_KPI_ORGANIZATION_MAPPING KOM " + 
					" WHERE M.KPI_ID = KIM.ID AND  M.KPI_ID = KOM.KPI_ID AND KOM.KPI_ID = KIM.ID AND M.MILESTONE_FOR = ? AND M.ORGANIZATION_ID = ?" + 
					" GROUP BY M.ID ORDER BY M.CREATED_DATE DESC", BeanPropertyRowMapper.newInstance(MilestoneUI.class),mileStoneFor,organizationId);
			}
			else if(mileStoneFor.equals(MileStoneFor.SourceFactor.name())){
			list = jdbcTemplate.query("SELECT m.*,s.SOURCE_NAME FROM GHN_MILESTONE m,GHN_SOURCE_MASTER s " + 
					" WHERE m.SOURCE_ID = s.ID AND m.MILESTONE_FOR = ? AND m.ORGANIZATION_ID = ? ORDER BY m.CREATED_DATE DESC", BeanPropertyRowMapper.newInstance(MilestoneUI.class),mileStoneFor,organizationId);
			}
			else if(mileStoneFor.equals(MileStoneFor.Repufactor.name())){
			// The organization join only supplies ORGANIZATION_FULL_NAME; rows are still filtered
			// by the given organization id.
			list = jdbcTemplate.query("SELECT m.*,o.ORGANIZATION_FULL_NAME FROM GHN_MILESTONE m,GHN_ORGANIZATION o " + 
					" WHERE m.ORGANIZATION_ID = o.ID AND m.MILESTONE_FOR = ? AND m.ORGANIZATION_ID = ? ORDER BY m.CREATED_DATE DESC", BeanPropertyRowMapper.newInstance(MilestoneUI.class),mileStoneFor,organizationId);
			}
			
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Milestones List Not Found", e);
		}
	}

	/**
	 * Loads one milestone by milestone.getId(), with getFactorName deciding the join.
	 * "Department", "Kpi" and "Source" are matched case-sensitively, and any other value,
	 * including a mistyped one, joins the organization table. A null factor name fails into the
	 * generic runtime message.
	 */
	@Override
	public MilestoneUI getById(MilestoneUI milestone) throws GHNDataAccessException {
		MilestoneUI mileStoneUI = new MilestoneUI();
		try {
			String factorName = milestone.getFactorName();
			MapSqlParameterSource hashMap = new MapSqlParameterSource();
			hashMap.addValue("id", milestone.getId());
			if (factorName.equals("Department")) {
				mileStoneUI = namedParameterJdbcTemplate.queryForObject(
						"SELECT m.*,d.DEPARTMENT_NAME FROM GHN_MILESTONE m,GHN_DEPARTMENT d "
								+ " WHERE m.DEPARTMENT_ID = d.ID AND m.ID = :id ORDER BY m.CREATED_DATE DESC",
						hashMap, BeanPropertyRowMapper.newInstance(MilestoneUI.class));
			} else if(factorName.equals("Kpi")){
				mileStoneUI = namedParameterJdbcTemplate.queryForObject(
						"SELECT m.*,kim.KPI_NAME FROM GHN_MILESTONE m,GHN_KPI_INDUSTRY_MASTER kim"
					+	" WHERE m.KPI_ID = kim.ID AND m.ID = :id ORDER BY m.CREATED_DATE DESC",
						hashMap, BeanPropertyRowMapper.newInstance(MilestoneUI.class));
			} else if(factorName.equals("Source")){
				mileStoneUI = namedParameterJdbcTemplate.queryForObject(
						"SELECT m.*,s.SOURCE_NAME FROM GHN_MILESTONE m,GHN_SOURCE_MASTER s "
					+	" WHERE m.SOURCE_ID = s.ID AND m.ID = :id ORDER BY m.CREATED_DATE DESC",
						hashMap, BeanPropertyRowMapper.newInstance(MilestoneUI.class));
			} else {
				mileStoneUI = namedParameterJdbcTemplate.queryForObject(
						"SELECT m.*,o.ORGANIZATION_FULL_NAME FROM GHN_MILESTONE m,GHN_ORGANIZATION o "
					+	" WHERE m.ORGANIZATION_ID = o.ID AND m.ID = :id ORDER BY m.CREATED_DATE DESC",
						hashMap, BeanPropertyRowMapper.newInstance(MilestoneUI.class));
			}
			
		} catch (EmptyResultDataAccessException e) {
			// EmptyResultDataAccessException is a subclass of
			// IncorrectResultSizeDataAccessException, so this catch must stay ahead of the next
			// one, since Java rejects a subclass caught after its parent.
			String message = CustomExceptionMessages.dataNotFoundExceptionMessage("MileStone", messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (IncorrectResultSizeDataAccessException e1) {
			// More than one joined row, for example when the lookup table holds two entries with
			// the same ID, lands here with the duplicate message.
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("MileStone", messageSource);
			throw new GHNDataAccessException(message, e1);
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("MileStone", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return mileStoneUI;
	}

	/**
	 * Deletes one row by id; a missing row is not an error. The cache is cleared after a
	 * successful call so that cached source counts are recomputed.
	 */
	@Override
	@CacheEvict(allEntries = true)
	public void delete(int id) throws GHNDataAccessException {
		try {
			jdbcTemplate.update("DELETE FROM GHN_MILESTONE WHERE ID = ?",id);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to delete MileStones", e);
		}
	}

	/**
	 * Returns the largest ID currently in GHN_MILESTONE, which matches the caller's own insert
	 * only when no other insert ran in between. On an empty table MAX yields null, and the
	 * intValue call throws, which is rethrown as GHNDataAccessException.
	 */
	@Override
	public int getInsertedId() throws GHNDataAccessException {
		int id = 0;
		try {
			id = jdbcTemplate.queryForObject("SELECT MAX(ID) FROM GHN_MILESTONE", new Object[] {}, Number.class).intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to Get MileStones Id", e);
		}
		return id;
	}

	/**
	 * Works like list, but filters by the kind's own foreign key instead of the organization, so
	 * id is a department, KPI or source id. Repufactor and unknown kinds return an empty list.
	 */
	@Override
	public List<MilestoneUI> searchedList(String mileStoneFor, int id) throws GHNDataAccessException {
		List<MilestoneUI> list = new ArrayList<MilestoneUI>();
		try {
			if(mileStoneFor.equals(MileStoneFor.DepartmentFactor.name())){
				list = jdbcTemplate.query("SELECT m.*,d.DEPARTMENT_NAME FROM GHN_MILESTONE m,GHN_DEPARTMENT d " + 
						" WHERE m.DEPARTMENT_ID = d.ID AND m.MILESTONE_FOR = ? AND m.DEPARTMENT_ID = ? ORDER BY m.CREATED_DATE DESC", BeanPropertyRowMapper.newInstance(MilestoneUI.class),mileStoneFor,id);
			}
				else if(mileStoneFor.equals(MileStoneFor.KpiFactor.name())){
				list = jdbcTemplate.query("SELECT M.*,KIM.KPI_NAME FROM GHN_MILESTONE M,GHN_KPI_INDUSTRY_MASTER KIM,GHN_KPI_ORGANIZATION_MAPPING KOM " + 
						" WHERE M.KPI_ID = KIM.ID AND  M.KPI_ID = KOM.KPI_ID AND KOM.KPI_ID = KIM.ID AND M.MILESTONE_FOR = ? AND M.KPI_ID = ? GROUP BY M.ID ORDER BY M.CREATED_DATE DESC", BeanPropertyRowMapper.newInstance(MilestoneUI.class),mileStoneFor,id);
				}
				else if(mileStoneFor.equals(MileStoneFor.SourceFactor.name())){
				list = jdbcTemplate.query("SELECT m.*,s.SOURCE_NAME FROM GHN_MILESTONE m,GHN_SOURCE_MASTER s " + 
						" WHERE m.SOURCE_ID = s.ID AND m.MILESTONE_FOR = ? AND m.SOURCE_ID = ? ORDER BY m.CREATED_DATE DESC", BeanPropertyRowMapper.newInstance(MilestoneUI.class),mileStoneFor,id);
				}
			return list; 
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to Search", e);
		}
	}

	/**
	 * Expects exactly one milestone for the department; zero or several rows raise. Every failure
	 * is rethrown as GHNException rather than GHNDataAccessException.
	 */
	@Override
	public MilestoneUI getByDepartmentId(int departmentId) throws GHNDataAccessException {
		MilestoneUI milestoneUI = new MilestoneUI();
		try {
			milestoneUI = jdbcTemplate.queryForObject("SELECT * FROM GHN_MILESTONE WHERE DEPARTMENT_ID = ?", BeanPropertyRowMapper.newInstance(MilestoneUI.class), departmentId);
		} catch (RuntimeException e) {
			throw new GHNException("Unable to get Data", e);
		}
		return milestoneUI;
	}

	/**
	 * Counts the milestones that point at the department, giving 0 when there are none.
	 */
	@Override
	public int departmentIdCount(int departmentId) throws GHNDataAccessException {
		int count = 0;
		try {
			count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_MILESTONE WHERE DEPARTMENT_ID = ?", new Object[] {departmentId},Number.class).intValue();
		} catch (RuntimeException e) {
			throw new GHNException("Unable to get Count", e);
		}
		return count;
	}
	
	/**
	 * Cached per sourceId, so repeat calls skip the query until save, delete or _save clears the
	 * cache. Rows written by other means are not seen until then.
	 */
	@Override
	@Cacheable
	public int sourceIdCount(int sourceId) throws GHNDataAccessException {
		int count = 0;
		try {
			count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_MILESTONE WHERE SOURCE_ID = ?", new Object[] {sourceId},Number.class).intValue();
		} catch (RuntimeException e) {
			throw new GHNException("Unable to get Count", e);
		}
		return count;
	}

	/**
	 * Joins the source master, so a milestone whose source row is missing is treated as absent.
	 * Exactly one row is required, otherwise GHNException is thrown. Returns the Milestone type
	 * rather than MilestoneUI.
	 */
	@Override
	public Milestone getBySourceId(int sourceId) throws GHNDataAccessException {
		Milestone milestone = new Milestone();
		try {
			milestone = jdbcTemplate.queryForObject("SELECT milestone.* FROM GHN_MILESTONE milestone,GHN_SOURCE_MASTER source "
					+ "WHERE milestone.SOURCE_ID = source.ID AND milestone.SOURCE_ID = ?", BeanPropertyRowMapper.newInstance(Milestone.class), sourceId);
		} catch (RuntimeException e) {
			throw new GHNException("Unable to get Data", e);
		}
		return milestone;
	}

	/**
	 * Counts first, so a KPI with no milestone yields an empty MilestoneUI with setPercentage 0.0
	 * instead of an exception. With two or more rows the second query throws, and the error is
	 * rethrown as GHNException.
	 */
	@Override
	public MilestoneUI getByKpiId(int kpiId) throws GHNDataAccessException {
		MilestoneUI milestoneUI = new MilestoneUI();
		try {
			if(jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_MILESTONE WHERE KPI_ID = ?", new Object[] {kpiId}, Number.class).intValue() == 0){
				milestoneUI.setSetPercentage(0.0F);
			} else {
				milestoneUI = jdbcTemplate.queryForObject("SELECT * FROM GHN_MILESTONE WHERE KPI_ID = ?", BeanPropertyRowMapper.newInstance(MilestoneUI.class), kpiId);
			}
		} catch (RuntimeException e) {
			throw new GHNException("Unable to get Data", e);
		}
		return milestoneUI;
	}

	/**
	 * Returns true when the organization already has at least one milestone for the department; a
	 * count of 2 gives true and 0 gives false.
	 */
	@Override
	public boolean isDepartmentExists(int organizationId, int departmentId) throws GHNDataAccessException {
		try {
			Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_MILESTONE WHERE ORGANIZATION_ID=? AND DEPARTMENT_ID=?", new Object[]{organizationId,departmentId},Number.class);
			if(count.intValue()<=0){
				return false;
			}else{
				return true;
			}
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("MileStone", messageSource);
			throw new GHNDataAccessException(message, e);
		}				
	}

	/**
	 * Applies the same test to a KPI id within the organization.
	 */
	@Override
	public boolean isKpiExists(int organizationId, int kpiId) throws GHNDataAccessException {
		try {
			Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_MILESTONE WHERE ORGANIZATION_ID=? AND KPI_ID=?", new Object[]{organizationId,kpiId},Number.class);
			if(count.intValue()<=0){
				return false;
			}else{
				return true;
			}
		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("MileStone", messageSource);
			throw new GHNDataAccessException(message, e);
		}				
	}
	
	/**
	 * Returns every milestone across all organizations, unordered and with no joined names.
	 */
	@Override
	public List<MilestoneUI> listAll() throws GHNDataAccessException {
		List<MilestoneUI> listOfMilestones=new ArrayList<>();
		try {
			listOfMilestones = jdbcTemplate.query("SELECT * FROM GHN_MILESTONE",BeanPropertyRowMapper.newInstance(MilestoneUI.class));
		}catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("ManageMilestone", messageSource);
			throw new GHNDataAccessException(message, e);
		}
		return listOfMilestones;
	}
	
	/**
	 * Picks the rows whose SET_TO_DATE is at or before the current time, judged by the database
	 * clock; these are rows _save can archive one by one.
	 */
	@Override
	public List<MilestoneUI> listForMovingDataToHistoryTable() throws GHNDataAccessException {
		List<MilestoneUI> listOfMilestones=new ArrayList<>();
		try {
			listOfMilestones = jdbcTemplate.query("SELECT * FROM GHN_MILESTONE WHERE SET_TO_DATE <= NOW()",BeanPropertyRowMapper.newInstance(MilestoneUI.class));
		}catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("ManageMilestone", messageSource);
			throw new GHNDataAccessException(message, e);
		}
		return listOfMilestones;
	}

	/**
	 * Copies one row into history and removes it from the live table inside one transaction, so a
	 * failed delete rolls back the history insert. The delete uses milestone's id, so it must be
	 * set. Exceptions are not wrapped here, and all cache entries are cleared after a successful
	 * call.
	 */
	@Override
	@Transactional
	@CacheEvict(allEntries = true)
	public void _save(MilestoneUI milestone) throws GHNDataAccessException{
		BeanPropertySqlParameterSource milestoneParam = new BeanPropertySqlParameterSource(milestone);
		milestoneParam.registerSqlType("milestoneFor", Types.VARCHAR);
		milestoneParam.registerSqlType("milestoneStatus", Types.VARCHAR);
		// Unlike save, this history row records the update columns and all three foreign keys, and
		// it does not write TRAJECTORY_CHANGE or ACTUAL_PERCENTAGE_VALUE.
		namedParameterJdbcTemplate.update("INSERT INTO GHN_MILESTONE_HISTORY (ORGANIZATION_ID,SOURCE_ID,KPI_ID,DEPARTMENT_ID,MILESTONE_FOR,SET_PERCENTAGE,"
				+ " SET_FROM_DATE,SET_TO_DATE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID,MILESTONE_STATUS,DAYS_REMAINING) VALUES(:organizationId,:sourceId,:kpiId,:departmentId,:milestoneFor,:setPercentage,"
				+ ":setFromDate,:setToDate,:createdDate,:createdUserId,:updatedDate,:updatedUserId,:milestoneStatus,:daysRemaining)", milestoneParam);
		
		namedParameterJdbcTemplate.update("DELETE FROM GHN_MILESTONE WHERE ID=:id",milestoneParam);
		
	}
}
