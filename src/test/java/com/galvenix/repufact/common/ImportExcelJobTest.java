/*
 * Tests the single-organization import. Each template is a workbook of key-value rows: column 0
 * names the section, column 1 marks mandatory fields, column 2 holds the field or source name, and
 * column 3 holds its value. The @Before method inserts uniquely named master rows that the
 * template refers to, and adds the shared role only when it is absent. Tests then import through
 * ImportExcelService and check one of three things: the database, the marked copy of the upload
 * saved under the web root, or the exception thrown.
 */
package com.galvenix.repufact.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.security.crypto.bcrypt.BCrypt;
import org.springframework.test.context.web.WebAppConfiguration;

import com.galvenix.repufact.JobTestBase;

/**
 * The organization import from the Excel template: an organization, its sources, its user and the office settings.
 * The service writes the upload beside the web application's root, so the web root here is a temporary folder.
 */
@WebAppConfiguration("file:/tmp/repufact-webapp/")
public class ImportExcelJobTest extends JobTestBase {

	@Autowired private ImportExcelService importExcelService;
	/**
	 * Gives the web root, where the marked copy of a failed upload is written.
	 */
	@Autowired private ServletContext servletContext;

	/**
	 * Names the template is built from and that the queries look up. hotel can be reassigned
	 * within a test.
	 */
	private String country, industry, feature, site, hotel, group, userName, mobile;

	@Before
	public void masters() {
		country = unique("Country");
		jdbcTemplate.update("INSERT INTO GHN_GEO_COUNTRY_MASTER (GEO_COUNTRY_NAME, CREATED_USER_ID) VALUES (?, 0)", country);
		industry = unique("Hospitality");
		jdbcTemplate.update("INSERT INTO GHN_INDUSTRY_TYPE_MASTER (INDUSTRY_TYPE, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, 0, 0)", industry);
		feature = unique("Dashboard");
		jdbcTemplate.update("INSERT INTO GHN_FEATURE_MASTER (FEATURE, FEATURE_ASSOCIATED_URL, PARENT_FEATURE_ID, PRICE, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, '/dashboard', 0, 0, 0, 0)", feature);
		// The role row is shared across runs, so it is added only if it is missing.
		if (jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_ROLE WHERE ROLE = 'GHN_CLIENT_ADMIN'", Integer.class) == 0) {
			jdbcTemplate.update("INSERT INTO GHN_ROLE (ROLE, CUSTOM_ROLE, PARENT_ROLE, CREATED_USER_ID, UPDATED_USER_ID) VALUES ('GHN_CLIENT_ADMIN', 0, '0', 0, 0)");
		}
		site = unique("Booking");
		// A source name unique to this test, so the WEB_SOURCES row resolves to this master row.
		jdbcTemplate.update("INSERT INTO GHN_SOURCE_MASTER (SOURCE_NAME, SOURCE_TYPE, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, 'ReviewSite', 0, 0)", site);
		hotel = unique("Hotel");
		// Built once from the first hotel, so it stays the same if hotel is changed later in a
		// test.
		group = "Group " + hotel;
		userName = unique("owner") + "@example.com";
		// Ten digits from the nanosecond clock, zero-padded after +91, give each test its own
		// mobile number.
		mobile = "+91" + String.format("%010d", System.nanoTime() % 10000000000L);
	}

	private byte[] template(String rooms, String email) throws Exception {
		return template(rooms, email, null);
	}

	/** With a competitor sheet of the same fields under the given group, where one is given. */
	private byte[] template(String rooms, String email, String competitorGroup) throws Exception {
		XSSFWorkbook workbook = new XSSFWorkbook();
		Sheet organization = workbook.createSheet("Organization");
		// The same array builds the competitor sheet, with only its first entry, the group,
		// swapped.
		String[][] fields = { { "Organization Group Name", group }, { "Organization Brand Name", "Brand " + hotel },
				{ "Organization Full Name", hotel }, { "Industry Type", industry }, { "Segment Category", "Seg " + hotel },
				{ "Organization Type", "Type " + hotel }, { "Country", country }, { "City", "City " + hotel }, { "Area", "Area " + hotel },
				{ "Locations", "Beach, Airport" }, { "Address", "1 Shore Road" }, { "Star Rating", "4.5" }, { "No Of Rooms", rooms } };
		// Each call to rows() appends, so field i lands on row i. No Of Rooms, the thirteenth
		// field, is therefore row 12, which the mistakes test inspects.
		for (String[] field : fields) {
			rows(organization, new String[][] { { "ORGANIZATION", "Mandatory", field[0], field[1] } });
		}
		// Occupancy is written separately as the numeric cell 0.75 on row 13, and is expected back
		// as 75.
		organization.createRow(organization.getPhysicalNumberOfRows()).createCell(0).setCellValue("ORGANIZATION");
		Row occupancy = organization.getRow(organization.getPhysicalNumberOfRows() - 1);
		occupancy.createCell(2).setCellValue("Occupancy Volume");
		occupancy.createCell(3).setCellValue(0.75);
		// A WEB_SOURCES row holds the priority in column 3 and the URL in column 4. User Name
		// lands on row 15, after the fourteen organization rows and the source row.
		rows(organization, new String[][] { { "WEB_SOURCES", "", site, "High", "https://www.booking.com/hotel/shore.html" },
				{ "USER", "Mandatory", "User Name", email }, { "USER", "Mandatory", "First Name", "Asha" }, { "USER", "Mandatory", "Mobile", mobile },
				{ "USER", "", "Designation", "Manager" }, { "USER", "", "Mobile 2", "" }, { "USER", "", "Landline Number", "" } });
		if (competitorGroup != null) {
			Sheet competitor = workbook.createSheet("Competitor");
			for (String[] field : fields) {
				// The identity comparison picks out the group entry and swaps in the given group.
				rows(competitor, new String[][] { { "ORGANIZATION", "Mandatory", field[0], field == fields[0] ? competitorGroup : field[1] } });
			}
		}
		rows(workbook.createSheet("Office"), new String[][] { { "ORGANIZATION_OFFICE", "Mandatory", "Organization Full Name", hotel },
				{ "ORGANIZATION_OFFICE", "Mandatory", "Review Data Period", "12" }, { "ORGANIZATION_OFFICE", "Mandatory", "Review Activity Status", "Active" },
				{ "ORGANIZATION_OFFICE", "Mandatory", "Go Live Date", "01-02-2026" }, { "FEATURES", "", feature, "Yes" } });
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		workbook.write(bytes);
		return bytes.toByteArray();
	}

	/**
	 * Only the multipart file is set on the bean.
	 */
	private static FileBean upload(String fileName, byte[] content) {
		FileBean fileBean = new FileBean();
		fileBean.setFileData(new MockMultipartFile("file", fileName, null, content));
		return fileBean;
	}

	@Test
	public void organizationIsImportedWithItsPlaceSourcesUserAndOfficeSettings() throws Exception {
		assertTrue(importExcelService.importExcel(upload(unique("org") + ".xlsx", template("120", userName))));

		Map<String, Object> org = jdbcTemplate.queryForMap("SELECT O.*, A.GEO_AREA_NAME, T.ORGANIZATION_TYPE, S.SEGMENT_CATEGORY FROM GHN_ORGANIZATION O "
				+ "JOIN GHN_GEO_AREA_MASTER A ON A.ID = O.GEO_AREA_ID JOIN GHN_ORGANIZATION_TYPE_MASTER T ON T.ID = O.ORGANIZATION_TYPE_ID "
				+ "JOIN GHN_SEGMENT_TYPE_MASTER S ON S.ID = T.SEGMENT_TYPE_ID WHERE O.ORGANIZATION_FULL_NAME = ?", hotel);
		// Star rating and room count are stored as text, 0.75 as 75, and "01-02-2026" as
		// 2026-02-01, so template dates are read day first.
		assertEquals(Arrays.asList("Area " + hotel, "Type " + hotel, "Seg " + hotel, "1 Shore Road", "4.5", "120", 75, "12", "Active", "2026-02-01"),
				Arrays.asList(org.get("GEO_AREA_NAME"), org.get("ORGANIZATION_TYPE"), org.get("SEGMENT_CATEGORY"), org.get("ADDRESS"), org.get("STAR_RATING"),
						org.get("NO_OF_ROOMS"), org.get("OCCUPANCY_VOLUME"), org.get("REVIEW_DATA_PERIOD"), org.get("REVIEW_ACTIVITY_STATUS"),
						String.valueOf(org.get("GO_LIVE_DATE"))));
		Object orgId = org.get("ID");
		// "Beach, Airport" is split at the comma into two trimmed locations, sorted here by name.
		assertEquals(Arrays.asList("Airport", "Beach"), jdbcTemplate.queryForList("SELECT L.GEO_NAME FROM GHN_GEO_LOCATION L JOIN GHN_ORGANIZATION_GEO_DATA_MAPPING M "
				+ "ON M.GEO_NAME_ID = L.ID WHERE M.ORGANIZATION_ID = ? ORDER BY L.GEO_NAME", String.class, orgId));
		assertEquals("https://www.booking.com/hotel/shore.html", jdbcTemplate.queryForObject(
				"SELECT ORGANIZATION_SOURCE_LINK FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ORGANIZATION_ID = ?", String.class, orgId));

		Map<String, Object> user = jdbcTemplate.queryForMap("SELECT * FROM GHN_USER WHERE USER_NAME = ?", userName);
		assertEquals(Arrays.asList("Asha", mobile, "Manager"), Arrays.asList(user.get("USER_FIRST_NAME"), user.get("MOBILE"), user.get("DESIGNATION")));
		// The new user's default password is stored as a BCrypt hash, so it is checked with
		// checkpw rather than compared as text.
		assertTrue(BCrypt.checkpw("Welcome@123", (String) user.get("PASSWORD")));
		assertEquals(orgId, jdbcTemplate.queryForObject("SELECT ORGANIZATION_ID FROM GHN_USER_ORGANIZATION_MAPPING WHERE USER_ID = ?", Object.class, user.get("ID")));
		// A FEATURES row marked Yes grants that feature to the new user.
		assertEquals(feature, jdbcTemplate.queryForObject("SELECT F.FEATURE FROM GHN_ROLE_FEATURE R JOIN GHN_FEATURE_MASTER F ON F.ID = R.FEATURE_ID WHERE R.USER_ID = ?",
				String.class, user.get("ID")));
	}

	@Test
	public void cellsWithMistakesAreMarkedInTheUploadAndNothingIsSaved() throws Exception {
		String fileName = unique("org") + ".xlsx";
		// Bad cell values make importExcel return false instead of throwing.
		assertFalse(importExcelService.importExcel(upload(fileName, template("many", "owner at example"))));

		XSSFWorkbook marked;
		// The marked copy is saved at the web root under the uploaded file name.
		try (FileInputStream in = new FileInputStream(servletContext.getRealPath("/") + fileName)) {
			marked = new XSSFWorkbook(in);
		}
		XSSFCell rooms = marked.getSheetAt(0).getRow(12).getCell(3);
		assertEquals("Only numbers are allowed.", rooms.getCellComment().getString().getString());
		assertEquals("Invalid e-mail address.", marked.getSheetAt(0).getRow(15).getCell(3).getCellComment().getString().getString());
		// Bad cells get a comment carrying the message and a thick border.
		assertEquals(org.apache.poi.ss.usermodel.BorderStyle.THICK, rooms.getCellStyle().getBorderTop());
		assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME = ?", Integer.class, hotel).intValue());
	}

	@Test
	public void competitorThatCannotBeSavedLeavesNothingOfTheClientSaved() throws Exception {
		try {
			// The competitor sheet names a different group from the client's brand.
			importExcelService.importExcel(upload(unique("org") + ".xlsx", template("120", userName, unique("Group"))));
			fail("a competitor of a brand of another group was imported");
		} catch (RuntimeException e) {
			// The whole import is rolled back, and the message says so.
			assertEquals("error while uploading ,transaction has been rollback.", e.getMessage());
		}
		// Both values are unique to this test and come from the client's rows, so zero counts show
		// that the client's part was undone too.
		assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ORGANIZATION_SCRAPING_NAME = ?", Integer.class, hotel).intValue());
		assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_GEO_CITY_MASTER WHERE GEO_CITY_NAME = ?", Integer.class, "City " + hotel).intValue());
	}

	@Test
	public void uploadsNotOfTheTemplateAreRefused() throws Exception {
		try {
			// A .csv name is refused with IllegalArgumentException before any content is read.
			importExcelService.importExcel(upload(unique("org") + ".csv", "Organization,Hotel\n".getBytes()));
			fail("a csv file was imported");
		} catch (IllegalArgumentException e) {
			assertEquals("Received file does not have a standard excel extension.", e.getMessage());
		}
		XSSFWorkbook other = new XSSFWorkbook();
		// A workbook whose only sheet has a name unlike the template's sheets.
		rows(other.createSheet("Hotels"), new String[][] { { "ORGANIZATION", "Mandatory", "Organization Full Name", hotel } });
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		other.write(bytes);
		try {
			importExcelService.importExcel(upload(unique("org") + ".xlsx", bytes.toByteArray()));
			fail("a workbook of another template was imported");
		} catch (NoSuchMethodException e) {
			assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME = ?", Integer.class, hotel).intValue());
		}
	}

	@Test
	public void ownerOfAnOrganizationImportsAnotherOfTheSameGroup() throws Exception {
		// The second import reuses userName and group but has a new hotel and 80 rooms.
		assertTrue(importExcelService.importExcel(upload(unique("org") + ".xlsx", template("120", userName))));
		String first = hotel;
		hotel = unique("Hotel");
		assertTrue(importExcelService.importExcel(upload(unique("org") + ".xlsx", template("80", userName))));

		// The existing user is mapped to both organizations, listed in order of organization id.
		assertEquals(Arrays.asList(first, hotel), jdbcTemplate.queryForList("SELECT O.ORGANIZATION_FULL_NAME FROM GHN_USER_ORGANIZATION_MAPPING M "
				+ "JOIN GHN_ORGANIZATION O ON O.ID = M.ORGANIZATION_ID JOIN GHN_USER U ON U.ID = M.USER_ID WHERE U.USER_NAME = ? ORDER BY O.ID", String.class, userName));
	}
}
