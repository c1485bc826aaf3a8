/*
 * Reads sheet rows into beans of a given class and writes row lists to a new sheet. The reflection
 * exceptions in every throws clause come from building the beans or reading their values by
 * reflection.
 */
package com.galvenix.repufact.common;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Reads the rows of an Excel sheet into beans of a given class, and writes lists of rows to a sheet.
 */
public interface GenericExcelParser {

	/**
	 * Overload for the older .xls format (HSSF).
	 */
	Map<String, Object> parseExcelSheet(HSSFSheet sheet, String[] columns, String[] types, Class<?> clazz)
			throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException;

	/**
	 * Same contract for the .xlsx format (XSSF). The input type picks the overload, so a caller
	 * must hold the right sheet type.
	 */
	Map<String, Object> parseExcelSheet(XSSFSheet sheet, String[] columns, String[] types, Class<?> clazz)
			throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException;

	/**
	 * Each map is a LinkedHashMap, so any iteration over its keys follows insertion order. The
	 * sheet is created in the workbook passed in and returned.
	 */
	XSSFSheet exportExcelSheet(List<LinkedHashMap<String, List<Object>>> dataList, String sheetName,
			XSSFWorkbook workbook) throws InstantiationException, IllegalAccessException, IllegalArgumentException,
			InvocationTargetException, NoSuchMethodException, SecurityException;
}
