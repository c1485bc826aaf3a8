/*
 * Reads milestone history rows for one organization through Spring's JdbcTemplate and maps each
 * row onto MilestoneUI by matching column names to bean properties. Three of the four query
 * methods branch on the milestone-for text, compared with MileStoneFor constant names. Each branch
 * joins the history table to a department, KPI, source or organization table, so a row also
 * carries that entity's name. A value that matches no branch runs no query and yields an empty
 * list. Any RuntimeException from a query is rethrown as the checked GHNDataAccessException.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class MilestoneHistoryDaoImpl  implements MilestoneHistoryDao{
	
	/**
	 * Injected by Spring and shared by every method here, each of which runs exactly one query per
	 * call through it.
	 */
	@Autowired
	private  JdbcTemplate jdbcTemplate;
	/**
	 * Used only by the date-range list to build a localized error message.
	 */
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * Lists one organization's milestones of the given kind, newest first, so index 0 is the most
	 * recently created entry.
	 */
	@Override
	public List<MilestoneUI> list(String mileStoneFor, int organizationId)throws GHNDataAccessException {
		List<MilestoneUI> list = new ArrayList<MilestoneUI>();
		try {
			// A null kind throws NullPointerException here, which the catch below turns into
			// GHNDataAccessException.
			if(mileStoneFor.equals(MileStoneFor.DepartmentFactor.name())){
				
				list = jdbcTemplate.query(
						"SELECT m.*,d.DEPARTMENT_NAME FROM GHN_MILESTONE_HISTORY m,GHN_DEPARTMENT d "
						+ " WHERE m.DEPARTMENT_ID = d.ID AND m.MILESTONE_FOR = ? AND m.ORGANIZATION_ID = ? ORDER BY m.CREATED_DATE DESC",
						BeanPropertyRowMapper.newInstance(MilestoneUI.class),
						new Object[] { mileStoneFor, organizationId });
				
			}else if(mileStoneFor.equals(MileStoneFor.KpiFactor.name())){
				
				// The mapping table is joined on KPI_ID alone, so a KPI with several mapping rows
				// would repeat each history row. GROUP BY M.ID collapses these back to one row per
				// history entry.
				list = jdbcTemplate.query(
						"SELECT M.*,KIM.KPI_NAME FROM GHN_MILESTONE_HISTORY M,GHN_KPI_INDUSTRY_MASTER KIM,GHN_KPI_ORGANIZATION_MAPPING KOM "
						+ " WHERE M.KPI_ID = KIM.ID AND "
						+ " M.KPI_ID = KOM.KPI_ID AND KOM.KPI_ID = KIM.ID AND M.MILESTONE_FOR = ? AND M.ORGANIZATION_ID = ? "
						+ " GROUP BY M.ID ORDER BY M.CREATED_DATE DESC",
						BeanPropertyRowMapper.newInstance(MilestoneUI.class),
						new Object[] { mileStoneFor, organizationId });
				
			}else if(mileStoneFor.equals(MileStoneFor.SourceFactor.name())){
				
				list = jdbcTemplate.query(
						"SELECT m.*,s.SOURCE_NAME FROM GHN_MILESTONE_HISTORY m,GHN_SOURCE_MASTER s "
						+ " WHERE m.SOURCE_ID = s.ID AND m.MILESTONE_FOR = ? AND m.ORGANIZATION_ID = ? ORDER BY m.CREATED_DATE DESC",
						BeanPropertyRowMapper.newInstance(MilestoneUI.class),
						new Object[] { mileStoneFor, organizationId });
				
			}else if (mileStoneFor.equals(MileStoneFor.Repufactor.name())){
				
				// Joins the organization on the history row's own organization id, which adds
				// ORGANIZATION_FULL_NAME to the mapped columns.
				list = jdbcTemplate.query(
						"SELECT m.*,o.ORGANIZATION_FULL_NAME FROM GHN_MILESTONE_HISTORY m,GHN_ORGANIZATION o "
						+ " WHERE m.ORGANIZATION_ID = o.ID AND m.MILESTONE_FOR = ? AND m.ORGANIZATION_ID = ? ORDER BY m.CREATED_DATE DESC",
						BeanPropertyRowMapper.newInstance(MilestoneUI.class),
						new Object[] { mileStoneFor, organizationId });
				
			}
			// Still the empty list made above when no branch matched, so callers get an empty list
			// rather than null.
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Milestone History List Not Found", e);
		}
		
	}
	/**
	 * The meaning of id depends on the kind: a department, KPI or source id. Unlike list, there is
	 * no organization filter and no Repufactor branch, so that kind returns an empty list.
	 */
	@Override
	public List<MilestoneUI> searchedList(String mileStoneFor, int id)
			throws GHNDataAccessException {
		
		List<MilestoneUI> list = new ArrayList<MilestoneUI>();
		
		try {
			if(mileStoneFor.equals(MileStoneFor.DepartmentFactor.name())){
				list = jdbcTemplate.query(
						"SELECT m.*,d.DEPARTMENT_NAME FROM GHN_MILESTONE_HISTORY m,GHN_DEPARTMENT d "
						+ " WHERE m.DEPARTMENT_ID = d.ID AND m.MILESTONE_FOR = ? AND m.DEPARTMENT_ID = ? ORDER BY m.CREATED_DATE DESC",
						BeanPropertyRowMapper.newInstance(MilestoneUI.class),
						new Object[] { mileStoneFor, id });
			}else if(mileStoneFor.equals(MileStoneFor.KpiFactor.name())){
				list = jdbcTemplate.query(
						"SELECT M.*,KIM.KPI_NAME FROM GHN_MILESTONE_HISTORY M,GHN_KPI_INDUSTRY_MASTER KIM,GHN_KPI_ORGANIZATION_MAPPING KOM "
						+ " WHERE M.KPI_ID = KIM.ID AND "
						+ " M.KPI_ID = KOM.KPI_ID AND KOM.KPI_ID = KIM.ID AND M.MILESTONE_FOR = ? AND M.KPI_ID = ? GROUP BY M.ID ORDER BY M.CREATED_DATE DESC",
						BeanPropertyRowMapper.newInstance(MilestoneUI.class),
						new Object[] { mileStoneFor, id });
				
			}else if(mileStoneFor.equals(MileStoneFor.SourceFactor.name())){
				list = jdbcTemplate.query(
						"SELECT m.*,s.SOURCE_NAME FROM GHN_MILESTONE_HISTORY m,GHN_SOURCE_MASTER s "
						+ " WHERE m.SOURCE_ID = s.ID AND m.MILESTONE_FOR = ? AND m.SOURCE_ID = ? ORDER BY m.CREATED_DATE DESC",
						BeanPropertyRowMapper.newInstance(MilestoneUI.class),
						new Object[] { mileStoneFor, id });
				
			}
			return list;
		} catch (RuntimeException e) {
        throw new GHNDataAccessException("Unable to Search", e);
		}
	}
	
	/**
	 * Returns every milestone kind for the organization created within the date range. It selects
	 * an explicit column list with no joined name column and no ORDER BY, so the row order is left
	 * to the database.
	 */
	@Override
	public List<MilestoneUI> list(Date fromDate,Date toDate, int organizationId)
			throws GHNDataAccessException {
		List<MilestoneUI> mileStoneHistory = new ArrayList<MilestoneUI>();
		try {
			// Both dates are sent as yyyy-MM-dd strings and compared through DATE(), so the time
			// of day is ignored. BETWEEN includes both ends, so a from and a to on the same day
			// return that whole day's rows.
			mileStoneHistory = jdbcTemplate
					.query("SELECT HISTORY.ID, HISTORY.MILESTONE_FOR, HISTORY.SET_PERCENTAGE, HISTORY.SET_FROM_DATE, HISTORY.SET_TO_DATE, "
							+ "HISTORY.ORGANIZATION_ID, HISTORY.DEPARTMENT_ID, HISTORY.SOURCE_ID, HISTORY.KPI_ID, HISTORY.TRAJECTORY_CHANGE, "
							+ "HISTORY.DAYS_REMAINING,  HISTORY.MILESTONE_STATUS, HISTORY.ACTUAL_PERCENTAGE_VALUE, "
							+ "HISTORY.CREATED_USER_ID, HISTORY.CREATED_DATE, HISTORY.UPDATED_USER_ID, HISTORY.UPDATED_DATE "
							+ "FROM GHN_MILESTONE_HISTORY HISTORY "
							+ "WHERE DATE(CREATED_DATE) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID = ?",
							new Object[] {DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), 
							organizationId}, new BeanPropertyRowMapper(
									MilestoneUI.class));
		} catch (RuntimeException r) {

			new CustomExceptionMessages();
			// The message text comes from messageSource, keyed for MilestoneUI, unlike the fixed
			// English messages in the other methods.
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("MilestoneUI", messageSource);
			throw new GHNDataAccessException(message, r);
		}

		return mileStoneHistory;
	}


	/**
	 * Combines the kind filter of list with a created-date range. The Date objects are bound
	 * directly, not formatted as in the other date query, and both ends of BETWEEN are inclusive.
	 */
	@Override
	public List<MilestoneUI> list(String mileStoneFor, int organizationId,
			Date fromDate,Date toDate) throws GHNDataAccessException {
List<MilestoneUI> list = new ArrayList<MilestoneUI>();
		
		try {
			if(mileStoneFor.equals(MileStoneFor.DepartmentFactor.name())){
				list = jdbcTemplate.query(
						"SELECT m.*,d.DEPARTMENT_NAME FROM GHN_MILESTONE_HISTORY m,GHN_DEPARTMENT d "
						+ " WHERE m.DEPARTMENT_ID = d.ID AND m.MILESTONE_FOR = ? AND m.ORGANIZATION_ID = ? AND DATE(m.CREATED_DATE) BETWEEN ? AND ? ORDER BY m.CREATED_DATE DESC",
						BeanPropertyRowMapper.newInstance(MilestoneUI.class),
						new Object[] { mileStoneFor, organizationId,fromDate,toDate });
			}else if(mileStoneFor.equals(MileStoneFor.KpiFactor.name())){
				// Uses the same GROUP BY M.ID as the undated KPI query to remove duplicates
				// produced by the mapping-table join.
				list = jdbcTemplate.query(
						"SELECT M.*,KIM.KPI_NAME FROM GHN_MILESTONE_HISTORY M,GHN_KPI_INDUSTRY_MASTER KIM,GHN_KPI_ORGANIZATION_MAPPING KOM "
						+ " WHERE M.KPI_ID = KIM.ID AND "
						+ " M.KPI_ID = KOM.KPI_ID AND KOM.KPI_ID = KIM.ID AND M.MILESTONE_FOR = ? AND M.ORGANIZATION_ID = ? "
						+ " AND DATE(M.CREATED_DATE) BETWEEN ? AND ? GROUP BY M.ID ORDER BY M.CREATED_DATE DESC",
						BeanPropertyRowMapper.newInstance(MilestoneUI.class),
						new Object[] { mileStoneFor, organizationId,fromDate,toDate });
				
			}else if(mileStoneFor.equals(MileStoneFor.SourceFactor.name())){
				list = jdbcTemplate.query(
						"SELECT m.*,s.SOURCE_NAME FROM GHN_MILESTONE_HISTORY m,GHN_SOURCE_MASTER s "
						+ " WHERE m.SOURCE_ID = s.ID AND m.MILESTONE_FOR = ? AND m.ORGANIZATION_ID = ? AND DATE(m.CREATED_DATE) BETWEEN ? AND ? ORDER BY m.CREATED_DATE DESC",
						BeanPropertyRowMapper.newInstance(MilestoneUI.class),
						new Object[] { mileStoneFor, organizationId,fromDate,toDate });
				
			}else if (mileStoneFor.equals(MileStoneFor.Repufactor.name())){
				list = jdbcTemplate.query(
						"SELECT m.*,o.ORGANIZATION_FULL_NAME FROM GHN_MILESTONE_HISTORY m,GHN_ORGANIZATION o "
						+ " WHERE m.ORGANIZATION_ID = o.ID AND m.MILESTONE_FOR = ? AND m.ORGANIZATION_ID = ? AND DATE(m.CREATED_DATE) BETWEEN ? AND ? ORDER BY m.CREATED_DATE DESC",
						BeanPropertyRowMapper.newInstance(MilestoneUI.class),
						new Object[] { mileStoneFor, organizationId ,fromDate,toDate});
				
			}
			
			// Empty when the kind matches none of the four constants.
			return list;
		} catch (RuntimeException e) {
			// Shares its message with the undated list, so the text alone does not say which
			// variant failed.
			throw new GHNDataAccessException("Milestone History List Not Found", e);
		}
		
	}

	
}
