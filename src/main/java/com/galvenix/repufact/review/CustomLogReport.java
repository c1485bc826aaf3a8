package com.galvenix.repufact.review;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Maps a GHN_LOG_REPORT row (SELECT *) to a {@link LogReportUI}: its ACTIVITYBY / ACTIVITYTIME columns and the
 * ACTION enum do not map by bean property names.
 */
public class CustomLogReport implements RowMapper<LogReportUI> {

	@Override
	public LogReportUI mapRow(ResultSet rs, int rowNum) throws SQLException {
		LogReportUI logReportUI = new LogReportUI();
		logReportUI.setId(rs.getInt("ID"));
		logReportUI.setTableName(rs.getString("TABLE_NAME"));
		logReportUI.setColumnName(rs.getString("COLUMN_NAME"));
		logReportUI.setTableIndex(rs.getInt("TABLE_INDEX"));
		logReportUI.setActivityBy(rs.getInt("ACTIVITYBY"));
		logReportUI.setActivityTime(rs.getTimestamp("ACTIVITYTIME"));
		logReportUI.setOldValue(rs.getString("OLD_VALUE"));
		logReportUI.setNewValue(rs.getString("NEW_VALUE"));
		String action = rs.getString("ACTION");
		if (action != null) {
			logReportUI.setAction(Action.valueOf(action));
		}
		return logReportUI;
	}

}
