/*
 * Drives the bulk organization upload service end to end. Each test builds a workbook in memory
 * with an organization sheet and a config sheet, wraps it in a FileBean as an uploaded multipart
 * file, then checks the database rows or the error workbook written to the uploads folder. The
 * @Before method creates that folder, a unique country, the source the header's last column names,
 * and the uploading user, whose id every upload carries. A clean upload returns true. An upload
 * with bad rows throws a RuntimeException after the error workbook is written. A workbook of the
 * wrong shape throws GHNInvalidTemplateException.
 */
package com.galvenix.repufact.bulkupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.mock.web.MockMultipartFile;

import com.galvenix.repufact.JobTestBase;
import com.galvenix.repufact.bulkupload.exception.GHNInvalidTemplateException;
import com.galvenix.repufact.bulkupload.service.BulkExcelUploadService;
import com.galvenix.repufact.common.FileBean;

/** The bulk organization upload: a workbook of organizations and their sources, with its configuration sheet. */
public class BulkUploadJobTest extends JobTestBase {

	/**
	 * Template column titles in order. The last title names a row of the source master, so its
	 * cells hold that source's URLs. With ten titles, index 10 is the first free column, where the
	 * error workbook puts Status.
	 */
	private static final String[] HEADER = { "ID", "Tech Partner Name", "Group Name", "Brand Name", "Organization Name", "Country", "City", "Area",
			"Address", "Booking" };

	@Autowired private BulkExcelUploadService bulkExcelUploadService;
	@Autowired private MessageSource messageSource;

	/**
	 * A country inserted fresh for each test, so rows naming it resolve to a known country, and a
	 * row naming any other unique string names an unknown one.
	 */
	private String country;
	/**
	 * Id of the uploading user, expected back as the organization's CREATED_USER_ID.
	 */
	private int userId;

	@Before
	public void masters() {
		// The error workbook is read back by appending its name to this location, so the
		// configured location has to end with a path separator.
		new File(messageSource.getMessage("bulkexcel.uploadsLocation", null, Locale.ENGLISH)).mkdirs();
		country = unique("Country");
		jdbcTemplate.update("INSERT INTO GHN_GEO_COUNTRY_MASTER (GEO_COUNTRY_NAME, CREATED_USER_ID) VALUES (?, 0)", country);
		// The source master is shared across tests and runs, so the row is added only when it is
		// absent.
		if (jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_SOURCE_MASTER WHERE SOURCE_NAME = 'Booking'", Integer.class) == 0) {
			jdbcTemplate.update("INSERT INTO GHN_SOURCE_MASTER (SOURCE_NAME, SOURCE_TYPE, CREATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES ('Booking', 'Review', NOW(), 0, 0)");
		}
		String admin = unique("bulk") + "@example.com";
		userId = insert("INSERT INTO GHN_USER (USER_NAME, ENABLED, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, 1, 0, 0)", admin);
	}

	/**
	 * Writes .xlsx bytes. The first array is the header row; the rest are data rows.
	 */
	private static byte[] workbook(String emailTrigger, String[]... organizations) throws Exception {
		return workbook(new XSSFWorkbook(), emailTrigger, organizations);
	}

	/**
	 * Used for both formats: passing an HSSFWorkbook gives .xls bytes. The config sheet fixes
	 * priority High and extraction period 30, which the success test reads back from the source
	 * mapping.
	 */
	private static byte[] workbook(Workbook workbook, String emailTrigger, String[]... organizations) throws Exception {
		rows(workbook.createSheet("Organization Details"), organizations);
		rows(workbook.createSheet("Config Details"), new String[] { "Config Name", "Config Value" }, new String[] { "Email Trigger", emailTrigger },
				new String[] { "Source Priority", "High" }, new String[] { "Data Extraction Period", "30" });
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		workbook.write(bytes);
		return bytes.toByteArray();
	}

	/**
	 * The error workbook is saved under the output name in the uploads folder, so tests open
	 * errors-<input name>. Industry type 3 and organization type 5 are expected back on the
	 * organization row.
	 */
	private FileBean upload(String fileName, byte[] content) {
		FileBean fileBean = new FileBean();
		fileBean.setFileData(new MockMultipartFile("file", fileName, null, content));
		fileBean.setInputFileName(fileName);
		fileBean.setOutputFileName("errors-" + fileName);
		fileBean.setIndustryTypeId(3);
		fileBean.setSegmentTypeId(4);
		fileBean.setOrganizationTypeId(5);
		fileBean.setUserId(userId);
		return fileBean;
	}

	@Test
	public void organizationIsCreatedWithItsPlaceGroupBrandAndSources() throws Exception {
		// Unique names keep repeated runs against the same database from clashing with
		// organizations saved earlier.
		String hotel = unique("Hotel"), group = unique("Group");
		// A source cell holds a tag, a double bar, then URLs separated by single bars. The first
		// URL goes to the source mapping and the second to the multi-URL mapping.
		String[] row = { "1", "", group, "Brand " + group, hotel, country, "City " + hotel, "Area " + hotel, "1 Beach Road",
				"URL||https://www.booking.com/hotel/sea.html|https://www.booking.com/hotel/sea-annex.html" };
		assertTrue(bulkExcelUploadService.bulkOrgExcelUpload(upload(unique("orgs") + ".xlsx", workbook("Yes", HEADER, row))));

		// Joins area to city and brand to group, so one query proves that each was created from
		// the row's text and that they were linked together.
		Map<String, Object> org = jdbcTemplate.queryForMap("SELECT O.*, A.GEO_AREA_NAME, C.GEO_CITY_NAME, B.ORGANIZATION_BRAND_NAME, G.ORGANIZATION_GROUP_NAME "
				+ "FROM GHN_ORGANIZATION O JOIN GHN_GEO_AREA_MASTER A ON A.ID = O.GEO_AREA_ID JOIN GHN_GEO_CITY_MASTER C ON C.ID = A.GEO_CITY_ID "
				+ "JOIN GHN_ORGANIZATION_BRAND B ON B.ID = O.ORGANIZATION_BRAND_ID JOIN GHN_ORGANIZATION_GROUP G ON G.ID = B.ORGANIZATION_GROUP_ID "
				+ "WHERE O.ORGANIZATION_FULL_NAME = ?", hotel);
		// Email Trigger Yes is stored as 1. The 3 and 5 come from the FileBean, not from the
		// sheet.
		assertEquals(Arrays.asList("Area " + hotel, "City " + hotel, "Brand " + group, group, "1 Beach Road", 1, 3, 5, userId),
				Arrays.asList(org.get("GEO_AREA_NAME"), org.get("GEO_CITY_NAME"), org.get("ORGANIZATION_BRAND_NAME"), org.get("ORGANIZATION_GROUP_NAME"),
						org.get("ADDRESS"), org.get("EMAIL_TRIG_ENABLED"), org.get("INDUSTRY_TYPE_ID"), org.get("ORGANIZATION_TYPE_ID"), org.get("CREATED_USER_ID")));
		Object orgId = org.get("ID");
		assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_CLIENT WHERE ORGANIZATION_ID = ?", Integer.class, orgId).intValue());
		// queryForMap fails unless there is exactly one mapping row, so this also proves the
		// second URL was not put here.
		Map<String, Object> source = jdbcTemplate.queryForMap("SELECT ORGANIZATION_SOURCE_LINK, PRIORITY, DATA_EXTRACTION_PERIOD FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ORGANIZATION_ID = ?", orgId);
		assertEquals(Arrays.asList("https://www.booking.com/hotel/sea.html", "High", 30),
				Arrays.asList(source.get("ORGANIZATION_SOURCE_LINK"), source.get("PRIORITY"), source.get("DATA_EXTRACTION_PERIOD")));
		assertEquals("https://www.booking.com/hotel/sea-annex.html", jdbcTemplate.queryForObject(
				"SELECT ORGANIZATION_SOURCE_LINK FROM GHN_ORGANIZATION_MULTI_URL_SOURCE_MAPPING WHERE ORGANIZATION_ID = ?", String.class, orgId));
	}

	@Test
	public void rowsWithMistakesAreReportedInTheErrorWorkbookAndTheRestSaved() throws Exception {
		// good is saved, bad has several cell errors, and again names an unknown country.
		String good = unique("Hotel"), bad = unique("Hotel"), again = unique("Hotel");
		String file = unique("orgs") + ".xlsx";
		// goodRow is uploaded twice. The second copy is refused as a duplicate, as the row 4 error
		// shows.
		String[] goodRow = { "1", "", unique("Group"), "Brand " + good, good, country, "Town", "", "", "" };
		try {
			// Row 2 has no brand, a city with a special character, and a URL whose host does not
			// match the source. Row 3's country is a unique string that is not in the master.
			bulkExcelUploadService.bulkOrgExcelUpload(upload(file, workbook("no", HEADER, goodRow,
					new String[] { "2", "", unique("Group"), "", bad, country, "Town!", "", "", "URL||https://example.com/x" },
					new String[] { "3", "", unique("Group"), "Brand " + again, again, unique("Nowhere"), "Town", "", "", "" }, goodRow)));
			fail("the mistakes were not reported");
		} catch (RuntimeException e) {
			// Bad rows are reported by throwing only after the good rows are saved and the error
			// workbook is written, so the checks below still run.
			assertEquals("Bulk Orgnization data processing completed with errors", e.getMessage());
		}
		Sheet result;
		try (FileInputStream in = new FileInputStream(messageSource.getMessage("bulkexcel.uploadsLocation", null, Locale.ENGLISH) + "errors-" + file)) {
			result = new XSSFWorkbook(in).getSheetAt(0);
		}
		// The error workbook keeps the uploaded rows and adds Status in column 10. Each row gets
		// Success or its numbered errors, each ending in CRLF.
		assertEquals("Status", result.getRow(0).getCell(10).getStringCellValue());
		assertEquals("Success", result.getRow(1).getCell(10).getStringCellValue());
		assertEquals("1. Mandatory Errors: brandName\r\n2. Invalid Data Errors (Special Characters): city\r\n"
				+ "3. Invalid Source URLs (Not matching with Source name or invalid format): booking\r\n", result.getRow(2).getCell(10).getStringCellValue());
		// Only the prefix is compared, because the message goes on with the unknown country's
		// text.
		assertTrue(result.getRow(3).getCell(10).getStringCellValue().startsWith("1. ColumnName: country, ErrorMessage: country :"));
		// The duplicate's area is empty, which leaves two spaces between "area:" and "already".
		assertEquals("1. ColumnName: organizationName, ErrorMessage: Organization name :" + good + " with area:  already exist.\r\n",
				result.getRow(4).getCell(10).getStringCellValue());
		// Lowercase "no" is accepted and stored as 0, unlike the Maybe refused below.
		assertEquals(0, jdbcTemplate.queryForObject("SELECT EMAIL_TRIG_ENABLED FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME = ?", Integer.class, good).intValue());
		// Rows with errors leave no organization behind.
		assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME IN (?, ?)", Integer.class, bad, again).intValue());
	}

	@Test
	public void rowsWithMistakesOfAnOldFormatWorkbookAreReportedInIt() throws Exception {
		// The .xls name is paired with an HSSFWorkbook, so the error workbook comes back in the
		// old format and is read with HSSF.
		String file = unique("orgs") + ".xls";
		try {
			bulkExcelUploadService.bulkOrgExcelUpload(upload(file, workbook(new HSSFWorkbook(), "no", HEADER,
					new String[] { "1", "", unique("Group"), "", unique("Hotel"), country, "Town", "", "", "" })));
			fail("the mistakes were not reported");
		} catch (RuntimeException e) {
			assertEquals("Bulk Orgnization data processing completed with errors", e.getMessage());
		}
		try (FileInputStream in = new FileInputStream(messageSource.getMessage("bulkexcel.uploadsLocation", null, Locale.ENGLISH) + "errors-" + file)) {
			assertEquals("1. Mandatory Errors: brandName\r\n", new HSSFWorkbook(in).getSheetAt(0).getRow(1).getCell(10).getStringCellValue());
		}
	}

	/**
	 * Passes only when GHNInvalidTemplateException carries exactly the expected message. The
	 * AssertionError from fail and any other exception are not caught, so both fail the test.
	 */
	private void refused(String expected, String fileName, byte[] content) throws Exception {
		try {
			bulkExcelUploadService.bulkOrgExcelUpload(upload(fileName, content));
			fail(fileName + " was taken");
		} catch (GHNInvalidTemplateException e) {
			assertEquals(expected, e.getMessage());
		}
	}

	@Test
	public void workbooksNotOfTheTemplateAreRefused() throws Exception {
		String[] row = { "1", "", "G", "B", "H", country, "Town", "", "", "" };
		// The file is refused for its extension alone, whatever its content.
		refused("Invalid file type. Please upload the bulk organization template as an Excel file (.xls, .xlsx, .xlsm)", unique("orgs") + ".csv",
				"ID,Group Name\n1,G\n".getBytes());
		// HEADER is static and shared by every test, so it is cloned before one title is changed.
		String[] header = HEADER.clone();
		header[4] = "Hotel Name";
		refused("Invalid template. Unknown column header:Hotel Name", unique("orgs") + ".xlsx", workbook("Yes", header, row));
		// An Email Trigger value other than yes or no refuses the whole workbook, even though the
		// row itself is valid.
		refused("Invalid Data. configName: Email Trigger, configVaue: Maybe", unique("orgs") + ".xlsx", workbook("Maybe", HEADER, row));
		// The workbook is valid, so the refusal rests only on the parent-directory segments in the
		// file name.
		refused("Invalid file name: ../../orgs.xlsx", "../../orgs.xlsx", workbook("Yes", HEADER, row));
	}

	@Test
	public void lowercaseUrlOfASourceNamedInMixedCaseIsTaken() throws Exception {
		// Added only when absent, because the master row outlives the test.
		if (jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_SOURCE_MASTER WHERE SOURCE_NAME = 'Hotelscombined'", Integer.class) == 0) {
			jdbcTemplate.update("INSERT INTO GHN_SOURCE_MASTER (SOURCE_NAME, SOURCE_TYPE, CREATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES ('Hotelscombined', 'Review', NOW(), 0, 0)");
		}
		String hotel = unique("Hotel"), group = unique("Group");
		// An extra header column names the source with a space and capitals that differ from its
		// master name. The URL host is lowercase. Both are expected to match the master row.
		String[] header = Arrays.copyOf(HEADER, HEADER.length + 1);
		header[HEADER.length] = "Hotels Combined";
		String[] row = { "1", "", group, "Brand " + group, hotel, country, "Town", "", "", "", "URL||https://www.hotelscombined.com/Hotel/Sea_View.htm" };
		assertTrue(bulkExcelUploadService.bulkOrgExcelUpload(upload(unique("orgs") + ".xlsx", workbook("Yes", header, row))));
		// The link is stored exactly as written in the cell.
		assertEquals("https://www.hotelscombined.com/Hotel/Sea_View.htm", jdbcTemplate.queryForObject("SELECT M.ORGANIZATION_SOURCE_LINK FROM GHN_ORGANIZATION_SOURCE_MAPPING M "
				+ "JOIN GHN_ORGANIZATION O ON O.ID = M.ORGANIZATION_ID WHERE O.ORGANIZATION_FULL_NAME = ?", String.class, hotel));
	}
}
