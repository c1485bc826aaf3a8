package com.galvenix.repufact.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;

import com.galvenix.repufact.JobTestBase;

/** The Excel exports and the error workbook an upload with mistakes gives back. */
public class ExcelSheetJobTest extends JobTestBase {

	@Autowired private GenericExcelParser parser;
	@Autowired private MessageSource messageSource;

	@Test
	public void exportWritesOneRowPerKeyWithTypedCells() throws Exception {
		LinkedHashMap<String, List<Object>> data = new LinkedHashMap<>();
		data.put("Organization", Arrays.asList("Sea View", "Hill Top"));
		data.put("Score", Arrays.asList(81.5, 64));
		XSSFSheet sheet = parser.exportExcelSheet(Collections.singletonList(data), "Overall Analysis", new XSSFWorkbook());
		assertEquals("Overall Analysis", sheet.getSheetName());
		assertEquals(Arrays.asList("Score", 81.5, 64.0), Arrays.asList(sheet.getRow(1).getCell(0).getStringCellValue(),
				sheet.getRow(1).getCell(1).getNumericCellValue(), sheet.getRow(1).getCell(2).getNumericCellValue()));
		assertEquals("Hill Top", sheet.getRow(0).getCell(2).getStringCellValue());
	}

	@Test
	public void errorWorkbookIsWrittenAndOfferedForDownload() throws Exception {
		File file = File.createTempFile("geo-errors", ".xlsx");
		ValidationResponse response = ExcelUtility.returnErrorExcel(new FileOutputStream(file), new ValidationResponse(), new XSSFWorkbook(),
				"excel.upload.error", messageSource, "GEO_COUNTRY_MASTER", "errorsExcelPath");
		assertEquals("EXCEL_UPLOAD_ERROR", response.getStatus());
		assertEquals(messageSource.getMessage("excel.upload.error", null, null), response.getErrorMessage());
		assertEquals("../geoMaster/downloadGeoMasterErrorsExcel.htm", response.getSuccessObject().get("errorsExcelPath"));

		response = ExcelUtility.returnErrorExcel(new FileOutputStream(file), new ValidationResponse(), new XSSFWorkbook(), "excel.upload.error",
				messageSource, "INDUSTRY_MASTER", "errorsExcelPath");
		assertEquals("UPLOAD_SUCCESS", response.getStatus());
		assertEquals("../industryTypeMaster/downloadIndustryMasterErrorsExcel.htm", response.getErrorSuccessObject().get("errorsExcelPath"));
		file.delete();
	}
}
