/*
 * A plain holder that locates one cell of the import workbook by its sheet, row and cell index and
 * keeps the attribute name and the messages collected for it; it has no logic of its own.
 */
package com.galvenix.repufact.common;

import java.util.List;

/** The errors found in one cell of the import workbook, written back to the sheet as a comment. */
public class ImportExcelError {

	private int sheetNo;
	private int rowNo;
	private int cellNo;
	private String errorAttribute;
	/**
	 * The setter keeps the list it is given and the getter returns that same list, so a caller who
	 * adds messages to it afterwards changes this error too.
	 */
	private List<String> errorMessages;

	public int getSheetNo() {
		return sheetNo;
	}

	public void setSheetNo(int sheetNo) {
		this.sheetNo = sheetNo;
	}

	public int getRowNo() {
		return rowNo;
	}

	public void setRowNo(int rowNo) {
		this.rowNo = rowNo;
	}

	public int getCellNo() {
		return cellNo;
	}

	public void setCellNo(int cellNo) {
		this.cellNo = cellNo;
	}

	public String getErrorAttribute() {
		return errorAttribute;
	}

	public void setErrorAttribute(String errorAttribute) {
		this.errorAttribute = errorAttribute;
	}

	public List<String> getErrorMessages() {
		return errorMessages;
	}

	public void setErrorMessages(List<String> errorMessages) {
		this.errorMessages = errorMessages;
	}
}
