package com.galvenix.repufact.common;

/** A type error found in one cell of an uploaded Excel sheet (1-based row and column). */
public class ExcelError {

	private int row;
	private int column;
	private String error;

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
