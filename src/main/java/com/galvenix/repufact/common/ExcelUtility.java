/*
 * Marks up uploaded spreadsheets with Apache POI and turns validation outcomes into
 * ValidationResponse objects. Row checks call addErrorDataToExcel or addErrorWithoughtDataToExcel
 * to attach a message comment and a red, bold italic style to a cell, and removeErrorDataFromExcel
 * to drop the comment and apply a grey fill. The duplicate methods add conditional formatting so
 * that repeated values in one column show in blue bold. After marking, returnErrorExcel writes the
 * workbook and maps the sheet name to a download link, while fileDataError and the isValid methods
 * read flags from the parsed data to set an upload status.
 */
package com.galvenix.repufact.common;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.ConditionalFormattingRule;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.FontFormatting;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.SheetConditionalFormatting;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.springframework.context.MessageSource;

public class ExcelUtility {

	/**
	 * Creates a comment at the anchor's position holding the given text; it is not attached to any
	 * cell here, so the add methods attach it with setCellComment.
	 */
	public static Comment setComment(Drawing drawing, ClientAnchor anchor,
			CreationHelper factory, String commentTitle) {

		Comment comment = drawing.createCellComment(anchor);
		RichTextString str = factory.createRichTextString(commentTitle);
		comment.setString(str);
		comment.setAuthor("Alex");

		return comment;

	}

	/**
	 * Mutates and returns the passed style and font rather than creating new ones, so every cell
	 * that shares this style object shows the red solid fill with black bold italic text.
	 */
	public static CellStyle addErrorsToCell(CellStyle errorCell, Font font) {

		font.setColor(IndexedColors.BLACK.getIndex());
		font.setItalic(true);
		font.setBold(true);
		errorCell.setFont(font);
		errorCell.setFillForegroundColor(IndexedColors.RED.getIndex());
		errorCell.setFillPattern(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND);
		return errorCell;

	}

	/**
	 * Changes only the fill, to solid light grey; the font is left as it is, so a style object
	 * that went through addErrorsToCell keeps its bold italic font.
	 */
	public static CellStyle removeErrorsToCell(CellStyle removeErrorCell) {

		removeErrorCell.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
		removeErrorCell.setFillPattern(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND);
		return removeErrorCell;

	}

	/**
	 * Writes the workbook to the stream, then sets EXCEL_UPLOAD_ERROR with the message and, chosen
	 * by sheet name, a single-entry map from the error file path to the matching download page.
	 * INDUSTRY_MASTER instead reports UPLOAD_SUCCESS and puts the link in the error-success
	 * object, and a sheet name not listed keeps the error status but gets no link.
	 */
	public static ValidationResponse downloadErrosExcel(
			ValidationResponse response, FileOutputStream fileOutputStream,
			Workbook workbook, String excelUploadErrorMessage,
			String sheetName, String errorsExcelPath) throws IOException {

		workbook.write(fileOutputStream);
		fileOutputStream.close();
		fileOutputStream.flush();
		response.setStatus("EXCEL_UPLOAD_ERROR");
		response.setErrorMessage(excelUploadErrorMessage);
		// sheetName must not be null, because equals is called on it.
		if (sheetName.equals("INDUSTRY_KPI")) {
			response.setSuccessObject(Collections.singletonMap(errorsExcelPath,
					"../kpiMaster/downloadIndustryKpiErrorsExcel.htm"));
		} else if (sheetName.equals("GENERAL_KPI")) {
			response.setSuccessObject(Collections.singletonMap(errorsExcelPath,
					"../kpiMaster/downloadGeneralKpiErrorsExcel.htm"));
		} else if (sheetName.equals("GEO_COUNTRY_MASTER")) {
			response.setSuccessObject(Collections
					.singletonMap(errorsExcelPath,
							"../geoMaster/downloadGeoMasterErrorsExcel.htm"));
		} else if (sheetName.equals("INDUSTRY_MASTER")) {
			response.setStatus("UPLOAD_SUCCESS");
			response.setErrorSuccessObject(Collections.singletonMap(
					errorsExcelPath,
					"../industryTypeMaster/downloadIndustryMasterErrorsExcel.htm"
					));
		} else if (sheetName.equals("REVIEW_UPLOAD")) {
			System.out.println(sheetName);
			response.setSuccessObject(Collections.singletonMap(errorsExcelPath,
					"../uploadReviewExcel/downloadReviewErrorsExcel.htm"));
		}
		fileOutputStream.close();
		return response;

	}

	/**
	 * Highlights repeated values in column A, or column B for INDUSTRY_KPI, from row 2 through row
	 * count, which skips the header row. For example, count 50 with INDUSTRY_KPI gives
	 * COUNTIF($B$2:$B$50,B2)>1 over B2:B50. The relative B2 shifts for each cell, so each cell
	 * counts its own value against the fixed absolute range.
	 */
	public static void findDuplicateCellValues(int count, Sheet sheet,
			String excelFile) {

		SheetConditionalFormatting sheetCF = sheet
				.getSheetConditionalFormatting();

		String columnHeader = "A";
		if (excelFile.equals("INDUSTRY_KPI")) {
			columnHeader = "B";
		}

		ConditionalFormattingRule rule1 = sheetCF
				.createConditionalFormattingRule("COUNTIF($" + columnHeader
						+ "$2:$" + columnHeader + "$" + count + ","
						+ columnHeader + "2)>1");

		FontFormatting font = rule1.createFontFormatting();
		// Arguments are italic then bold, so matches show bold and not italic.
		font.setFontStyle(false, true);
		font.setFontColorIndex(IndexedColors.BLUE.index);

		CellRangeAddress[] regions = { CellRangeAddress.valueOf("" + columnHeader + "2:"
				+ columnHeader + count + "") };
		sheetCF.addConditionalFormatting(regions, rule1);

	}

	/**
	 * Same rule as findDuplicateCellValues, but excelFile is used directly as the column letter:
	 * "D" with count 30 gives COUNTIF($D$2:$D$30,D2)>1 on D2:D30.
	 */
	public static void findReviewDuplicateCellValues(int count, Sheet sheet,
			String excelFile) {

		SheetConditionalFormatting sheetCF = sheet
				.getSheetConditionalFormatting();

		
		ConditionalFormattingRule rule1 = sheetCF
				.createConditionalFormattingRule("COUNTIF($" + excelFile
						+ "$2:$" + excelFile + "$" + count + ","
						+ excelFile + "2)>1");

		FontFormatting font = rule1.createFontFormatting();
		font.setFontStyle(false, true);
		font.setFontColorIndex(IndexedColors.BLUE.index);

		CellRangeAddress[] regions = { CellRangeAddress.valueOf("" + excelFile + "2:"
				+ excelFile + count + "") };
		sheetCF.addConditionalFormatting(regions, rule1);

	}

	
	/**
	 * cellName must be a bare column letter such as C, because it is spliced into both the formula
	 * and the range string.
	 */
	public static void findDuplicates(int count, Sheet sheet,
			String cellName) {

		SheetConditionalFormatting sheetCF = sheet
				.getSheetConditionalFormatting();
		
		ConditionalFormattingRule rule1 = sheetCF
				.createConditionalFormattingRule("COUNTIF($" + cellName
						+ "$2:$" + cellName + "$" + count + ","
						+ cellName + "2)>1");

		FontFormatting font = rule1.createFontFormatting();
		font.setFontStyle(false, true);
		font.setFontColorIndex(IndexedColors.BLUE.index);

		CellRangeAddress[] regions = { CellRangeAddress.valueOf("" + cellName + "2:"
				+ cellName + count + "") };
		sheetCF.addConditionalFormatting(regions, rule1);

	}
	
	
	
	/**
	 * Looks up the message for label, then puts it as a comment and applies the error style on the
	 * cell at rowNumber and columnNumber. If the row or cell does not exist, getRow or getCell
	 * yields null and the NullPointerException is caught, and the method returns true in either
	 * case.
	 */
	public static boolean addErrorDataToExcel(Sheet sheet,
			CellStyle errorCellStyle, Font font, Drawing drawing,
			ClientAnchor anchor, CreationHelper factory, int rowNumber,
			int columnNumber, MessageSource messageSource, String label) {

		String commentTitle = Commons.getMessageFromProperites(messageSource,
				label);
		try {

			sheet.getRow(rowNumber)
					.getCell(columnNumber)
					.setCellComment(
							ExcelUtility.setComment(drawing, anchor, factory,
									commentTitle));
			
		

			// The shared errorCellStyle is restyled on each call, so all cells already given it
			// change with it.
			sheet.getRow(rowNumber)
					.getCell(columnNumber)
					.setCellStyle(
							addErrorsToCell(errorCellStyle, font));

		} catch (NullPointerException e) {

			return true;
		}
		 return true;
	}

	/**
	 * Same steps and outcome as addErrorDataToExcel.
	 */
	public static boolean addErrorWithoughtDataToExcel(Sheet sheet,
			CellStyle errorCellStyle, Font font, Drawing drawing,
			ClientAnchor anchor, CreationHelper factory, int rowNumber,
			int columnNumber, MessageSource messageSource, String label) {

		String commentTitle = Commons.getMessageFromProperites(messageSource,
				label);
		try{
		sheet.getRow(rowNumber)
				.getCell(columnNumber)
				.setCellComment(
						ExcelUtility.setComment(drawing, anchor, factory,
								commentTitle));

		sheet.getRow(rowNumber)
				.getCell(columnNumber)
				.setCellStyle(
						addErrorsToCell(errorCellStyle, font));
		}catch (NullPointerException e) {

			return true;
		}
		 return true;
	}

	/**
	 * Removes the comment only when one exists at that address, then sets the given style. Unlike
	 * the add methods, a missing row or cell is not caught here, so the NullPointerException
	 * reaches the caller.
	 */
	public static void removeErrorDataFromExcel(Sheet sheet,
			CellStyle removeErrorCellStyle, int rowNumber, int columnNumber) {

		if (sheet.getCellComment(new org.apache.poi.ss.util.CellAddress(rowNumber, columnNumber)) != null) {

			sheet.getRow(rowNumber).getCell(columnNumber).removeCellComment();

		}

		sheet.getRow(rowNumber)
				.getCell(columnNumber)
				.setCellStyle(removeErrorCellStyle);
	}

	/**
	 * Resolves the excel.upload.error text from the message source and passes it to
	 * downloadErrosExcel, with excelName choosing the download link.
	 */
	public static ValidationResponse returnErrorExcel(
			FileOutputStream fileOutputStream, ValidationResponse response,
			Workbook workbook, String label, MessageSource messageSource,
			String excelName, String errorExcelPath) throws IOException {

		String excelErrorMessage = Commons.getMessageFromProperites(
				messageSource, "excel.upload.error");

		return downloadErrosExcel(response, fileOutputStream, workbook,
				excelErrorMessage, excelName, errorExcelPath);

	}

	/**
	 * validExcel is checked before emptyExcel, so a file that is both invalid and empty reports
	 * INVALID_EXCEL. On either failure the input stream is closed here; on SUCCESS it stays open
	 * for the caller. Both flags must be present, because equals is called on them.
	 */
	public static ValidationResponse fileDataError(ValidationResponse response,
			Map<String, Object> parsedExcelData, FileInputStream file) throws IOException {

		String validExcel = (String) parsedExcelData.get("validExcel");
		String emptyExcel = (String) parsedExcelData.get("emptyExcel");

		if (validExcel.equals("FALSE")) {
			response.setStatus("INVALID_EXCEL");
			response.setErrorMessage("Invalid Excel.Please Download excel and try again");
			file.close();
		} else if (emptyExcel.equals("TRUE")) {
			response.setStatus("FILE_EMPTY");
			response.setErrorMessage("Excel is empty.Please Provide Data");
			file.close();
		} else {
			response.setStatus("SUCCESS");

		}
		return response;
	}

	/**
	 * Checks only validExcel; the stream is closed on INVALID_EXCEL and left open on VALID_EXCEL.
	 */
	public static ValidationResponse isValidExcel(
			ValidationResponse response, Map<String, Object> parsedExcelData,
			FileInputStream file) throws IOException {

		String validExcel = (String) parsedExcelData.get("validExcel");
		if (validExcel.equals("FALSE")) {
			response.setStatus("INVALID_EXCEL");
			response.setErrorMessage("Invalid Excel Template");
			file.close();
		} else {
			response.setStatus("VALID_EXCEL");

		}
		return response;

	}
	
	
	/**
	 * Unlike isValidExcel, a missing flag is tolerated through the null checks, and an empty sheet
	 * also reports INVALID_EXCEL with the template message.
	 */
	public static ValidationResponse isValidReviewExcel(
			ValidationResponse response, Map<String, Object> parsedExcelDatas,
			FileInputStream file) throws IOException {

		String validExcel = (String) parsedExcelDatas.get("validExcel");
		String emptyExcel = (String) parsedExcelDatas.get("emptyExcel");
		if ((validExcel != null && validExcel.equals("FALSE")) ||
				(emptyExcel != null && emptyExcel.equals("TRUE"))
				) {
			response.setStatus("INVALID_EXCEL");
			response.setErrorMessage("Invalid Excel Template");
			file.close();
		} else {
			response.setStatus("VALID_EXCEL");

		}
		return response;

	}
	

}
