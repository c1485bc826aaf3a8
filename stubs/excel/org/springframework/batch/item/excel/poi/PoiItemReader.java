/*
 * Stub: a small stand-in for org.springframework.batch.item.excel.poi.PoiItemReader of the older, modified
 * spring-batch-excel build the first commit was written against, which no registry serves. It hands on to the served
 * spring-batch-excel 0.1.1 (org.springframework.batch.extensions.excel.poi.PoiItemReader) and adds only what that
 * build had beyond it and the code calls: reading one chosen sheet of the workbook instead of all of its sheets
 * (setCustomSheetToRead, setCurrentSheet, setCustSheetAlreadyRead).
 */
package org.springframework.batch.item.excel.poi;

import org.springframework.batch.extensions.excel.Sheet;
import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.item.ItemStreamException;

/**
 * Reads the rows of an Excel workbook (Apache POI) as items, either of all its sheets or of the chosen sheet only.
 */
public class PoiItemReader<T> extends org.springframework.batch.extensions.excel.poi.PoiItemReader<T> {

	private boolean customSheetToRead;

	private int currentSheet;

	private boolean custSheetAlreadyRead;

	/**
	 * @param customSheetToRead true to read only the sheet set with {@link #setCurrentSheet(int)}, false to read all
	 *            sheets one after the other
	 */
	public void setCustomSheetToRead(boolean customSheetToRead) {
		this.customSheetToRead = customSheetToRead;
	}

	/**
	 * @param currentSheet index (from 0) of the sheet to read when only a chosen sheet is read
	 */
	public void setCurrentSheet(int currentSheet) {
		this.currentSheet = currentSheet;
	}

	/**
	 * @param custSheetAlreadyRead whether the chosen sheet has been read to its end (then {@link #read()} gives no
	 *            more items); set to false after {@link #open(ExecutionContext)} to read it
	 */
	public void setCustSheetAlreadyRead(boolean custSheetAlreadyRead) {
		this.custSheetAlreadyRead = custSheetAlreadyRead;
	}

	/**
	 * Opens the resource from its first row. A reader left open by an earlier run is closed first, so that it can be
	 * opened for one file after the other.
	 */
	@Override
	public void open(ExecutionContext executionContext) throws ItemStreamException {
		close();
		super.open(executionContext);
	}

	@Override
	public T read() throws Exception {
		if (customSheetToRead && custSheetAlreadyRead) {
			return null;
		}
		T item = super.read();
		if (item == null && customSheetToRead) {
			custSheetAlreadyRead = true;
		}
		return item;
	}

	@Override
	protected Sheet getSheet(int sheet) {
		return super.getSheet(customSheetToRead ? currentSheet : sheet);
	}

	@Override
	protected int getNumberOfSheets() {
		int numberOfSheets = super.getNumberOfSheets();
		if (!customSheetToRead) {
			return numberOfSheets;
		}
		return currentSheet < numberOfSheets ? 1 : 0;
	}

}
