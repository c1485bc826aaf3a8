package com.galvenix.repufact.common;

/** The position of one parsed data row of an uploaded Excel sheet and the bean read from it. */
public class ExcelData {

	private int rowNumber;
	private int columnNumber;
	private Object object;

	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	public int getColumnNumber() {
		return columnNumber;
	}

	public void setColumnNumber(int columnNumber) {
		this.columnNumber = columnNumber;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
