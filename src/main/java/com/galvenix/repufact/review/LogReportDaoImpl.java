/*
 * Reads and writes rows of the GHN_LOG_REPORT audit table, where each row records one change:
 * target table name, a column tag, the index of the changed row, the acting user, the time, old
 * and new values and an action. Five list methods work per review, and five underscore-prefixed
 * twins work per organization; each joins log rows to review, source, user and, where needed, QC
 * staging, department, KPI and reference tables. Each joined row becomes a LogReportUI whose
 * display sentence and activity type are chosen by matching the stored tag against application
 * properties. The insert methods bind a LogReportUI bean by property name and let the database
 * stamp the time, while the two exists checks and getLog find rows by table name, index and tag;
 * runtime failures are rethrown as GHNDataAccessException with text built from the shared
 * MessageSource, except in insertQcPolarityLogs.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.formula.QCKpiTagSentimentAnalysisDao;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean; the four injected fields are its only state, so no data
 * is shared between calls.
 */
@Repository
public class LogReportDaoImpl implements LogReportDao {
	/**
	 * Runs every list query, each of which binds its single id through a positional ? placeholder.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Runs the inserts, the exists checks and getLog, whose :name placeholders are filled from
	 * LogReportUI bean properties of the same names.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	/**
	 * Used only to build the text of the GHNDataAccessException messages through
	 * CustomExceptionMessages.
	 */
	@Autowired
	private MessageSource messageSource;
	
	/**
	 * Used only by insertQcPolarityLogs, to read a QC row's stored polarity before deciding
	 * whether the change is worth logging.
	 */
	@Autowired
	private QCKpiTagSentimentAnalysisDao qCKpiTagSentimentAnalysisDao;

	/**
	 * Returns the review-level log entries, those with TABLE_NAME 'GHN_REVIEW_SITES_CONTENT', for
	 * one review in time order, each with a display sentence. No matching rows give an empty list;
	 * any runtime failure while querying or mapping, such as a null tag or action, ends the call
	 * with GHNDataAccessException and no partial list.
	 */
	@Override
	public List<LogReportUI> listAllReviews(int reviewId) throws GHNDataAccessException {
		List<LogReportUI> reviewReports = new ArrayList<LogReportUI>();
		try{
			// The comma joins behave as inner joins, so a log row whose review, source or acting
			// user row is missing is not returned. GROUP BY LOG.ID yields one row per log entry
			// even if a join matches several rows, ORDER BY ACTIVITYTIME puts the oldest change
			// first, and LOG.* brings the raw log columns read by name below.
			List<Map<String, Object>> list = 	jdbcTemplate.queryForList("SELECT LOG.ID AS LOG_ID,REVIEW.ID AS REVIEW_ID,USER.USER_NAME,REVIEW.REVIEW_CONTENT,"
					+ "REVIEW.REVIEW_TITLE,REVIEW.REVIEW_TIME,REVIEW.REVIEW_STATUS,SOURCE.SOURCE_NAME, LOG.* "
					+ "FROM GHN_LOG_REPORT LOG, GHN_REVIEW_SITES_CONTENT REVIEW,GHN_SOURCE_MASTER SOURCE,GHN_USER USER "
					+ "WHERE TABLE_NAME='GHN_REVIEW_SITES_CONTENT' AND REVIEW.ID=LOG.TABLE_INDEX "
					+ "AND REVIEW.CONTENT_SOURCE_ID = SOURCE.ID "
					+ "AND USER.ID = LOG.ACTIVITYBY AND REVIEW.ID=? "
					+ "GROUP BY LOG.ID "	
					+ "ORDER BY ACTIVITYTIME",new Object[]{reviewId});
			
			// Rows are mapped in query order, so the returned list keeps the chronological order
			// of the SQL.
			for (Map<String, Object> map : list) {
				LogReportUI logReportUI = new LogReportUI();
				// The cast needs the driver to return an Integer for LOG_ID; any other type throws
				// ClassCastException, which the catch below wraps.
				logReportUI.setId((Integer) map.get("LOG_ID"));
				// Going through toString and parseInt accepts whatever integer type the driver
				// returns: a Long 42 becomes "42" and then 42, while a value above 2147483647
				// throws NumberFormatException and a null throws NullPointerException, both
				// wrapped below.
				logReportUI.setReviewId(Integer.parseInt(map.get("REVIEW_ID").toString()));
				logReportUI.setReviewContent((String) map.get("REVIEW_CONTENT"));
				logReportUI.setReviewTitle((String) map.get("REVIEW_TITLE"));
				logReportUI.setReviewDate((Date) map.get("REVIEW_TIME"));
				logReportUI.setReviewQcStatus((String) map.get("REVIEW_STATUS"));
				logReportUI.setSource((String) map.get("SOURCE_NAME"));
				logReportUI.setUserName((String) map.get("USER_NAME"));
				logReportUI.setActivityTime((Date) map.get("ACTIVITYTIME"));
				// ACTION must hold exactly the name of an Action constant, as the insert methods
				// store it; null or any other text throws, and that single row makes the whole
				// call fail.
				logReportUI.setAction(Action.valueOf((String) map.get("ACTION")));
				logReportUI.setTableName((String) map.get("TABLE_NAME"));
				logReportUI.setColumnName((String) map.get("COLUMN_NAME"));
				// In these entries TABLE_INDEX is the review id itself, because the query joins
				// REVIEW.ID to LOG.TABLE_INDEX.
				logReportUI.setTableIndex(Integer.parseInt(map.get("TABLE_INDEX").toString()));
				logReportUI.setOldValue((String) map.get("OLD_VALUE"));
				logReportUI.setNewValue((String) map.get("NEW_VALUE"));
				// logic to display activity
				String columnName = logReportUI.getColumnName();
				String newValue = logReportUI.getNewValue();
				String activityBy = logReportUI.getUserName();
				Date activityTime = logReportUI.getActivityTime();
				int tableIndex = logReportUI.getTableIndex();
				
				// Each case compares the stored tag, ignoring letter case, with a value read from
				// the application properties in English. The checks are separate ifs, so if two
				// keys resolved to the same text a later branch would overwrite what an earlier
				// one set, and a tag that matches no branch leaves log and activity type unset by
				// this method.
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("review.restore", new Object[0], Locale.ENGLISH))){
					// Only this case quotes the review id: review 42 restored with reason
					// "duplicate" gives "Review { 42 } Restored for the reason { duplicate } By "
					// followed by the user name, " On " and the Date's toString form. It fills the
					// reason field but sets no activity type.
					String log ="Review { "+tableIndex+" } Restored for the reason { "+newValue+" } By "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setReasonForActivity("Reverted back to original Review");
				}
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("review.deleted", new Object[0], Locale.ENGLISH))){
					
					
					//code to set activity as per review status
					
					String log =  "Review Status has changed to  "+newValue+" By "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					// The activity type is the review's REVIEW_STATUS as it is at query time,
					// taken from the joined review row, not a value stored in the log entry.
					logReportUI.setActivityType(logReportUI.getReviewQcStatus());
				}
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("review.approved", new Object[0], Locale.ENGLISH))){
					//code to set activity as per review status
					String log =  "Review Status has changed to  "+newValue+" By "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					// Same sentence and status-based activity type as the deleted case; only the
					// property key differs.
					logReportUI.setActivityType(logReportUI.getReviewQcStatus());
				}
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("review.flagged", new Object[0], Locale.ENGLISH))){
					String log = "Review Flagged By "+activityBy+" for the reason  "+newValue+" On  "+activityTime;
					logReportUI.setLog(log);
					// The flag reason is the log's NEW_VALUE, which the sentence above also
					// quotes.
					logReportUI.setActivityType("Flag Review");
					logReportUI.setReasonForActivity((String) map.get("NEW_VALUE"));
				}
				
				//CASE :1 FOR REVIEW FLAGGED APPROVED 
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("review.flagged.approved", new Object[0], Locale.ENGLISH))){
					String log = "Review Flag  By "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);	
					logReportUI.setActivityType("Approved Flagged Review");
					logReportUI.setReasonForActivity((String) map.get("NEW_VALUE"));
					
				//CASE :2 FOR REVIEW FLAGGED REJECTED	
				}else if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("review.flagged.rejected", new Object[0], Locale.ENGLISH))){
					// Unlike the approved case, a rejection records no reason.
					String log = "Review Flag Rejected By "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Rejected Flagged Review");
				}
				// Every row is added whether or not a case matched, so the list has exactly one
				// element per row returned by the query.
				reviewReports.add(logReportUI);
			}
			return reviewReports;
		} catch (RuntimeException r) {
			// A failure in any row discards the entries already built; the caller receives only
			// the wrapped exception.
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Log Reports List", messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	/**
	 * Returns keyword log entries, those with TABLE_NAME 'GHN_QC_KEYWORD_STAGING', for the QC rows
	 * of one review. Here TABLE_INDEX holds a QC id rather than a review id, which is why it is
	 * also exposed as the related QC id.
	 */
	@Override
	public List<LogReportUI> listAllKeywordLogs(int reviewId)throws GHNDataAccessException {
		List<LogReportUI> reviewReports = new ArrayList<LogReportUI>();
		try{
			
			// The path runs from the log to its QC row, from the QC row to the review, and from
			// the QC row to its keyword staging rows. A QC with three keyword rows produces three
			// joined rows per log entry, which GROUP BY LOG.ID folds back into one; a log whose QC
			// has no keyword staging row is not returned, since the join is inner.
			List<Map<String, Object>> list =  jdbcTemplate.queryForList("SELECT "
					+ " LOG.ID AS LOG_ID, REVIEW.ID AS REVIEW_ID,USER.USER_NAME,REVIEW.REVIEW_CONTENT,"
					+ "REVIEW.REVIEW_TITLE,REVIEW.REVIEW_TIME,REVIEW.REVIEW_STATUS,SOURCE.SOURCE_NAME, LOG.* "
					+ "FROM `GHN_LOG_REPORT` LOG, GHN_REVIEW_SITES_CONTENT REVIEW, "
					+ "GHN_QC_KPI_TAG_STAGING QC, GHN_QC_KEYWORD_STAGING KEYWORD,GHN_USER USER,GHN_SOURCE_MASTER SOURCE "
					+ "WHERE TABLE_NAME='GHN_QC_KEYWORD_STAGING' AND QC.ID=LOG.TABLE_INDEX "
					+ "AND QC.REVIEW_SITE_CONTENT_ID=REVIEW.ID AND QC.ID=KEYWORD.QC_ID AND USER.ID = LOG.ACTIVITYBY AND REVIEW.ID=? "
					+ "GROUP BY LOG.ID "
					+ "ORDER BY ACTIVITYTIME",new Object[]{reviewId});
			
			for (Map<String, Object> map : list) {
				LogReportUI logReportUI = new LogReportUI();
				logReportUI.setId((Integer) map.get("LOG_ID"));
				logReportUI.setReviewId(Integer.parseInt(map.get("REVIEW_ID").toString()));
				logReportUI.setReviewContent((String) map.get("REVIEW_CONTENT"));
				logReportUI.setReviewTitle((String) map.get("REVIEW_TITLE"));
				logReportUI.setReviewDate((Date) map.get("REVIEW_TIME"));
				logReportUI.setReviewQcStatus((String) map.get("REVIEW_STATUS"));
				logReportUI.setSource((String) map.get("SOURCE_NAME"));
				logReportUI.setUserName((String) map.get("USER_NAME"));
				logReportUI.setActivityTime((Date) map.get("ACTIVITYTIME"));
				logReportUI.setAction(Action.valueOf((String) map.get("ACTION")));
				logReportUI.setTableName((String) map.get("TABLE_NAME"));
				logReportUI.setColumnName((String) map.get("COLUMN_NAME"));
				logReportUI.setTableIndex(Integer.parseInt(map.get("TABLE_INDEX").toString()));
				// The same TABLE_INDEX value fills both fields, because a keyword entry points at
				// a QC row.
				logReportUI.setRelatedQcId(Integer.parseInt(map.get("TABLE_INDEX").toString()));
				
				logReportUI.setOldValue((String) map.get("OLD_VALUE"));
				logReportUI.setNewValue((String) map.get("NEW_VALUE"));
				
				// logic to display activity
				String columnName = logReportUI.getColumnName();
				String oldValue = logReportUI.getOldValue();
				String newValue = logReportUI.getNewValue();
				String activityBy = logReportUI.getUserName();
				Date activityTime = logReportUI.getActivityTime();
				
				// The added and deleted checks are independent; a tag matching neither leaves log
				// and activity type unset.
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("qc.keyword.added", new Object[0], Locale.ENGLISH))){
					
					// For example, new value "staff" logged by user1 gives " New Keyword { staff }
					// was created by user1 on " followed by the time.
					String log = " New Keyword { "+newValue+" } was created by " +activityBy+" on "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Keyword Added");
					
					
				}
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("qc.keyword.deleted", new Object[0], Locale.ENGLISH))){
					
					// For a deletion OLD_VALUE is shown as the removed keyword and NEW_VALUE as
					// what it was removed for: old "staff" and new "service" give "{ staff }
					// Keyword Deleted For { service } By " then user and time.
					String log ="{ "+oldValue+" } Keyword Deleted For { "+newValue+" } By "+activityBy+" on "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Keyword Removed");
				
				}
				reviewReports.add(logReportUI);
				
			}
			return reviewReports;
		} catch (RuntimeException r) {
			// Failures are reported under the "Keywords Logs Reports" label.
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Keywords Logs Reports", messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	/**
	 * Returns flag log entries, those with TABLE_NAME 'GHN_QC_FLAG', for the QC rows of one
	 * review, each carrying the QC's department type, KPI name and reference name; the sentence
	 * depends on both the tag and the action.
	 */
	@Override
	public List<LogReportUI> listAllDepartmentKpiFlagLogs(int reviewId)throws GHNDataAccessException {
		List<LogReportUI> reviewReports = new ArrayList<LogReportUI>();
		try{
			
			// All joins are inner, so a flag entry appears only while its QC row still exists and
			// has a department with a type, a KPI and a reference; if any of these rows is gone,
			// the entry is not returned.
			List<Map<String, Object>> list = jdbcTemplate.queryForList("SELECT"
					+ " LOG.ID AS LOG_ID, REVIEW.ID AS REVIEW_ID,USER.USER_NAME,REVIEW.REVIEW_CONTENT,"
					+ "REVIEW.REVIEW_TITLE,REVIEW.REVIEW_TIME,REVIEW.REVIEW_STATUS,SOURCE.SOURCE_NAME,"
					+ "LOG.*,"
					+ "TYPE.DEPARTMENT_TYPE,KPI.KPI_NAME,KEYWORD.KEYWORD_NAME "
					+ "FROM `GHN_LOG_REPORT` LOG, GHN_REVIEW_SITES_CONTENT REVIEW, "
					+ "GHN_QC_KPI_TAG_STAGING QC,"
					+ "GHN_DEPARTMENT_TYPE TYPE,GHN_DEPARTMENT DEPARTMENT,"
					+ "GHN_USER USER,GHN_SOURCE_MASTER SOURCE,GHN_KPI_INDUSTRY_MASTER KPI,GHN_REFERENCE KEYWORD "
					+ "WHERE TABLE_NAME='GHN_QC_FLAG' AND QC.ID=LOG.TABLE_INDEX "
					+ "AND QC.REVIEW_SITE_CONTENT_ID=REVIEW.ID " 
					+ " AND QC.DEPARTMENT_ID = DEPARTMENT.ID "
					+ "AND DEPARTMENT.DEPARTMENT_TYPE_ID = TYPE.ID "
					+ "AND KPI.ID = QC.KPI_ID "
					+ "AND QC.KEYWORD_ID = KEYWORD.ID "
					+ "AND  USER.ID = LOG.ACTIVITYBY AND REVIEW.ID=? "
					+ "GROUP BY LOG.ID "
					+ "ORDER BY ACTIVITYTIME",new Object[]{reviewId});
			
			for (Map<String, Object> map : list) {
				LogReportUI logReportUI = new LogReportUI();
				logReportUI.setId((Integer) map.get("LOG_ID"));
				logReportUI.setReviewId(Integer.parseInt(map.get("REVIEW_ID").toString()));
				logReportUI.setReviewContent((String) map.get("REVIEW_CONTENT"));
				logReportUI.setReviewTitle((String) map.get("REVIEW_TITLE"));
				logReportUI.setReviewDate((Date) map.get("REVIEW_TIME"));
				logReportUI.setReviewQcStatus((String) map.get("REVIEW_STATUS"));
				logReportUI.setSource((String) map.get("SOURCE_NAME"));
				logReportUI.setUserName((String) map.get("USER_NAME"));
				logReportUI.setActivityTime((Date) map.get("ACTIVITYTIME"));
				logReportUI.setAction(Action.valueOf((String) map.get("ACTION")));
				logReportUI.setTableName((String) map.get("TABLE_NAME"));
				logReportUI.setColumnName((String) map.get("COLUMN_NAME"));
				logReportUI.setTableIndex(Integer.parseInt(map.get("TABLE_INDEX").toString()));

				logReportUI.setRelatedQcId(Integer.parseInt(map.get("TABLE_INDEX").toString()));
				logReportUI.setOldValue((String) map.get("OLD_VALUE"));
				logReportUI.setNewValue((String) map.get("NEW_VALUE"));
				
				// The three related names come from the joined master tables; the department and
				// KPI cases below replace some of them with "NA".
				logReportUI.setRelatedDepartmentType((String) map.get("DEPARTMENT_TYPE"));
				logReportUI.setRelatedKPI((String) map.get("KPI_NAME"));
				logReportUI.setRelatedReferenceCategory((String) map.get("KEYWORD_NAME"));
				
				
				// logic to display activity
				String oldValue = logReportUI.getOldValue();
				String newValue = logReportUI.getNewValue();
				String activityBy = logReportUI.getUserName();
				Date activityTime = logReportUI.getActivityTime();
				
				 // The names are copied into locals before the cases run, so the "NA" replacements
				 // below change only the returned fields, not the sentence text.
				 String departmentType = logReportUI.getRelatedDepartmentType();
				 String kpiName = logReportUI.getRelatedKPI();
				 String keywordName = logReportUI.getRelatedReferenceCategory();
				 // The action is compared below by its constant name.
				 String action = logReportUI.getAction().name();
				
				String columnName = logReportUI.getColumnName();
				
				//FOR DEPARTMENT
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("flagged.for.department", new Object[0], Locale.ENGLISH))){ 
					
					// A department flag shows "NA" for both KPI and reference category; the KPI
					// case below replaces only the reference category.
					logReportUI.setRelatedReferenceCategory("NA");
					logReportUI.setRelatedKPI("NA");
					// Only INSERT, UPDATE and DELETE are handled; any other Action constant leaves
					// log and activity type unset. INSERT and UPDATE quote NEW_VALUE, while DELETE
					// quotes OLD_VALUE.
					if(action.equals(Action.INSERT.name())){
						// For example, flag text "slow" on department type "Housekeeping" gives
						// "New Flag { slow } is added for Housekeeping(Department) By " then user
						// and time.
						String log = "New Flag { "+newValue+" } is added for "+departmentType+"(Department) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Department");
					}else if(action.equals(Action.UPDATE.name())){
						String log =" Flag { "+newValue+" } is updated for "+departmentType+"(Department) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Department Updated");
					}else if(action.equals(Action.DELETE.name())){
						String log =" Flag { "+oldValue+" } is removed for "+departmentType+"(Department) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						// A removed department flag is typed "Flag Department Removed", while the
						// KPI and reference cases use "Deleted".
						logReportUI.setActivityType("Flag Department Removed");
					}
				}
				
				//FOR KPI
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("flagged.for.kpi", new Object[0], Locale.ENGLISH))){
					
					// For a KPI flag only the reference category is shown as "NA"; the KPI name
					// stays as joined.
					logReportUI.setRelatedReferenceCategory("NA");
					
					if(action.equals(Action.INSERT.name())){
						// With flag "late" on KPI "Check-in" this gives "New Flag { late } is
						// added for Check-in(Kpi) By " then user and time.
						String log = "New Flag { "+newValue+" } is added for "+kpiName+"(Kpi) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Kpi");
						
					}else if(action.equals(Action.UPDATE.name())){
						
						String log =" Flag { "+newValue+" } is updated for "+kpiName+"(Kpi) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Kpi Updated");
						
					}else if(action.equals(Action.DELETE.name())){
						String log =" Flag { "+oldValue+" } is removed for "+kpiName+"(Kpi) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Kpi Deleted");
					}
					
				}
				//FOR KEYWORD
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("flagged.for.keyword", new Object[0], Locale.ENGLISH))){
					
					// Reference category flags keep all three related names as joined and follow
					// the same INSERT, UPDATE and DELETE pattern.
					if(action.equals(Action.INSERT.name())){
						String log = "New Flag { "+newValue+" } is added for "+keywordName +"(Reference Category) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Reference Category");
					}else if(action.equals(Action.UPDATE.name())){
						String log =" Flag { "+newValue+" } is updated for "+keywordName+"(Reference Category) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Reference Category Updated");
					}else if(action.equals(Action.DELETE.name())){
						String log =" Flag { "+oldValue+" } is removed for "+keywordName+"(Reference Category) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Reference Category Deleted");
					}
					
					
				}
				
				//FOR MENTION
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("flagged.for.mention", new Object[0], Locale.ENGLISH))){
					
					// Mention flags reuse the reference category activity types, so they differ
					// from keyword flags only in the "Flag Reference" wording and the
					// "(Reference)" suffix of the sentence.
					if(action.equals(Action.INSERT.name())){
						String log = "New Flag Reference { "+newValue+" } is added for "+keywordName +"(Reference) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Reference Category");
					}else if(action.equals(Action.UPDATE.name())){
						String log =" Flag Reference { "+newValue+" } is updated for "+keywordName+"(Reference) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Reference Category Updated");
					}else if(action.equals(Action.DELETE.name())){
						String log =" Flag Reference { "+oldValue+" } is removed for "+keywordName+"(Reference) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Reference Category Deleted");
					}
				}
				// Added whether or not a case matched.
				reviewReports.add(logReportUI);
			}
			return reviewReports;
		} catch (RuntimeException r) {
			// Failures here carry the same "Keywords Logs Reports" label as listAllKeywordLogs, so
			// the message alone does not tell the two lists apart.
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Keywords Logs Reports", messageSource);
			throw new GHNDataAccessException(message, r);
		}
	
	}

	/**
	 * Returns phrase log entries, those with TABLE_NAME 'GHN_REVIEW_PHRASE_STAGING', for one
	 * review, where TABLE_INDEX is the review id, and adds the matching staged phrase when one
	 * exists.
	 */
	@Override
	public List<LogReportUI> listAllPhraseLogs(int reviewId)throws GHNDataAccessException {
		List<LogReportUI> reviewReports = new ArrayList<LogReportUI>();
		try{
			// The parentheses group the comma-joined tables so that the LEFT JOIN's ON clause can
			// refer to LOG and REVIEW. Being a left join, it keeps a log entry even when no staged
			// phrase matches; PHRASE is then null. If several staged rows match, GROUP BY LOG.ID
			// still returns one row per entry.
			List<Map<String, Object>> list = jdbcTemplate.queryForList("SELECT LOG.ID AS LOG_ID, REVIEW.ID AS REVIEW_ID,USER.USER_NAME,REVIEW.REVIEW_CONTENT,"
					+ "REVIEW.REVIEW_TITLE,REVIEW.REVIEW_TIME,REVIEW.REVIEW_STATUS,SOURCE.SOURCE_NAME, LOG.*,STAGING.PHRASE FROM (GHN_LOG_REPORT LOG, "
					+ "GHN_REVIEW_SITES_CONTENT REVIEW,GHN_SOURCE_MASTER SOURCE,GHN_USER USER) LEFT JOIN GHN_REVIEW_PHRASE_STAGING  STAGING "
					// the logged phrase: the old value of polarity and flag logs, the new value of added and rejected ones
					+ "ON STAGING.REVIEWID=REVIEW.ID AND STAGING.PHRASE=COALESCE(LOG.OLD_VALUE,LOG.NEW_VALUE) "
					+ "WHERE TABLE_NAME='GHN_REVIEW_PHRASE_STAGING' AND REVIEW.ID=LOG.TABLE_INDEX AND REVIEW.CONTENT_SOURCE_ID = SOURCE.ID AND USER.ID = LOG.ACTIVITYBY AND REVIEW.ID=? "
					+ "GROUP BY LOG.ID "
					+ "ORDER BY ACTIVITYTIME",new Object[]{reviewId});
			// Mapping follows the same pattern and row-level failure rules as listAllReviews.
			for (Map<String, Object> map : list) {
				LogReportUI logReportUI = new LogReportUI();
				
				logReportUI.setId((Integer) map.get("LOG_ID"));
				logReportUI.setReviewId(Integer.parseInt(map.get("REVIEW_ID").toString()));
				logReportUI.setReviewContent((String) map.get("REVIEW_CONTENT"));
				logReportUI.setReviewTitle((String) map.get("REVIEW_TITLE"));
				logReportUI.setReviewDate((Date) map.get("REVIEW_TIME"));
				logReportUI.setReviewQcStatus((String) map.get("REVIEW_STATUS"));
				logReportUI.setSource((String) map.get("SOURCE_NAME"));
				logReportUI.setUserName((String) map.get("USER_NAME"));
				logReportUI.setActivityTime((Date) map.get("ACTIVITYTIME"));
				logReportUI.setAction(Action.valueOf((String) map.get("ACTION")));
				logReportUI.setTableName((String) map.get("TABLE_NAME"));
				logReportUI.setColumnName((String) map.get("COLUMN_NAME"));
				logReportUI.setTableIndex(Integer.parseInt(map.get("TABLE_INDEX").toString()));
				logReportUI.setOldValue((String) map.get("OLD_VALUE"));
				logReportUI.setNewValue((String) map.get("NEW_VALUE"));
				// Null when no staged phrase matched the logged text.
				logReportUI.setRelatedPhrase((String) map.get("PHRASE"));
				// logic to display activity
				String columnName = logReportUI.getColumnName();
				String newValue = logReportUI.getNewValue();
				String activityBy = logReportUI.getUserName();
				Date activityTime = logReportUI.getActivityTime();
				String oldValue = logReportUI.getOldValue();
				
				
				//CASE 1 FOR NEW PHRASE
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("new.phrase", new Object[0], Locale.ENGLISH))){
					String log = "New Phrase { "+newValue +" } is added by "+activityBy +" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Phrase Added");
				}
				
				//CASE :2 FOR POLARITY PHRASE
				
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("phrase.polarity", new Object[0], Locale.ENGLISH))){
					// Polarity entries keep the phrase in OLD_VALUE and the new polarity in
					// NEW_VALUE: old "great view" and new "positive" give "Polarity  updated to {
					// positive } for Phrase { great view } by " then user and time.
					String log ="Polarity  updated to { "+newValue+" } for Phrase { "+oldValue+" } by "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Added Phrase Polarity");
					
				}
				
				//CASE :3 FOR FLAG PHRASE
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("phrase.flag", new Object[0], Locale.ENGLISH))){
					// Flag entries use the same layout, with OLD_VALUE as the phrase and NEW_VALUE
					// as the flag comment.
					String log ="Flag Comment { "+newValue+"} is added For Phrase { "+oldValue+" } by "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Flagged A Phrase");
				}
				
				//CASE :4 FOR REJECTED PHRASE
				if((columnName.equals(MessageBundleUtil.getApplicationProperty("phrase.rejected", new Object[0], Locale.ENGLISH)))){
					String log = " Phrase { "+newValue +" }  Rejected by "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Rejected Flagged Phrase");
				 
				}
				// Added whether or not a case matched.
				reviewReports.add(logReportUI);
			}
			return reviewReports;
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Log Reports List", messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	/**
	 * Returns QC log entries, those with TABLE_NAME 'GHN_QC_KPI_TAG_STAGING', for the QC rows of
	 * one review, with the QC's department type, KPI and reference names, and chooses among eight
	 * tag cases, two of which also test the action.
	 */
	@Override
	public List<LogReportUI> listAllQcLogs(int reviewId)throws GHNDataAccessException {
	
		List<LogReportUI> reviewReports = new ArrayList<LogReportUI>();
		
		try{
			
			// The inner joins require the QC row and its department, department type, KPI and
			// reference to exist. QC.ID is selected as QCID and QC.POLARITY as the QC's stored
			// polarity.
			List<Map<String, Object>> list = jdbcTemplate.queryForList("SELECT LOG.ID AS LOG_ID,"
					+ " QC.ID AS QCID,QC.POLARITY,REVIEW.ID AS REVIEW_ID, USER.USER_NAME, REVIEW.REVIEW_CONTENT, REVIEW.REVIEW_TITLE, "
					+ "REVIEW.REVIEW_TIME,REVIEW.REVIEW_STATUS, SOURCE.SOURCE_NAME, LOG.*,"
					+ "TYPE.DEPARTMENT_TYPE,KPI.KPI_NAME,KEYWORD.KEYWORD_NAME "
					+ "FROM `GHN_LOG_REPORT` LOG, GHN_REVIEW_SITES_CONTENT REVIEW, GHN_QC_KPI_TAG_STAGING QC,GHN_SOURCE_MASTER SOURCE, GHN_USER USER,"
					+ "GHN_DEPARTMENT_TYPE TYPE,GHN_DEPARTMENT DEPARTMENT,GHN_KPI_INDUSTRY_MASTER KPI,GHN_REFERENCE KEYWORD "
					+ "WHERE TABLE_NAME='GHN_QC_KPI_TAG_STAGING' AND QC.ID=LOG.TABLE_INDEX AND QC.REVIEW_SITE_CONTENT_ID=REVIEW.ID "
					+ "AND REVIEW.CONTENT_SOURCE_ID = SOURCE.ID AND QC.DEPARTMENT_ID = DEPARTMENT.ID "
					+ "AND DEPARTMENT.DEPARTMENT_TYPE_ID = TYPE.ID "
					+ "AND KPI.ID = QC.KPI_ID "
					+ "AND QC.KEYWORD_ID = KEYWORD.ID "
					+ "AND USER.ID = LOG.ACTIVITYBY AND REVIEW.ID=? "
					+ "GROUP BY LOG.ID "	
					+ "ORDER BY  `ACTIVITYTIME`",new Object[]{reviewId});		
			
			// Each row is mapped in query order, so the list stays sorted by activity time.
			for (Map<String, Object> map : list) {
				LogReportUI logReportUI = new LogReportUI();
				logReportUI.setId((Integer) map.get("LOG_ID"));
				// Unlike the other list methods, REVIEW_ID, TABLE_INDEX and QCID are cast straight
				// to Integer, so these columns must come back as Integer objects; anything else
				// throws ClassCastException and fails the whole call through the catch.
				logReportUI.setReviewId((Integer) map.get("REVIEW_ID"));
				logReportUI.setReviewContent((String) map.get("REVIEW_CONTENT"));
				logReportUI.setReviewTitle((String) map.get("REVIEW_TITLE"));
				logReportUI.setReviewDate((Date) map.get("REVIEW_TIME"));
				logReportUI.setReviewQcStatus((String) map.get("REVIEW_STATUS"));
				logReportUI.setSource((String) map.get("SOURCE_NAME"));
				logReportUI.setUserName((String) map.get("USER_NAME"));
				logReportUI.setActivityTime((Date) map.get("ACTIVITYTIME"));
				logReportUI.setAction(Action.valueOf((String) map.get("ACTION")));
				logReportUI.setTableName((String) map.get("TABLE_NAME"));
				logReportUI.setColumnName((String) map.get("COLUMN_NAME"));
				logReportUI.setTableIndex((Integer) map.get("TABLE_INDEX"));
				logReportUI.setOldValue((String) map.get("OLD_VALUE"));
				logReportUI.setNewValue((String) map.get("NEW_VALUE"));
				// Because of the QC.ID=LOG.TABLE_INDEX join, QCID equals TABLE_INDEX in every row.
				logReportUI.setRelatedQcId((Integer) map.get("QCID"));
				// This stored polarity is replaced a few lines below by the log's NEW_VALUE, so
				// the returned polarityAssigned is the new value recorded in the log entry.
				logReportUI.setPolarityAssigned((String) map.get("POLARITY"));
				
				logReportUI.setRelatedDepartmentType((String) map.get("DEPARTMENT_TYPE"));
				logReportUI.setRelatedKPI((String) map.get("KPI_NAME"));
				logReportUI.setRelatedReferenceCategory((String) map.get("KEYWORD_NAME"));
				
				//set existing polarity(new value) assigned to qcId
				logReportUI.setPolarityAssigned((String) map.get("NEW_VALUE"));
				//get old polarity
				logReportUI.setOrginalPolarity((String) map.get("OLD_VALUE"));
				
				
				//Logic of activity
				String columnName = logReportUI.getColumnName();
				String activityBy = logReportUI.getUserName();
				Date activityTime = logReportUI.getActivityTime();
				
				// Eight independent checks follow. The two reference checks also test the action,
				// so a reference entry with DELETE action gets no sentence.
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("deleted.qc", new Object[0], Locale.ENGLISH))){
					logReportUI.setActivityType("Removed QC-ID Record");
					// The removal reason is kept in NEW_VALUE: QC 17 removed with "wrong tag"
					// gives " QC-ID { 17} Removed for the reason { wrong tag } by " then user and
					// time.
					String log = " QC-ID { "+logReportUI.getRelatedQcId() +"} Removed for the reason { "+logReportUI.getNewValue() +" } by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
				}
				
				
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("qc.polarity", new Object[0], Locale.ENGLISH))){
					
					logReportUI.setActivityType("Changed Polarity");
					// polarityAssigned already holds NEW_VALUE here: QC 17 going from "negative"
					// to "positive" gives "QC ID { 17 } Polarity Changed to { positive } from {
					// negative } by " then user and time.
					String log = "QC ID { "+logReportUI.getTableIndex() +" } Polarity Changed to { "+logReportUI.getPolarityAssigned() + " } from { "+logReportUI.getOldValue() +" } by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
				}
				
				
				
				//For Restore Polarity Feature
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("restore.qcPolarity", new Object[0], Locale.ENGLISH))){
					
					// The three restore cases store NEW_VALUE as the reason and differ only in
					// sentence wording and activity type.
					String log ="Qc Polarity Reverted back by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Reverted back to original QC-ID polarity score");
					logReportUI.setReasonForActivity((String) map.get("NEW_VALUE"));
				}
				//For Restore Keywords Feature
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("restore.qcKeywords", new Object[0], Locale.ENGLISH))){
					
					String	log ="Qc Keywords Reverted back by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Reverted back to original QC-ID keywords");
					logReportUI.setReasonForActivity((String) map.get("NEW_VALUE"));
				}
				
				//For Restore Reference Feature
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("restore.qcReferences", new Object[0], Locale.ENGLISH))){
					
					String log ="Qc Reference Reverted back by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Reverted back to original QC-ID reference");
					logReportUI.setReasonForActivity((String) map.get("NEW_VALUE"));
				}
				//set qc details
				if(columnName.equalsIgnoreCase("NEW_QC") ){
					String log =  "New Qc { "+logReportUI.getRelatedQcId()+" } Created by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Added New QC");
					
				}
				
				// Matches the new-reference tag only for INSERT; the Action constants are compared
				// with equals, which for enum constants is identity.
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("new.mention", new Object[0], Locale.ENGLISH))
						&& logReportUI.getAction().equals(Action.INSERT)){
					
					String log ="New Reference { "+logReportUI.getNewValue() +" } for QC ID { "+logReportUI.getTableIndex() +" } Created by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Created New Reference");
					// The related reference is the inserted reference text held in NEW_VALUE.
					logReportUI.setRelatedReference(logReportUI.getNewValue());
				}
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("new.mention", new Object[0], Locale.ENGLISH))
						&& logReportUI.getAction().equals(Action.UPDATE)){
					
					// For UPDATE, OLD_VALUE is the replaced reference and NEW_VALUE its
					// replacement; both reference cases store the new text as the related
					// reference.
					String log = "Reference { "+logReportUI.getOldValue() +" } Replaced To { "+logReportUI.getNewValue() +" } for QC ID { "+logReportUI.getTableIndex() +" } Created by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Replaced Reference");
					logReportUI.setRelatedReference(logReportUI.getNewValue());
				}
				
				// Added whether or not a case matched.
				reviewReports.add(logReportUI);
			}
			return reviewReports;
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Log Reports List", messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}
	/**
	 * Writes one log row from the bean's tableName, columnName, tableIndex, activityBy, oldValue,
	 * newValue and action properties. ACTIVITYTIME is not read from the bean but set by the
	 * database's NOW() at insert time.
	 */
	@Override
	public void insertRestoreReviewLogs(LogReportUI logReportUI)throws GHNDataAccessException  {
				try{
					BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(logReportUI);
					// Registering VARCHAR for the action property makes Spring bind the Action
					// enum through its toString form, which the list methods later turn back into
					// a constant with Action.valueOf.
					params.registerSqlType("action", Types.VARCHAR);
					namedParameterJdbcTemplate.update("INSERT INTO GHN_LOG_REPORT(TABLE_NAME,COLUMN_NAME,TABLE_INDEX,ACTIVITYBY,ACTIVITYTIME,OLD_VALUE,NEW_VALUE,ACTION)VALUES(:tableName,:columnName,:tableIndex,:activityBy,NOW(),:oldValue,:newValue,:action)", params);
				}catch(BadSqlGrammarException b){
					String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Restore Review Logs", messageSource);
					throw new GHNDataAccessException(exceptionMessage, b);	
				}catch (RuntimeException r) {
					String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Restore Review Logs", messageSource);
					throw new GHNDataAccessException(exceptionMessage, r);	
				}
			
	}
	/**
	 * Returns true when at least one log row has the bean's tableName, tableIndex and columnName,
	 * so a count of 2 still gives true and 0 gives false; no other bean property is read.
	 */
	@Override
	public boolean isReviewRestored(LogReportUI logReportUI) throws GHNDataAccessException {
		boolean flag;
		try{
			BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(logReportUI);
			// COUNT always yields exactly one row, so queryForObject does not meet the
			// empty-result case; reading it as Number and calling intValue accepts whatever
			// numeric type the driver uses for the count.
			int count=namedParameterJdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_LOG_REPORT WHERE TABLE_NAME = :tableName AND TABLE_INDEX = :tableIndex AND COLUMN_NAME = :columnName", params, Number.class).intValue();
			if(count>0){
				flag=true;
			}
			else{
				flag=false;
			}
		}catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Is Restore Review Exists", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		
		return flag;
	}
	/**
	 * Inserts one row per list element, in list order, with the same statement and bindings as
	 * insertRestoreReviewLogs. An empty list inserts nothing; a failure stops the loop, and rows
	 * inserted before it stay unless a surrounding transaction rolls them back.
	 */
	@Override
	public void insertQcRestroredLogs(List<LogReportUI> logReportUIs) throws GHNDataAccessException {
		try{
			for(LogReportUI log : logReportUIs){
				BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(log);
				params.registerSqlType("action", Types.VARCHAR);
				namedParameterJdbcTemplate.update("INSERT INTO GHN_LOG_REPORT(TABLE_NAME,COLUMN_NAME,TABLE_INDEX,ACTIVITYBY,ACTIVITYTIME,OLD_VALUE,NEW_VALUE,ACTION)VALUES(:tableName,:columnName,:tableIndex,:activityBy,NOW(),:oldValue,:newValue,:action)", params);
			}
		}catch(BadSqlGrammarException b){
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Restore Review Logs", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);	
		}catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Restore Review Logs", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);	
		}
		
	}
	/**
	 * Runs the same count query as isReviewRestored; the two methods differ only in the label of
	 * the wrapped exception message.
	 */
	@Override
	public boolean isQcRestored(LogReportUI logReportUI) throws GHNDataAccessException {
		boolean flag;
		try{
			String query;
			BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(logReportUI);
			query = "SELECT COUNT(ID) FROM GHN_LOG_REPORT WHERE TABLE_NAME = :tableName "
					+ "AND TABLE_INDEX = :tableIndex AND COLUMN_NAME = :columnName ";
			int count=namedParameterJdbcTemplate.queryForObject(query, params, Number.class).intValue();
			if(count>0){
				flag =  true;
			}else{
				flag =  false;
			}
		}catch(RuntimeException r){
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Is Qc Restored", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return flag;
	}
	
	/**
	 * Fetches the single log row matching the bean's tableName, tableIndex and columnName and maps
	 * it with CustomLogReport.
	 */
	@Override
	public LogReportUI getLog(LogReportUI logReportUI) throws GHNDataAccessException {
		// This first object is always replaced by the query result or never returned, since every
		// failure throws.
		LogReportUI log = new LogReportUI();
		try{
			
			log = namedParameterJdbcTemplate.queryForObject("SELECT * FROM GHN_LOG_REPORT WHERE TABLE_NAME = :tableName AND TABLE_INDEX = :tableIndex AND COLUMN_NAME = :columnName",
						new BeanPropertySqlParameterSource(logReportUI), new CustomLogReport());
		}catch(EmptyResultDataAccessException e){
			String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("Log Report", messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);	
		}catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForObject("Log Report", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return log;
	}
	/**
	 * Single-row insert with the same statement and bindings as insertRestoreReviewLogs; only the
	 * exception labels differ.
	 */
	@Override
	public void insertNewQcLogs(LogReportUI logReportUI) throws GHNDataAccessException {
		try{
					BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(logReportUI);
					params.registerSqlType("action", Types.VARCHAR);
					namedParameterJdbcTemplate.update("INSERT INTO GHN_LOG_REPORT(TABLE_NAME,COLUMN_NAME,TABLE_INDEX,ACTIVITYBY,ACTIVITYTIME,OLD_VALUE,NEW_VALUE,ACTION)VALUES(:tableName,:columnName,:tableIndex,:activityBy,NOW(),:oldValue,:newValue,:action)", params);
		}catch(BadSqlGrammarException b){
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Insert New QC", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);	
		}catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Insert New QC", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);	
		}
	}
	/**
	 * Same single-row insert again; its failures carry the "Insert New QC" label shared with
	 * insertNewQcLogs.
	 */
	@Override
	public void insertMentioLogs(LogReportUI logReportUI) throws GHNDataAccessException {
		try{
			
			BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(logReportUI);
			params.registerSqlType("action", Types.VARCHAR);
			namedParameterJdbcTemplate.update("INSERT INTO GHN_LOG_REPORT(TABLE_NAME,COLUMN_NAME,TABLE_INDEX,ACTIVITYBY,ACTIVITYTIME,OLD_VALUE,NEW_VALUE,ACTION)VALUES(:tableName,:columnName,:tableIndex,:activityBy,NOW(),:oldValue,:newValue,:action)", params);
		}catch(BadSqlGrammarException b){
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Insert New QC", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);	
		}catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Insert New QC", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);	
		}
	}
	/**
	 * Same single-row insert, with failures labelled "Insert Qc Flags".
	 */
	@Override
	public void insertQcFlagLogs(LogReportUI logReportUI) throws GHNDataAccessException {
		try {
			BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(logReportUI);
			params.registerSqlType("action", Types.VARCHAR);
			namedParameterJdbcTemplate.update("INSERT INTO GHN_LOG_REPORT(TABLE_NAME,COLUMN_NAME,TABLE_INDEX,ACTIVITYBY,ACTIVITYTIME,OLD_VALUE,NEW_VALUE,ACTION)VALUES(:tableName,:columnName,:tableIndex,:activityBy,NOW(),:oldValue,:newValue,:action)",params);
										
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Insert Qc Flags", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Insert Qc Flags", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
	}
	
	/**
	 * Inserts each list element in order, as insertQcRestroredLogs does; failures carry the
	 * "Insert Qc Flags" label.
	 */
	@Override
	public void insertQcKeywordLogs(List<LogReportUI> logReports) throws GHNDataAccessException {
		try {
			for (LogReportUI log : logReports) {
				BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(log);
				params.registerSqlType("action", Types.VARCHAR);
				namedParameterJdbcTemplate.update("INSERT INTO GHN_LOG_REPORT(TABLE_NAME,COLUMN_NAME,TABLE_INDEX,ACTIVITYBY,ACTIVITYTIME,OLD_VALUE,NEW_VALUE,ACTION)VALUES(:tableName,:columnName,:tableIndex,:activityBy,NOW(),:oldValue,:newValue,:action)", params);
			}
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Insert Qc Flags", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Insert Qc Flags", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
	}
	
	/**
	 * For each entry, compares the requested polarity with the QC row's stored one and writes a
	 * log row only when they differ, filling OLD_VALUE from the database. It must be called before
	 * the new polarity is saved; once both sides match, nothing is logged.
	 */
	@Override
	public void insertQcPolarityLogs(List<LogReportUI> logReports) throws GHNDataAccessException {
		try {
			for(LogReportUI log : logReports){
				// The trim applies only to the comparison; the inserted NEW_VALUE is the bean's
				// text as given. A null new value throws here.
				String polarity=log.getNewValue().trim();
				// TABLE_INDEX serves as the QC id for the lookup.
				String polarityFromDb=qCKpiTagSentimentAnalysisDao.getById(log.getTableIndex()).getPolarity();
				// only log when the polarity actually changes
				if(!(polarity.equalsIgnoreCase(polarityFromDb))){
					// This changes the caller's bean, which still holds the database polarity as
					// its old value after the call.
					log.setOldValue(polarityFromDb);
					
					BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(log);
					params.registerSqlType("action", Types.VARCHAR);
					namedParameterJdbcTemplate.update("INSERT INTO GHN_LOG_REPORT(TABLE_NAME,COLUMN_NAME,TABLE_INDEX,ACTIVITYBY,ACTIVITYTIME,OLD_VALUE,NEW_VALUE,ACTION)VALUES(:tableName,:columnName,:tableIndex,:activityBy,NOW(),:oldValue,:newValue,:action)", params);
				}
			}
		} catch (RuntimeException b) {
			// Any runtime failure, including one from the lookup, is printed and not rethrown, so
			// the method returns normally; entries after the failing one are skipped, while rows
			// inserted before it remain.
			b.printStackTrace();
		}
	}
	
	/**
	 * Organization-wide form of listAllReviews: the filter is REVIEW.ORGANIZATION_ID=? instead of
	 * REVIEW.ID=?, so entries for all of the organization's reviews come back in one list sorted
	 * by activity time.
	 */
	@Override
	public List<LogReportUI> _listAllReviews(int organizationId) {
		List<LogReportUI> reviewReports = new ArrayList<LogReportUI>();
		try{
			List<Map<String, Object>> list = 	jdbcTemplate.queryForList("SELECT LOG.ID AS LOG_ID,REVIEW.ID AS REVIEW_ID,USER.USER_NAME,REVIEW.REVIEW_CONTENT,"
					+ "REVIEW.REVIEW_TITLE,REVIEW.REVIEW_TIME,REVIEW.REVIEW_STATUS,SOURCE.SOURCE_NAME, LOG.* "
					+ "FROM GHN_LOG_REPORT LOG, GHN_REVIEW_SITES_CONTENT REVIEW,GHN_SOURCE_MASTER SOURCE,GHN_USER USER "
					+ "WHERE TABLE_NAME='GHN_REVIEW_SITES_CONTENT' AND REVIEW.ID=LOG.TABLE_INDEX "
					+ "AND REVIEW.CONTENT_SOURCE_ID = SOURCE.ID "
					+ "AND USER.ID = LOG.ACTIVITYBY AND REVIEW.ORGANIZATION_ID=? "
					+ "GROUP BY LOG.ID "	
					+ "ORDER BY ACTIVITYTIME",new Object[]{organizationId});
			
			for (Map<String, Object> map : list) {
				LogReportUI logReportUI = new LogReportUI();
				// Mapping and failure rules match listAllReviews row for row.
				logReportUI.setId((Integer) map.get("LOG_ID"));
				logReportUI.setReviewId(Integer.parseInt(map.get("REVIEW_ID").toString()));
				logReportUI.setReviewContent((String) map.get("REVIEW_CONTENT"));
				logReportUI.setReviewTitle((String) map.get("REVIEW_TITLE"));
				logReportUI.setReviewDate((Date) map.get("REVIEW_TIME"));
				logReportUI.setReviewQcStatus((String) map.get("REVIEW_STATUS"));
				logReportUI.setSource((String) map.get("SOURCE_NAME"));
				logReportUI.setUserName((String) map.get("USER_NAME"));
				logReportUI.setActivityTime((Date) map.get("ACTIVITYTIME"));
				logReportUI.setAction(Action.valueOf((String) map.get("ACTION")));
				logReportUI.setTableName((String) map.get("TABLE_NAME"));
				logReportUI.setColumnName((String) map.get("COLUMN_NAME"));
				logReportUI.setTableIndex(Integer.parseInt(map.get("TABLE_INDEX").toString()));
				logReportUI.setOldValue((String) map.get("OLD_VALUE"));
				logReportUI.setNewValue((String) map.get("NEW_VALUE"));
				// logic to display activity
				String columnName = logReportUI.getColumnName();
				String newValue = logReportUI.getNewValue();
				String activityBy = logReportUI.getUserName();
				Date activityTime = logReportUI.getActivityTime();
				int tableIndex = logReportUI.getTableIndex();
				
				// Same tag cases as listAllReviews; in the deleted and approved cases each entry
				// shows its own review's status at query time.
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("review.restore", new Object[0], Locale.ENGLISH))){
					String log ="Review { "+tableIndex+" } Restored for the reason { "+newValue+" } By "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setReasonForActivity("Reverted back to original Review");
				}
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("review.deleted", new Object[0], Locale.ENGLISH))){
					
					
					//code to set activity as per review status
					
					String log =  "Review Status has changed to  "+newValue+" By "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType(logReportUI.getReviewQcStatus());
				}
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("review.approved", new Object[0], Locale.ENGLISH))){
					//code to set activity as per review status
					String log =  "Review Status has changed to  "+newValue+" By "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType(logReportUI.getReviewQcStatus());
				}
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("review.flagged", new Object[0], Locale.ENGLISH))){
					String log = "Review Flagged By "+activityBy+" for the reason  "+newValue+" On  "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Flag Review");
					logReportUI.setReasonForActivity((String) map.get("NEW_VALUE"));
				}
				
				//CASE :1 FOR REVIEW FLAGGED APPROVED 
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("review.flagged.approved", new Object[0], Locale.ENGLISH))){
					String log = "Review Flag  By "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);	
					logReportUI.setActivityType("Approved Flagged Review");
					logReportUI.setReasonForActivity((String) map.get("NEW_VALUE"));
					
				//CASE :2 FOR REVIEW FLAGGED REJECTED	
				}else if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("review.flagged.rejected", new Object[0], Locale.ENGLISH))){
					String log = "Review Flag Rejected By "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Rejected Flagged Review");
				}
				// Added whether or not a case matched.
				reviewReports.add(logReportUI);
			}
			return reviewReports;
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Log Reports List", messageSource);
			throw new GHNDataAccessException(message, r);
		}
	
	}

	/**
	 * Organization-wide form of listAllKeywordLogs, filtering on REVIEW.ORGANIZATION_ID, with the
	 * same joins, grouping and keyword cases.
	 */
	@Override
	public List<LogReportUI> _listAllKeywordLogs(int organizationId) {
		List<LogReportUI> reviewReports = new ArrayList<LogReportUI>();
		try{
			
			List<Map<String, Object>> list =  jdbcTemplate.queryForList("SELECT "
					+ " LOG.ID AS LOG_ID, REVIEW.ID AS REVIEW_ID,USER.USER_NAME,REVIEW.REVIEW_CONTENT,"
					+ "REVIEW.REVIEW_TITLE,REVIEW.REVIEW_TIME,REVIEW.REVIEW_STATUS,SOURCE.SOURCE_NAME, LOG.* "
					+ "FROM `GHN_LOG_REPORT` LOG, GHN_REVIEW_SITES_CONTENT REVIEW, "
					+ "GHN_QC_KPI_TAG_STAGING QC, GHN_QC_KEYWORD_STAGING KEYWORD,GHN_USER USER,GHN_SOURCE_MASTER SOURCE "
					+ "WHERE TABLE_NAME='GHN_QC_KEYWORD_STAGING' AND QC.ID=LOG.TABLE_INDEX "
					+ "AND QC.REVIEW_SITE_CONTENT_ID=REVIEW.ID AND QC.ID=KEYWORD.QC_ID AND USER.ID = LOG.ACTIVITYBY AND REVIEW.ORGANIZATION_ID=? "
					+ "GROUP BY LOG.ID "
					+ "ORDER BY ACTIVITYTIME",new Object[]{organizationId});
			
			for (Map<String, Object> map : list) {
				LogReportUI logReportUI = new LogReportUI();
				logReportUI.setId((Integer) map.get("LOG_ID"));
				logReportUI.setReviewId(Integer.parseInt(map.get("REVIEW_ID").toString()));
				logReportUI.setReviewContent((String) map.get("REVIEW_CONTENT"));
				logReportUI.setReviewTitle((String) map.get("REVIEW_TITLE"));
				logReportUI.setReviewDate((Date) map.get("REVIEW_TIME"));
				logReportUI.setReviewQcStatus((String) map.get("REVIEW_STATUS"));
				logReportUI.setSource((String) map.get("SOURCE_NAME"));
				logReportUI.setUserName((String) map.get("USER_NAME"));
				logReportUI.setActivityTime((Date) map.get("ACTIVITYTIME"));
				logReportUI.setAction(Action.valueOf((String) map.get("ACTION")));
				logReportUI.setTableName((String) map.get("TABLE_NAME"));
				logReportUI.setColumnName((String) map.get("COLUMN_NAME"));
				logReportUI.setTableIndex(Integer.parseInt(map.get("TABLE_INDEX").toString()));
				// As in the per-review form, TABLE_INDEX is a QC id and fills both fields.
				logReportUI.setRelatedQcId(Integer.parseInt(map.get("TABLE_INDEX").toString()));
				
				logReportUI.setOldValue((String) map.get("OLD_VALUE"));
				logReportUI.setNewValue((String) map.get("NEW_VALUE"));
				
				// logic to display activity
				String columnName = logReportUI.getColumnName();
				String oldValue = logReportUI.getOldValue();
				String newValue = logReportUI.getNewValue();
				String activityBy = logReportUI.getUserName();
				Date activityTime = logReportUI.getActivityTime();
				
				// Same independent added and deleted checks as listAllKeywordLogs.
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("qc.keyword.added", new Object[0], Locale.ENGLISH))){
					
					String log = " New Keyword { "+newValue+" } was created by " +activityBy+" on "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Keyword Added");
					
					
				}
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("qc.keyword.deleted", new Object[0], Locale.ENGLISH))){
					
					String log ="{ "+oldValue+" } Keyword Deleted For { "+newValue+" } By "+activityBy+" on "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Keyword Removed");
				
				}
				reviewReports.add(logReportUI);
				
			}
			return reviewReports;
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Keywords Logs Reports", messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	/**
	 * Organization-wide form of listAllDepartmentKpiFlagLogs, filtering on REVIEW.ORGANIZATION_ID;
	 * the inner joins still hide flags whose QC, department, type, KPI or reference row is gone.
	 */
	@Override
	public List<LogReportUI> _listAllDepartmentKpiFlagLogs(int organizationId) {
		List<LogReportUI> reviewReports = new ArrayList<LogReportUI>();
		try{
			
			List<Map<String, Object>> list = jdbcTemplate.queryForList("SELECT"
					+ " LOG.ID AS LOG_ID, REVIEW.ID AS REVIEW_ID,USER.USER_NAME,REVIEW.REVIEW_CONTENT,"
					+ "REVIEW.REVIEW_TITLE,REVIEW.REVIEW_TIME,REVIEW.REVIEW_STATUS,SOURCE.SOURCE_NAME,"
					+ "LOG.*,"
					+ "TYPE.DEPARTMENT_TYPE,KPI.KPI_NAME,KEYWORD.KEYWORD_NAME "
					+ "FROM `GHN_LOG_REPORT` LOG, GHN_REVIEW_SITES_CONTENT REVIEW, "
					+ "GHN_QC_KPI_TAG_STAGING QC,"
					+ "GHN_DEPARTMENT_TYPE TYPE,GHN_DEPARTMENT DEPARTMENT,"
					+ "GHN_USER USER,GHN_SOURCE_MASTER SOURCE,GHN_KPI_INDUSTRY_MASTER KPI,GHN_REFERENCE KEYWORD "
					+ "WHERE TABLE_NAME='GHN_QC_FLAG' AND QC.ID=LOG.TABLE_INDEX "
					+ "AND QC.REVIEW_SITE_CONTENT_ID=REVIEW.ID " 
					+ " AND QC.DEPARTMENT_ID = DEPARTMENT.ID "
					+ "AND DEPARTMENT.DEPARTMENT_TYPE_ID = TYPE.ID "
					+ "AND KPI.ID = QC.KPI_ID "
					+ "AND QC.KEYWORD_ID = KEYWORD.ID "
					+ "AND  USER.ID = LOG.ACTIVITYBY AND REVIEW.ORGANIZATION_ID=? "
					+ "GROUP BY LOG.ID "
					+ "ORDER BY ACTIVITYTIME",new Object[]{organizationId});
			
			for (Map<String, Object> map : list) {
				LogReportUI logReportUI = new LogReportUI();
				logReportUI.setId((Integer) map.get("LOG_ID"));
				logReportUI.setReviewId(Integer.parseInt(map.get("REVIEW_ID").toString()));
				logReportUI.setReviewContent((String) map.get("REVIEW_CONTENT"));
				logReportUI.setReviewTitle((String) map.get("REVIEW_TITLE"));
				logReportUI.setReviewDate((Date) map.get("REVIEW_TIME"));
				logReportUI.setReviewQcStatus((String) map.get("REVIEW_STATUS"));
				logReportUI.setSource((String) map.get("SOURCE_NAME"));
				logReportUI.setUserName((String) map.get("USER_NAME"));
				logReportUI.setActivityTime((Date) map.get("ACTIVITYTIME"));
				logReportUI.setAction(Action.valueOf((String) map.get("ACTION")));
				logReportUI.setTableName((String) map.get("TABLE_NAME"));
				logReportUI.setColumnName((String) map.get("COLUMN_NAME"));
				logReportUI.setTableIndex(Integer.parseInt(map.get("TABLE_INDEX").toString()));

				logReportUI.setRelatedQcId(Integer.parseInt(map.get("TABLE_INDEX").toString()));
				logReportUI.setOldValue((String) map.get("OLD_VALUE"));
				logReportUI.setNewValue((String) map.get("NEW_VALUE"));
				
				logReportUI.setRelatedDepartmentType((String) map.get("DEPARTMENT_TYPE"));
				logReportUI.setRelatedKPI((String) map.get("KPI_NAME"));
				logReportUI.setRelatedReferenceCategory((String) map.get("KEYWORD_NAME"));
				
				
				// logic to display activity
				String oldValue = logReportUI.getOldValue();
				String newValue = logReportUI.getNewValue();
				String activityBy = logReportUI.getUserName();
				Date activityTime = logReportUI.getActivityTime();
				
				 // Captured before the "NA" replacements below, as in the per-review form.
				 String departmentType = logReportUI.getRelatedDepartmentType();
				 String kpiName = logReportUI.getRelatedKPI();
				 String keywordName = logReportUI.getRelatedReferenceCategory();
				 String action = logReportUI.getAction().name();
				
				String columnName = logReportUI.getColumnName();
				
				//FOR DEPARTMENT
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("flagged.for.department", new Object[0], Locale.ENGLISH))){ 
					
					// Department flags show "NA" for KPI and reference category, as in
					// listAllDepartmentKpiFlagLogs.
					logReportUI.setRelatedReferenceCategory("NA");
					logReportUI.setRelatedKPI("NA");
					if(action.equals(Action.INSERT.name())){
						String log = "New Flag { "+newValue+" } is added for "+departmentType+"(Department) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Department");
					}else if(action.equals(Action.UPDATE.name())){
						String log =" Flag { "+newValue+" } is updated for "+departmentType+"(Department) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Department Updated");
					}else if(action.equals(Action.DELETE.name())){
						String log =" Flag { "+oldValue+" } is removed for "+departmentType+"(Department) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Department Removed");
					}
				}
				
				//FOR KPI
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("flagged.for.kpi", new Object[0], Locale.ENGLISH))){
					
					// KPI flags show "NA" only for the reference category.
					logReportUI.setRelatedReferenceCategory("NA");
					
					if(action.equals(Action.INSERT.name())){
						String log = "New Flag { "+newValue+" } is added for "+kpiName+"(Kpi) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Kpi");
						
					}else if(action.equals(Action.UPDATE.name())){
						
						String log =" Flag { "+newValue+" } is updated for "+kpiName+"(Kpi) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Kpi Updated");
						
					}else if(action.equals(Action.DELETE.name())){
						String log =" Flag { "+oldValue+" } is removed for "+kpiName+"(Kpi) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Kpi Deleted");
					}
					
				}
				//FOR KEYWORD
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("flagged.for.keyword", new Object[0], Locale.ENGLISH))){
					
					if(action.equals(Action.INSERT.name())){
						String log = "New Flag { "+newValue+" } is added for "+keywordName +"(Reference Category) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Reference Category");
					}else if(action.equals(Action.UPDATE.name())){
						String log =" Flag { "+newValue+" } is updated for "+keywordName+"(Reference Category) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Reference Category Updated");
					}else if(action.equals(Action.DELETE.name())){
						String log =" Flag { "+oldValue+" } is removed for "+keywordName+"(Reference Category) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Reference Category Deleted");
					}
					
					
				}
				
				//FOR MENTION
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("flagged.for.mention", new Object[0], Locale.ENGLISH))){
					
					// Mention flags share the reference category activity types and differ only in
					// the sentence wording.
					if(action.equals(Action.INSERT.name())){
						String log = "New Flag Reference { "+newValue+" } is added for "+keywordName +"(Reference) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Reference Category");
					}else if(action.equals(Action.UPDATE.name())){
						String log =" Flag Reference { "+newValue+" } is updated for "+keywordName+"(Reference) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Reference Category Updated");
					}else if(action.equals(Action.DELETE.name())){
						String log =" Flag Reference { "+oldValue+" } is removed for "+keywordName+"(Reference) By "+activityBy+" On "+activityTime;
						logReportUI.setLog(log);
						logReportUI.setActivityType("Flag Reference Category Deleted");
					}
				}
				reviewReports.add(logReportUI);
			}
			return reviewReports;
		} catch (RuntimeException r) {
			// Failures carry the same "Keywords Logs Reports" label as the keyword lists.
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Keywords Logs Reports", messageSource);
			throw new GHNDataAccessException(message, r);
		}
	
	}

	/**
	 * Organization-wide form of listAllPhraseLogs, filtering on REVIEW.ORGANIZATION_ID, with the
	 * same left join to staged phrases.
	 */
	@Override
	public List<LogReportUI> _listAllPhraseLogs(int organizationId) {
		List<LogReportUI> reviewReports = new ArrayList<LogReportUI>();
		try{
			List<Map<String, Object>> list = jdbcTemplate.queryForList("SELECT LOG.ID AS LOG_ID, REVIEW.ID AS REVIEW_ID,USER.USER_NAME,REVIEW.REVIEW_CONTENT,"
					+ "REVIEW.REVIEW_TITLE,REVIEW.REVIEW_TIME,REVIEW.REVIEW_STATUS,SOURCE.SOURCE_NAME, LOG.*,STAGING.PHRASE FROM (GHN_LOG_REPORT LOG, "
					+ "GHN_REVIEW_SITES_CONTENT REVIEW,GHN_SOURCE_MASTER SOURCE,GHN_USER USER) LEFT JOIN GHN_REVIEW_PHRASE_STAGING  STAGING "
					// the logged phrase: the old value of polarity and flag logs, the new value of added and rejected ones
					+ "ON STAGING.REVIEWID=REVIEW.ID AND STAGING.PHRASE=COALESCE(LOG.OLD_VALUE,LOG.NEW_VALUE) "
					+ "WHERE TABLE_NAME='GHN_REVIEW_PHRASE_STAGING' AND REVIEW.ID=LOG.TABLE_INDEX AND REVIEW.CONTENT_SOURCE_ID = SOURCE.ID AND USER.ID = LOG.ACTIVITYBY AND REVIEW.ORGANIZATION_ID=? "
					+ "GROUP BY LOG.ID "
					+ "ORDER BY ACTIVITYTIME",new Object[]{organizationId});
			for (Map<String, Object> map : list) {
				LogReportUI logReportUI = new LogReportUI();
				
				logReportUI.setId((Integer) map.get("LOG_ID"));
				logReportUI.setReviewId(Integer.parseInt(map.get("REVIEW_ID").toString()));
				logReportUI.setReviewContent((String) map.get("REVIEW_CONTENT"));
				logReportUI.setReviewTitle((String) map.get("REVIEW_TITLE"));
				logReportUI.setReviewDate((Date) map.get("REVIEW_TIME"));
				logReportUI.setReviewQcStatus((String) map.get("REVIEW_STATUS"));
				logReportUI.setSource((String) map.get("SOURCE_NAME"));
				logReportUI.setUserName((String) map.get("USER_NAME"));
				logReportUI.setActivityTime((Date) map.get("ACTIVITYTIME"));
				logReportUI.setAction(Action.valueOf((String) map.get("ACTION")));
				logReportUI.setTableName((String) map.get("TABLE_NAME"));
				logReportUI.setColumnName((String) map.get("COLUMN_NAME"));
				logReportUI.setTableIndex(Integer.parseInt(map.get("TABLE_INDEX").toString()));
				logReportUI.setOldValue((String) map.get("OLD_VALUE"));
				logReportUI.setNewValue((String) map.get("NEW_VALUE"));
				// Null when no staged phrase of that review matched the logged text.
				logReportUI.setRelatedPhrase((String) map.get("PHRASE"));
				// logic to display activity
				String columnName = logReportUI.getColumnName();
				String newValue = logReportUI.getNewValue();
				String activityBy = logReportUI.getUserName();
				Date activityTime = logReportUI.getActivityTime();
				String oldValue = logReportUI.getOldValue();
				
				
				//CASE 1 FOR NEW PHRASE
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("new.phrase", new Object[0], Locale.ENGLISH))){
					String log = "New Phrase { "+newValue +" } is added by "+activityBy +" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Phrase Added");
				}
				
				//CASE :2 FOR POLARITY PHRASE
				
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("phrase.polarity", new Object[0], Locale.ENGLISH))){
					// Same layout as the per-review form: OLD_VALUE is the phrase, NEW_VALUE the
					// new polarity.
					String log ="Polarity  updated to { "+newValue+" } for Phrase { "+oldValue+" } by "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Added Phrase Polarity");
					
				}
				
				//CASE :3 FOR FLAG PHRASE
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("phrase.flag", new Object[0], Locale.ENGLISH))){
					String log ="Flag Comment { "+newValue+"} is added For Phrase { "+oldValue+" } by "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Flagged A Phrase");
				}
				
				//CASE :4 FOR REJECTED PHRASE
				if((columnName.equals(MessageBundleUtil.getApplicationProperty("phrase.rejected", new Object[0], Locale.ENGLISH)))){
					String log = " Phrase { "+newValue +" }  Rejected by "+activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Rejected Flagged Phrase");
				 
				}
				reviewReports.add(logReportUI);
			}
			return reviewReports;
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Log Reports List", messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	/**
	 * Organization-wide form of listAllQcLogs, filtering on REVIEW.ORGANIZATION_ID, with the same
	 * joins and the same eight tag cases.
	 */
	@Override
	public List<LogReportUI> _listAllQcLogs(int organizationId) {
	
		List<LogReportUI> reviewReports = new ArrayList<LogReportUI>();
		
		try{
			
			List<Map<String, Object>> list = jdbcTemplate.queryForList("SELECT LOG.ID AS LOG_ID,"
					+ " QC.ID AS QCID,QC.POLARITY,REVIEW.ID AS REVIEW_ID, USER.USER_NAME, REVIEW.REVIEW_CONTENT, REVIEW.REVIEW_TITLE, "
					+ "REVIEW.REVIEW_TIME,REVIEW.REVIEW_STATUS, SOURCE.SOURCE_NAME, LOG.*,"
					+ "TYPE.DEPARTMENT_TYPE,KPI.KPI_NAME,KEYWORD.KEYWORD_NAME "
					+ "FROM `GHN_LOG_REPORT` LOG, GHN_REVIEW_SITES_CONTENT REVIEW, GHN_QC_KPI_TAG_STAGING QC,GHN_SOURCE_MASTER SOURCE, GHN_USER USER,"
					+ "GHN_DEPARTMENT_TYPE TYPE,GHN_DEPARTMENT DEPARTMENT,GHN_KPI_INDUSTRY_MASTER KPI,GHN_REFERENCE KEYWORD "
					+ "WHERE TABLE_NAME='GHN_QC_KPI_TAG_STAGING' AND QC.ID=LOG.TABLE_INDEX AND QC.REVIEW_SITE_CONTENT_ID=REVIEW.ID "
					+ "AND REVIEW.CONTENT_SOURCE_ID = SOURCE.ID AND QC.DEPARTMENT_ID = DEPARTMENT.ID "
					+ "AND DEPARTMENT.DEPARTMENT_TYPE_ID = TYPE.ID "
					+ "AND KPI.ID = QC.KPI_ID "
					+ "AND QC.KEYWORD_ID = KEYWORD.ID "
					+ "AND USER.ID = LOG.ACTIVITYBY AND REVIEW.ORGANIZATION_ID=? "
					+ "GROUP BY LOG.ID "	
					+ "ORDER BY  `ACTIVITYTIME`",new Object[]{organizationId});		
			
			for (Map<String, Object> map : list) {
				LogReportUI logReportUI = new LogReportUI();
				logReportUI.setId((Integer) map.get("LOG_ID"));
				// As in listAllQcLogs, REVIEW_ID, TABLE_INDEX and QCID must come back as Integer
				// objects or the whole call fails.
				logReportUI.setReviewId((Integer) map.get("REVIEW_ID"));
				logReportUI.setReviewContent((String) map.get("REVIEW_CONTENT"));
				logReportUI.setReviewTitle((String) map.get("REVIEW_TITLE"));
				logReportUI.setReviewDate((Date) map.get("REVIEW_TIME"));
				logReportUI.setReviewQcStatus((String) map.get("REVIEW_STATUS"));
				logReportUI.setSource((String) map.get("SOURCE_NAME"));
				logReportUI.setUserName((String) map.get("USER_NAME"));
				logReportUI.setActivityTime((Date) map.get("ACTIVITYTIME"));
				logReportUI.setAction(Action.valueOf((String) map.get("ACTION")));
				logReportUI.setTableName((String) map.get("TABLE_NAME"));
				logReportUI.setColumnName((String) map.get("COLUMN_NAME"));
				logReportUI.setTableIndex((Integer) map.get("TABLE_INDEX"));
				logReportUI.setOldValue((String) map.get("OLD_VALUE"));
				logReportUI.setNewValue((String) map.get("NEW_VALUE"));
				logReportUI.setRelatedQcId((Integer) map.get("QCID"));
				// Replaced below by the log's NEW_VALUE, exactly as in listAllQcLogs.
				logReportUI.setPolarityAssigned((String) map.get("POLARITY"));
				
				logReportUI.setRelatedDepartmentType((String) map.get("DEPARTMENT_TYPE"));
				logReportUI.setRelatedKPI((String) map.get("KPI_NAME"));
				logReportUI.setRelatedReferenceCategory((String) map.get("KEYWORD_NAME"));
				
				//set existing polarity(new value) assigned to qcId
				logReportUI.setPolarityAssigned((String) map.get("NEW_VALUE"));
				//get old polarity
				logReportUI.setOrginalPolarity((String) map.get("OLD_VALUE"));
				
				
				//Logic of activity
				String columnName = logReportUI.getColumnName();
				String activityBy = logReportUI.getUserName();
				Date activityTime = logReportUI.getActivityTime();
				
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("deleted.qc", new Object[0], Locale.ENGLISH))){
					logReportUI.setActivityType("Removed QC-ID Record");
					String log = " QC-ID { "+logReportUI.getRelatedQcId() +"} Removed for the reason { "+logReportUI.getNewValue() +" } by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
				}
				
				
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("qc.polarity", new Object[0], Locale.ENGLISH))){
					
					logReportUI.setActivityType("Changed Polarity");
					String log = "QC ID { "+logReportUI.getTableIndex() +" } Polarity Changed to { "+logReportUI.getPolarityAssigned() + " } from { "+logReportUI.getOldValue() +" } by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
				}
				
				
				
				//For Restore Polarity Feature
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("restore.qcPolarity", new Object[0], Locale.ENGLISH))){
					
					String log ="Qc Polarity Reverted back by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Reverted back to original QC-ID polarity score");
					logReportUI.setReasonForActivity((String) map.get("NEW_VALUE"));
				}
				//For Restore Keywords Feature
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("restore.qcKeywords", new Object[0], Locale.ENGLISH))){
					
					String	log ="Qc Keywords Reverted back by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Reverted back to original QC-ID keywords");
					logReportUI.setReasonForActivity((String) map.get("NEW_VALUE"));
				}
				
				//For Restore Reference Feature
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("restore.qcReferences", new Object[0], Locale.ENGLISH))){
					
					String log ="Qc Reference Reverted back by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Reverted back to original QC-ID reference");
					logReportUI.setReasonForActivity((String) map.get("NEW_VALUE"));
				}
				//set qc details
				if(columnName.equalsIgnoreCase("NEW_QC") ){
					String log =  "New Qc { "+logReportUI.getRelatedQcId()+" } Created by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Added New QC");
					
				}
				
				// The two reference cases again split on INSERT and UPDATE; other actions get no
				// sentence.
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("new.mention", new Object[0], Locale.ENGLISH))
						&& logReportUI.getAction().equals(Action.INSERT)){
					
					String log ="New Reference { "+logReportUI.getNewValue() +" } for QC ID { "+logReportUI.getTableIndex() +" } Created by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Created New Reference");
					logReportUI.setRelatedReference(logReportUI.getNewValue());
				}
				if(columnName.equalsIgnoreCase(MessageBundleUtil.getApplicationProperty("new.mention", new Object[0], Locale.ENGLISH))
						&& logReportUI.getAction().equals(Action.UPDATE)){
					
					String log = "Reference { "+logReportUI.getOldValue() +" } Replaced To { "+logReportUI.getNewValue() +" } for QC ID { "+logReportUI.getTableIndex() +" } Created by "+ activityBy+" On "+activityTime;
					logReportUI.setLog(log);
					logReportUI.setActivityType("Replaced Reference");
					logReportUI.setRelatedReference(logReportUI.getNewValue());
				}
				
				// Added whether or not a case matched.
				reviewReports.add(logReportUI);
			}
			return reviewReports;
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("Log Reports List", messageSource);
			throw new GHNDataAccessException(message, r);
		}
	
	}
	
	
}
