/*
 * DAO contract over GHN_LOG_REPORT. The list methods return LogReportUI rows of one category
 * (reviews, keywords, department and KPI flags, phrases, QC), either for one review or, in the
 * underscore-prefixed variants, for one organization. The insert methods write one row or a list
 * of rows, and the boolean methods answer questions about a given LogReportUI.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

/**
 * Reads and writes the activity log (GHN_LOG_REPORT) of reviews and their quality control.
 */
public interface LogReportDao {

	/**
	 * The int here is a review id; the underscore-prefixed variants below take an organization id
	 * instead.
	 */
	List<LogReportUI> listAllReviews(int reviewId) throws GHNDataAccessException;

	List<LogReportUI> listAllKeywordLogs(int reviewId) throws GHNDataAccessException;

	List<LogReportUI> listAllDepartmentKpiFlagLogs(int reviewId) throws GHNDataAccessException;

	List<LogReportUI> listAllPhraseLogs(int reviewId) throws GHNDataAccessException;

	List<LogReportUI> listAllQcLogs(int reviewId) throws GHNDataAccessException;

	/**
	 * Writes a single row, while the QC counterpart below takes a list.
	 */
	void insertRestoreReviewLogs(LogReportUI logReportUI) throws GHNDataAccessException;

	boolean isReviewRestored(LogReportUI logReportUI) throws GHNDataAccessException;

	void insertQcRestroredLogs(List<LogReportUI> logReportUIs) throws GHNDataAccessException;

	boolean isQcRestored(LogReportUI logReportUI) throws GHNDataAccessException;

	LogReportUI getLog(LogReportUI logReportUI) throws GHNDataAccessException;

	void insertNewQcLogs(LogReportUI logReportUI) throws GHNDataAccessException;

	void insertMentioLogs(LogReportUI logReportUI) throws GHNDataAccessException;

	void insertQcFlagLogs(LogReportUI logReportUI) throws GHNDataAccessException;

	void insertQcKeywordLogs(List<LogReportUI> logReports) throws GHNDataAccessException;

	void insertQcPolarityLogs(List<LogReportUI> logReports) throws GHNDataAccessException;

	/**
	 * Methods with a leading underscore declare no GHNDataAccessException and take an organization
	 * id rather than a review id.
	 */
	List<LogReportUI> _listAllReviews(int organizationId);

	List<LogReportUI> _listAllKeywordLogs(int organizationId);

	List<LogReportUI> _listAllDepartmentKpiFlagLogs(int organizationId);

	List<LogReportUI> _listAllPhraseLogs(int organizationId);

	List<LogReportUI> _listAllQcLogs(int organizationId);

}
