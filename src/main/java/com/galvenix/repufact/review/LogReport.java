/*
 * Bean for one GHN_LOG_REPORT row. Who made the change (ACTIVITYBY) is not held here;
 * CustomLogReport sets it on LogReportUI together with these fields.
 */
package com.galvenix.repufact.review;

import java.util.Date;

/**
 * A row of GHN_LOG_REPORT: one logged change of a column of a table row.
 */
public class LogReport {

	private int id;
	private String tableName;
	private String columnName;
	/**
	 * Filled from TABLE_INDEX by getInt, so a NULL column reads as 0.
	 */
	private int tableIndex;
	private Date activityTime;
	/**
	 * The old and new values are text whatever the column's type; CustomLogReport reads both with
	 * getString, so either can be null.
	 */
	private String oldValue;
	private String newValue;
	/**
	 * Null when the ACTION column is NULL; otherwise CustomLogReport uses Action.valueOf, which
	 * throws on any name other than INSERT, UPDATE or DELETE.
	 */
	private Action action;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getTableIndex() {
		return tableIndex;
	}

	public void setTableIndex(int tableIndex) {
		this.tableIndex = tableIndex;
	}

	public Date getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(Date activityTime) {
		this.activityTime = activityTime;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

}
