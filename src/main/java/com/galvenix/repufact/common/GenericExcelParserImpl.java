/*
 * Turns spreadsheet sheets into lists of beans, and builds styled sheets from keyed data. Each
 * parse method walks every row after the first physical row. For each row it creates a fresh
 * instance of the given class through its no-argument constructor and sets one bean property per
 * column via BeanUtils, reading each cell according to its declared type of "numeric", "string" or
 * "date". Every variant except the HSSFSheet one first checks that the header row matches the
 * expected column names. Results come back in a map under keys such as "list", "errors",
 * "excelDataList", "validExcel" and "emptyExcel", and callers must pass columns and types arrays
 * of equal length in sheet column order. Export writes one row per map key and then styles that
 * row through applyCellStyle.
 */
package com.galvenix.repufact.common;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.stereotype.Service;

/**
 * Spring service with no fields, so each call works only on its arguments and on the sheet or
 * workbook it is handed.
 */
@Service
public class GenericExcelParserImpl implements GenericExcelParser {

	
	/**
	 * Reads numeric and date cells as their formatted display text and passes string cells on as
	 * the Cell object itself. It accepts the header "id(multipledatashouldbepipeseperated)" in
	 * place of "id". On a header mismatch or an empty sheet it returns early, with only the
	 * validExcel and emptyExcel flags set.
	 */
	public Map<String, Object> parseExcelApiSheet(Sheet sheet, String[] columns, String[] types, Class<?> clazz)
			throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException {
		Map<String, Object> map = new HashMap<>();
		List<Object> list = new ArrayList<>();
		List<ExcelData> excelDataList = new ArrayList<>();
		List<ExcelError> errors = new ArrayList<>();
		ExcelData excelData;
		// Created before the header check but used only by the data loop below; it starts at the
		// header row, which the rowNum > 1 test then skips.
		Iterator<Row> iterator = sheet.rowIterator();
		//HEADER VALIDATION
		for(int i=0;i<columns.length;i++) {
			// Expects row 0 to exist and to hold a text cell at every configured column position;
			// getStringCellValue on a numeric header cell throws IllegalStateException out of this
			// method.
			Row rowHeader = sheet.getRow(0);
			String header=rowHeader.getCell(i).getStringCellValue();
			// Spaces are stripped before comparing, e.g. "Review Date" becomes "reviewdate", so
			// entries in columns must be written without spaces; case does not matter because of
			// equalsIgnoreCase.
			header=header.replaceAll(" ","").toLowerCase();
			if(header.equalsIgnoreCase("id(multipledatashouldbepipeseperated)")) {
				header="id";
			}
			// The first mismatching position ends the method, and the map then has no "list",
			// "errors" or "excelDataList" keys, so callers must test validExcel before reading
			// them.
			if(!(header.equalsIgnoreCase(columns[i]))) {
				
				map.put("validExcel", "FALSE");
				map.put("emptyExcel", "FALSE");
				return map;
			}
		}
		
		// A second iterator used only to see whether any row follows the header; POI row iterators
		// visit only rows that exist, so a sheet with nothing defined past row 0 is reported as
		// empty.
		Iterator<Row> rowIterator = sheet.iterator();
		// Steps over the first physical row, taken to be the header.
		rowIterator.next();
		 if (!rowIterator.hasNext()) {
			 map.put("emptyExcel", "TRUE");
			 map.put("validExcel", "TRUE");
			 return map;
		 }
		
			
		while (iterator.hasNext()) {
			Row row = iterator.next();
			// Converts POI's zero-based index to a one-based number, e.g. index 3 (fourth row)
			// gives rowNum 4; index 0, the header, gives 1 and is skipped.
			int rowNum = row.getRowNum() + 1;
			if(rowNum > 1) {
				excelData = new ExcelData();
				// The target class needs a public no-argument constructor, otherwise
				// NoSuchMethodException propagates to the caller.
				Object object = clazz.getConstructor().newInstance();
				for (int i = 0; i < columns.length; i++) {
					// A new ExcelError is made for every cell. On the success paths below it is
					// still added to errors without a message, so errors holds one entry per cell
					// of a recognised type, and consumers tell failures apart by the message.
					ExcelError error = new ExcelError();
					int columnNum = i + 1;
					String column = columns[i];
					String type = types[i];
					Object value = null;
					if(type.equals("numeric")) {
						try {
							if(row.getCell(i)!=null) {
								// DataFormatter returns the text as displayed, e.g. a
								// General-format cell holding 42 gives "42", and BeanUtils later
								// converts that string to the property's type.
								value=new DataFormatter().formatCellValue(row.getCell(i));
							}
							else {
								// A missing cell is created with an empty string, which writes
								// into the caller's sheet; the property then receives "".
								Cell numCell = row.createCell(i);
								numCell.setCellValue("");
								value=numCell.getStringCellValue();
							}
							error.setColumn(columnNum);
							error.setRow(rowNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be numeric");
							errors.add(error);
						}
							
					}
					else if (type.equals("string")) {
						try {
							if(row.getCell(i)!=null) {
								// Passes the Cell object itself and leaves its conversion to the
								// property's type to BeanUtils.
								value=row.getCell(i);
							}
							else {
								Cell numCell = row.createCell(i);
								numCell.setCellValue("");
								// A missing string cell yields the literal "Empty" rather than
								// null or an empty string.
								value="Empty";
							}
							// Only the column is set on this entry; unlike the numeric and date
							// paths, its row is left unset.
							error.setColumn(columnNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be string");
							errors.add(error);
						}
						
					}
					
					else if(type.equals("date")) {
						try {
							if(row.getCell(i)!=null) {
								value=new DataFormatter().formatCellValue(row.getCell(i));
							}
							else {
								Cell numCell = row.createCell(i);
								numCell.setCellValue("");
								// A missing date cell leaves the property set to null.
								value=null;
							}
							error.setColumn(columnNum);
							error.setRow(rowNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be date");
							errors.add(error);
						}
							
						
					}
					
					
					
					
					try {
						// BeanUtils converts value to the property's declared type. A type string
						// other than the three handled leaves value null, so the property is set
						// to null. Reflection failures are only printed, and the loop moves on to
						// the next column.
						BeanUtils.setProperty(object, column, value);
						// The same bean is stored on each pass, so excelData ends up holding the
						// fully populated object for this row.
						excelData.setObject(object);
						
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
				// excelData's row and column numbers are overwritten per column, so they end up
				// holding the last column that reached a success path.
				excelDataList.add(excelData);
				list.add(object);
				
			}
			}
		// Flags are the strings "TRUE" and "FALSE", not booleans, in every return path of this
		// class.
		map.put("list", list);
		map.put("errors", errors);
		map.put("excelDataList", excelDataList);
		map.put("emptyExcel", "FALSE");
		map.put("validExcel", "TRUE");
		return map;
	}
	
	
	/**
	 * The HSSF variant does no header check and no empty-sheet check, and returns only "list" and
	 * "errors". Missing cells are left untouched and their properties get null. Errors are added
	 * only when a read throws IllegalStateException, so every entry here carries a message.
	 */
	@Override
	public Map<String, Object> parseExcelSheet(HSSFSheet sheet, String[] columns, String[] types, Class<?> clazz)
			throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException {
		Map<String, Object> map = new HashMap<>();
		List<Object> list = new ArrayList<>();
		List<ExcelError> errors = new ArrayList<>();
		Iterator<Row> iterator = sheet.rowIterator();
		while (iterator.hasNext()) {
			Row row = iterator.next();
			int rowNum = row.getRowNum() + 1;
			if(rowNum > 1) {
				Object object = clazz.getConstructor().newInstance();
				for (int i = 0; i < columns.length; i++) {
					int columnNum = i + 1;
					String column = columns[i];
					String type = types[i];
					Object value = null;
					if(type.equals("numeric")) {
						try {
							if(row.getCell(i)!=null) {
								value=new DataFormatter().formatCellValue(row.getCell(i));
							}
							
						}catch(IllegalStateException e) {
							ExcelError error = new ExcelError();
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be numeric");
							errors.add(error);
						}
							
					}
					else if (type.equals("string")) {
						try {
							if(row.getCell(i)!=null) {
								// getStringCellValue throws IllegalStateException for a numeric
								// cell, which records the error and leaves the property null.
								value=row.getCell(i).getStringCellValue();
							}
							
						}catch(IllegalStateException e) {
							ExcelError error = new ExcelError();
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be string");
							errors.add(error);
						}
						
					}
					else if(type.equals("date")) {
						try {
							if(row.getCell(i)!=null) {
								// Reads the cell's numeric value as a Date; a text cell throws
								// IllegalStateException and is recorded as a date error.
								value=row.getCell(i).getDateCellValue();
							}
							
						}catch(IllegalStateException e) {
							ExcelError error = new ExcelError();
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be date");
							errors.add(error);
						}
							
						
					}
					
					
					try {
						BeanUtils.setProperty(object, column, value);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
				list.add(object);
			}
			}
		map.put("list", list);
		map.put("errors", errors);
		return map;
	}
	
	
	/**
	 * Works like parseExcelApiSheet without the "id" alias, except that string cells are read with
	 * getStringCellValue, and missing cells are created in the sheet while the property still
	 * receives null.
	 */
	@Override
	public Map<String, Object> parseExcelSheet(XSSFSheet sheet, String[] columns, String[] types, Class<?> clazz)
			throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException {
		Map<String, Object> map = new HashMap<>();
		List<Object> list = new ArrayList<>();
		List<ExcelData> excelDataList = new ArrayList<>();
		List<ExcelError> errors = new ArrayList<>();
		ExcelData excelData; 
		Iterator<Row> iterator = sheet.rowIterator();
		//HEADER VALIDATION
		for(int i=0;i<columns.length;i++) {
			// Re-fetched on every pass; the same precondition applies as for the other variants,
			// that row 0 holds a text cell at every configured position.
			Row rowHeader = (Row) sheet.getRow(0);
			String header=rowHeader.getCell(i).getStringCellValue();
			// A null header is not compared at all, so that position passes validation.
			if(header!=null) {
			header=header.replaceAll(" ","").toLowerCase();
			
			if(!(header.equalsIgnoreCase(columns[i]))) {
				
				map.put("validExcel", "FALSE");
				map.put("emptyExcel", "FALSE");
				return map;
			}
			}
		}
		
		Iterator<Row> rowIterator = sheet.iterator();
		rowIterator.next();
		 if (!rowIterator.hasNext()) {
			 map.put("emptyExcel", "TRUE");
			 map.put("validExcel", "TRUE");
			 return map;
		 }
		
			
		while (iterator.hasNext()) {
			Row row = iterator.next();
			int rowNum = row.getRowNum() + 1;
			if(rowNum > 1) {
				excelData = new ExcelData();
				Object object = clazz.getConstructor().newInstance();
				for (int i = 0; i < columns.length; i++) {
					ExcelError error = new ExcelError();
					int columnNum = i + 1;
					String column = columns[i];
					String type = types[i];
					Object value = null;
					if(type.equals("numeric")) {
						try {
							if(row.getCell(i)!=null) {
								value=new DataFormatter().formatCellValue(row.getCell(i));
							}
							else {
								Cell numCell = row.createCell(i);
								// The created empty cell is not read back, so value stays null for
								// this column.
								numCell.setCellValue("");
							}
							error.setColumn(columnNum);
							error.setRow(rowNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be numeric");
							errors.add(error);
						}
							
					}
					else if (type.equals("string")) {
						try {
							if(row.getCell(i)!=null) {
								// A numeric cell in a string column throws IllegalStateException
								// here and is recorded as a string error.
								value=row.getCell(i).getStringCellValue();
							}
							else {
								Cell numCell = row.createCell(i);
								numCell.setCellValue("");
							}
							error.setColumn(columnNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be string");
							errors.add(error);
						}
						
					}
					else if(type.equals("date")) {
						try {
							if(row.getCell(i)!=null) {
								value=new DataFormatter().formatCellValue(row.getCell(i));
							}
							else {
								Cell numCell = row.createCell(i);
								numCell.setCellValue("");
							}
							error.setColumn(columnNum);
							error.setRow(rowNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be date");
							errors.add(error);
						}
							
						
					}
					
					
					
					
					try {
						BeanUtils.setProperty(object, column, value);
						excelData.setObject(object);
						
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
				excelDataList.add(excelData);
				list.add(object);
				
			}
			}
		map.put("list", list);
		map.put("errors", errors);
		map.put("excelDataList", excelDataList);
		map.put("emptyExcel", "FALSE");
		map.put("validExcel", "TRUE");
		return map;
	}
	
	/**
	 * Generic-Sheet variant that reads numeric cells as boxed Doubles and date cells with
	 * getDateCellValue. A text cell in a numeric or date column therefore throws
	 * IllegalStateException and is recorded as an error rather than converted.
	 */
	public Map<String, Object> parseExcelSheet(Sheet sheet, String[] columns, String[] types, Class<?> clazz)
			throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException {
		Map<String, Object> map = new HashMap<>();
		List<Object> list = new ArrayList<>();
		List<ExcelData> excelDataList = new ArrayList<>();
		List<ExcelError> errors = new ArrayList<>();
		ExcelData excelData;
		Iterator<Row> iterator = sheet.rowIterator();
		//HEADER VALIDATION
		for(int i=0;i<columns.length;i++) {
			Row rowHeader = sheet.getRow(0);
			String header=rowHeader.getCell(i).getStringCellValue();
			header=header.replaceAll(" ","").toLowerCase();
			
			if(!(header.equalsIgnoreCase(columns[i]))) {
				
				map.put("validExcel", "FALSE");
				map.put("emptyExcel", "FALSE");
				return map;
			}
		}
		
		Iterator<Row> rowIterator = sheet.iterator();
		rowIterator.next();
		 if (!rowIterator.hasNext()) {
			 map.put("emptyExcel", "TRUE");
			 map.put("validExcel", "TRUE");
			 return map;
		 }
		
			
		while (iterator.hasNext()) {
			Row row = iterator.next();
			int rowNum = row.getRowNum() + 1;
			if(rowNum > 1) {
				excelData = new ExcelData();
				Object object = clazz.getConstructor().newInstance();
				for (int i = 0; i < columns.length; i++) {
					ExcelError error = new ExcelError();
					int columnNum = i + 1;
					String column = columns[i];
					String type = types[i];
					Object value = null;
					if(type.equals("numeric")) {
						try {
							if(row.getCell(i)!=null) {
								// A cell holding 3 yields Double 3.0, which BeanUtils then
								// converts to the property's type, such as int or Long.
								value=(Double)row.getCell(i).getNumericCellValue();
							}
							else {
								Cell numCell = row.createCell(i);
								numCell.setCellValue("");
								// A missing numeric cell is created empty and the property
								// receives "", not null.
								value=numCell.getStringCellValue();
							}
							error.setColumn(columnNum);
							error.setRow(rowNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be numeric");
							errors.add(error);
						}
							
					}
					else if (type.equals("string")) {
						try {
							if(row.getCell(i)!=null) {
								value=row.getCell(i);
							}
							else {
								Cell numCell = row.createCell(i);
								numCell.setCellValue("");
								value="Empty";
							}
							error.setColumn(columnNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be string");
							errors.add(error);
						}
						
					}
					
					else if(type.equals("date")) {
						try {
							if(row.getCell(i)!=null) {
								value=row.getCell(i).getDateCellValue();
							}else {
								// A missing date cell sets the property to null; the sheet is not
								// modified in this branch.
								Date dateA=null;
								value=dateA;
							}
							
							
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be date");
							errors.add(error);
						}
						// Runs after the try whatever its outcome, so every date column adds an
						// entry and stamps excelData. When the read failed, the error object
						// already added in the catch is added here a second time.
						error.setColumn(columnNum);
						error.setRow(rowNum);
						excelData.setColumnNumber(columnNum);
						excelData.setRowNumber(rowNum);
						errors.add(error);
						
					}
					
					
					
					
					try {
						BeanUtils.setProperty(object, column, value);
						excelData.setObject(object);
						
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
				excelDataList.add(excelData);
				list.add(object);
				
			}
			}
		map.put("list", list);
		map.put("errors", errors);
		map.put("excelDataList", excelDataList);
		map.put("emptyExcel", "FALSE");
		map.put("validExcel", "TRUE");
		return map;
	}
	
	
	/**
	 * Same as parseExcelSheet(Sheet, ...) except for dates: a missing date cell is detected
	 * through the NullPointerException from calling getDateCellValue on a null cell, and the
	 * property then receives an empty string.
	 */
	public Map<String, Object> parseReviewExcelSheet(Sheet sheet, String[] columns, String[] types, Class<?> clazz)
			throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException {
		Map<String, Object> map = new HashMap<>();
		List<Object> list = new ArrayList<>();
		List<ExcelData> excelDataList = new ArrayList<>();
		List<ExcelError> errors = new ArrayList<>();
		ExcelData excelData;
		Iterator<Row> iterator = sheet.rowIterator();
		//HEADER VALIDATION
		for(int i=0;i<columns.length;i++) {
			Row rowHeader = sheet.getRow(0);
			String header=rowHeader.getCell(i).getStringCellValue();
			header=header.replaceAll(" ","").toLowerCase();
			
			if(!(header.equalsIgnoreCase(columns[i]))) {
				
				map.put("validExcel", "FALSE");
				map.put("emptyExcel", "FALSE");
				return map;
			}
		}
		
		Iterator<Row> rowIterator = sheet.iterator();
		rowIterator.next();
		 if (!rowIterator.hasNext()) {
			 map.put("emptyExcel", "TRUE");
			 map.put("validExcel", "TRUE");
			 return map;
		 }
		
			
		while (iterator.hasNext()) {
			Row row = iterator.next();
			int rowNum = row.getRowNum() + 1;
			if(rowNum > 1) {
				excelData = new ExcelData();
				Object object = clazz.getConstructor().newInstance();
				for (int i = 0; i < columns.length; i++) {
					ExcelError error = new ExcelError();
					int columnNum = i + 1;
					String column = columns[i];
					String type = types[i];
					Object value = null;
					if(type.equals("numeric")) {
						try {
							if(row.getCell(i)!=null) {
								value=(Double)row.getCell(i).getNumericCellValue();
							}
							else {
								Cell numCell = row.createCell(i);
								numCell.setCellValue("");
								value=numCell.getStringCellValue();
							}
							error.setColumn(columnNum);
							error.setRow(rowNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be numeric");
							errors.add(error);
						}
							
					}
					else if (type.equals("string")) {
						try {
							if(row.getCell(i)!=null) {
								value=row.getCell(i);
							}
							else {
								Cell numCell = row.createCell(i);
								numCell.setCellValue("");
								value="Empty";
							}
							error.setColumn(columnNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be string");
							errors.add(error);
						}
						
					}
					
					else if(type.equals("date")) {
						try {
						
							// getCell returns null for a missing cell, so this call throws
							// NullPointerException, which the next catch turns into "".
							value=row.getCell(i).getDateCellValue();
						}
						catch(NullPointerException e) {
							value="";
						}
						catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be date");
							errors.add(error);
						}
						// As in parseExcelSheet, this runs after the try, so a failed date read
						// adds its error object to errors a second time.
						error.setColumn(columnNum);
						error.setRow(rowNum);
						excelData.setColumnNumber(columnNum);
						excelData.setRowNumber(rowNum);
						errors.add(error);
						
					}
					
					
					
					
					try {
						BeanUtils.setProperty(object, column, value);
						excelData.setObject(object);
						
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
				excelDataList.add(excelData);
				list.add(object);
				
			}
			}
		map.put("list", list);
		map.put("errors", errors);
		map.put("excelDataList", excelDataList);
		map.put("emptyExcel", "FALSE");
		map.put("validExcel", "TRUE");
		return map;
	}
	
	/**
	 * Reads numeric cells as boxed Doubles, like parseExcelSheet(Sheet, ...), but reads date
	 * columns as plain text with getStringCellValue. A date stored as a numeric cell therefore
	 * throws IllegalStateException and is recorded as a date error. Missing cells are created
	 * empty and give "".
	 */
	public Map<String, Object> parseExcelSheetAPI(Sheet sheet, String[] columns, String[] types, Class<?> clazz)
			throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, SecurityException {
		Map<String, Object> map = new HashMap<>();
		List<Object> list = new ArrayList<>();
		List<ExcelData> excelDataList = new ArrayList<>();
		List<ExcelError> errors = new ArrayList<>();
		ExcelData excelData;
		Iterator<Row> iterator = sheet.rowIterator();
		//HEADER VALIDATION
		for(int i=0;i<columns.length;i++) {
			Row rowHeader = sheet.getRow(0);
			String header=rowHeader.getCell(i).getStringCellValue();
			header=header.replaceAll(" ","").toLowerCase();
			// The header has already been lowercased, so this match relies on equalsIgnoreCase;
			// the alias is then compared against columns, again ignoring case.
			if(header.equalsIgnoreCase("organizationId(multipledatashouldbepipeseperated)")) {
				header="organizationId";
			}
			if(!(header.equalsIgnoreCase(columns[i]))) {
				
				map.put("validExcel", "FALSE");
				map.put("emptyExcel", "FALSE");
				return map;
			}
		}
		
		Iterator<Row> rowIterator = sheet.iterator();
		rowIterator.next();
		 if (!rowIterator.hasNext()) {
			 map.put("emptyExcel", "TRUE");
			 map.put("validExcel", "TRUE");
			 return map;
		 }
		
			
		while (iterator.hasNext()) {
			Row row = iterator.next();
			int rowNum = row.getRowNum() + 1;
			if(rowNum > 1) {
				excelData = new ExcelData();
				Object object = clazz.getConstructor().newInstance();
				for (int i = 0; i < columns.length; i++) {
					ExcelError error = new ExcelError();
					int columnNum = i + 1;
					String column = columns[i];
					String type = types[i];
					Object value = null;
					if(type.equals("numeric")) {
						try {
							if(row.getCell(i)!=null) {
								value=(Double) row.getCell(i).getNumericCellValue();
							}
							else {
								Cell numCell = row.createCell(i);
								numCell.setCellValue("");
								value=numCell.getStringCellValue();
							}
							error.setColumn(columnNum);
							error.setRow(rowNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be numeric");
							errors.add(error);
						}
							
					}
					else if (type.equals("string")) {
						try {
							if(row.getCell(i)!=null) {
								value=row.getCell(i);
							}
							else {
								Cell numCell = row.createCell(i);
								numCell.setCellValue("");
								value="Empty";
							}
							error.setColumn(columnNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be string");
							errors.add(error);
						}
						
					}
					
					else if(type.equals("date")) {
						try {
							if(row.getCell(i)!=null) {
								// Date columns must hold text here; the string is passed to
								// BeanUtils unchanged.
								value=row.getCell(i).getStringCellValue();
							}
							else {
								Cell numCell = row.createCell(i);
								numCell.setCellValue("");
								value=numCell.getStringCellValue();
							}
							error.setColumn(columnNum);
							error.setRow(rowNum);
							excelData.setColumnNumber(columnNum);
							excelData.setRowNumber(rowNum);
							errors.add(error);
						}catch(IllegalStateException e) {
							error.setRow(rowNum);
							error.setColumn(columnNum);
							error.setError("Value has to be date");
							errors.add(error);
						}
							
						
					}
					
					
					
					
					try {
						BeanUtils.setProperty(object, column, value);
						excelData.setObject(object);
						
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
				excelDataList.add(excelData);
				list.add(object);
				
			}
			}
		map.put("list", list);
		map.put("errors", errors);
		map.put("excelDataList", excelDataList);
		map.put("emptyExcel", "FALSE");
		map.put("validExcel", "TRUE");
		return map;
	}
	
	  
	 /**
	  * Builds a new sheet in the given workbook. Each key of each map becomes one row, with the
	  * key in column 0 and its list's values in columns 1 onward. An empty dataList returns an
	  * empty sheet.
	  */
	 @Override
		public XSSFSheet exportExcelSheet(List<LinkedHashMap<String, List<Object>>> dataList,  String sheetName, XSSFWorkbook workbook)
				throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
				NoSuchMethodException, SecurityException {
			
		   	// POI rejects a sheet name that already exists in the workbook by throwing
		   	// IllegalArgumentException.
		   	XSSFSheet sheet = workbook.createSheet(sheetName);
			LinkedHashMap<String, List<Object>> sheetData = new LinkedHashMap<String, List<Object>>();
			if (dataList.size() > 0) {
				// A single counter across all maps, so rows from successive maps follow without
				// gaps, e.g. maps with 2 and 3 keys fill rows 0 to 4.
				int rownum = 0;
				for (int index = 0; index < dataList.size(); index++) {
					// LinkedHashMap keeps insertion order, so rows appear in the order the keys
					// were put into each map.
					sheetData =  dataList.get(index);
				
					Set<String> keyset = sheetData.keySet();

					for (String key : keyset) {
						Row row = sheet.createRow(rownum++);
						List<Object> objList = new ArrayList<Object>();
						objList = sheetData.get(key);
						int cellnum = 0;
						Cell cell = row.createCell(cellnum);
						cell.setCellValue(key);
						for (int i = 0; i < objList.size(); i++) {
							Object obj = objList.get(i);
							// The cell is created before the type check, so a value of any other
							// type, such as Long or null, leaves a blank cell at that position.
							Cell cell1 = row.createCell(i + 1);

							if (obj instanceof Date) {
								// The Date is stored as a numeric serial value; no data format is
								// set here or in applyCellStyle, so it displays as a number.
								cell1.setCellValue((Date) obj);
							} else if (obj instanceof Boolean) {
								cell1.setCellValue((boolean) obj);
							} else if (obj instanceof String) {
								cell1.setCellValue((String) obj);
							} else if (obj instanceof Double) {
								cell1.setCellValue((Double) obj);
							} else if (obj instanceof Integer) {
								cell1.setCellValue((Integer) obj);
							}else if (obj instanceof Float) {
								cell1.setCellValue((Float) obj);
							}
							

						}
						// Styled only after all of the row's cells exist, so the cell iterator
						// covers every one of them.
						applyCellStyle(workbook, row, sheet);
					}

				}
			}
		
			return sheet;
		}
		
		/**
		 * Applies a bold, 10-point, orange Arial font with left alignment to every existing cell
		 * in the row, and auto-sizes each of their columns.
		 */
		public void applyCellStyle(XSSFWorkbook workbook, Row row, XSSFSheet sheet) {
		// A new font and a new style are created on every call, so the workbook gains one of each
		// per exported row.
		XSSFFont font = workbook.createFont();
		font.setFontHeightInPoints((short) 10);
		font.setFontName("Arial");
		font.setColor(IndexedColors.ORANGE.getIndex());
		font.setBold(true);
		font.setItalic(false);

		CellStyle style = workbook.createCellStyle();
		style.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.LEFT);
		style.setFont(font);
		Iterator<Cell> cellIter = row.cellIterator();

		while (cellIter.hasNext()) {
			Cell cell = cellIter.next();
			int columnIndex = cell.getColumnIndex();
			// Resizes the column to fit the rows written so far; each later row recomputes it, so
			// the final width reflects the whole sheet.
			sheet.autoSizeColumn(columnIndex);
			cell.setCellStyle(style);

		}
	}
	
	

}
