/*
 * Calls the generic Excel helpers directly. The tests export keyed rows to a sheet, write an error
 * workbook and build its download response, and parse a sheet into beans by column names and
 * types. Sheets are built in memory with the base class's rows(). The parser is used through
 * GenericExcelParser for export and plain parsing, and through GenericExcelParserImpl for the two
 * API parse methods.
 */
package com.galvenix.repufact.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;

import com.galvenix.repufact.JobTestBase;
import com.galvenix.repufact.industry.ApiUserOrganizationConfigUI;
import com.galvenix.repufact.industry.OrganizationUI;

/** The Excel exports and the error workbook an upload with mistakes gives back. */
public class ExcelSheetJobTest extends JobTestBase {

	/**
	 * The same parser, wired once by interface and once by class.
	 */
	@Autowired private GenericExcelParser parser;
	@Autowired private GenericExcelParserImpl parserImpl;
	@Autowired private MessageSource messageSource;

	@Test
	public void exportWritesOneRowPerKeyWithTypedCells() throws Exception {
		// Insertion order decides row order: Organization becomes row 0 and Score row 1.
		LinkedHashMap<String, List<Object>> data = new LinkedHashMap<>();
		data.put("Organization", Arrays.asList("Sea View", "Hill Top"));
		data.put("Score", Arrays.asList(81.5, 64));
		// Each key becomes a row, with the key in column 0 and its values in the columns after it.
		// Numbers become numeric cells, so 64 reads back as 64.0.
		XSSFSheet sheet = parser.exportExcelSheet(Collections.singletonList(data), "Overall Analysis", new XSSFWorkbook());
		assertEquals("Overall Analysis", sheet.getSheetName());
		assertEquals(Arrays.asList("Score", 81.5, 64.0), Arrays.asList(sheet.getRow(1).getCell(0).getStringCellValue(),
				sheet.getRow(1).getCell(1).getNumericCellValue(), sheet.getRow(1).getCell(2).getNumericCellValue()));
		assertEquals("Hill Top", sheet.getRow(0).getCell(2).getStringCellValue());
	}

	@Test
	public void errorWorkbookIsWrittenAndOfferedForDownload() throws Exception {
		File file = File.createTempFile("geo-errors", ".xlsx");
		// The country master table picks the geo master download link and status
		// EXCEL_UPLOAD_ERROR, with the link in the success object.
		ValidationResponse response = ExcelUtility.returnErrorExcel(new FileOutputStream(file), new ValidationResponse(), new XSSFWorkbook(),
				"excel.upload.error", messageSource, "GEO_COUNTRY_MASTER", "errorsExcelPath");
		assertEquals("EXCEL_UPLOAD_ERROR", response.getStatus());
		assertEquals(messageSource.getMessage("excel.upload.error", null, null), response.getErrorMessage());
		assertEquals("../geoMaster/downloadGeoMasterErrorsExcel.htm", response.getSuccessObject().get("errorsExcelPath"));

		// The industry master gives UPLOAD_SUCCESS and puts the link in the error success object
		// instead.
		response = ExcelUtility.returnErrorExcel(new FileOutputStream(file), new ValidationResponse(), new XSSFWorkbook(), "excel.upload.error",
				messageSource, "INDUSTRY_MASTER", "errorsExcelPath");
		assertEquals("UPLOAD_SUCCESS", response.getStatus());
		assertEquals("../industryTypeMaster/downloadIndustryMasterErrorsExcel.htm", response.getErrorSuccessObject().get("errorsExcelPath"));
		file.delete();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void numberAndDateCellsAreReadIntoTheirColumns() throws Exception {
		XSSFWorkbook workbook = new XSSFWorkbook();
		// A header row plus a data row holding only the name. The other two cells are added below
		// with real types.
		XSSFSheet sheet = rows(workbook.createSheet("Organization"), new String[] { "Organization Full Name", "Go Live Date", "No Of Rooms" },
				new String[] { "Sea View" });
		Row row = sheet.getRow(1);
		XSSFCellStyle dateStyle = workbook.createCellStyle();
		// The date format makes this a date cell, so the parser reads a date rather than a number.
		dateStyle.setDataFormat(workbook.getCreationHelper().createDataFormat().getFormat("dd-mm-yyyy"));
		Cell goLive = row.createCell(1);
		goLive.setCellValue(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-02-01"));
		goLive.setCellStyle(dateStyle);
		row.createCell(2).setCellValue(120);

		// Field names and types line up by position with the header columns.
		Map<String, Object> parsed = parser.parseExcelSheet(sheet, new String[] { "organizationFullName", "goLiveDate", "noOfRooms" },
				new String[] { "string", "date", "numeric" }, OrganizationUI.class);
		// Fine cells can still produce entries with a null error, so only the non-null errors are
		// compared.
		assertEquals(Collections.emptyList(), ((List<ExcelError>) parsed.get("errors")).stream().map(ExcelError::getError)
				.filter(e -> e != null).collect(Collectors.toList()));
		OrganizationUI organization = (OrganizationUI) ((List<Object>) parsed.get("list")).get(0);
		// The date comes back as day-month-year text and 120 as "120".
		assertEquals(Arrays.asList("Sea View", "01-02-2026", "120"),
				Arrays.asList(organization.getOrganizationFullName(), organization.getGoLiveDate(), organization.getNoOfRooms()));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void eachParsedRowIsListedOnceWithItsRowNumber() throws Exception {
		XSSFSheet sheet = rows(new XSSFWorkbook().createSheet("Clients"), new String[] { "Organization Id", "Client Name", "Status" },
				new String[] { "7", "Sea View", "Active" }, new String[] { "9", "Hill Top", "Inactive" });
		String[] columns = { "organizationId", "clientName", "status" }, types = { "numeric", "string", "string" };
		// Both API parse methods are checked the same way.
		for (Map<String, Object> parsed : Arrays.asList(parserImpl.parseExcelApiSheet(sheet, columns, types, ApiUserOrganizationConfigUI.class),
				parserImpl.parseExcelSheetAPI(sheet, columns, types, ApiUserOrganizationConfigUI.class))) {
			// Numbers are the sheet index plus one: the data at indexes 1 and 2 gives 2 and 3,
			// each listed once.
			assertEquals(Arrays.asList(2, 3), ((List<ExcelData>) parsed.get("excelDataList")).stream().map(ExcelData::getRowNumber)
					.collect(Collectors.toList()));
		}
	}
}
