/*
 * Tests industry and segment types and the import of the industry master workbook. Industries are
 * saved through the service and found by name, and segments are saved in one batch together with
 * their industry. The workbook test builds a sheet in memory with Apache POI, parses it into
 * ExcelForIndustry rows and checks the per-cell errors. It then writes one parsed row level by
 * level, from industry down to department attribute, each save needing the id of the level above.
 */
package com.galvenix.repufact.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;

import com.galvenix.repufact.JobTestBase;
import com.galvenix.repufact.common.ExcelError;
import com.galvenix.repufact.common.ExcelUtility;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GenericExcelParser;
import com.galvenix.repufact.common.ValidationResponse;

/** Industry and segment types, and the industry master workbook upload. */
public class IndustryTypeJobTest extends JobTestBase {

	@Autowired private IndustryTypeMasterService industryService;
	@Autowired private SegmentTypeMasterService segmentService;
	@Autowired private IndustryMasterExcelService excelService;
	@Autowired private GenericExcelParser parser;
	@Autowired private MessageSource messageSource;

	/**
	 * Per-test user name, inserted before each test and passed to the saves as the creator.
	 */
	private String admin;

	@Before
	public void admin() {
		admin = unique("ind") + "@example.com";
		jdbcTemplate.update("INSERT INTO GHN_USER (USER_NAME, USER_FIRST_NAME, ENABLED, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, 'Ind', 1, 0, 0)", admin);
	}

	/**
	 * Saves the industry type under the admin user and returns the id found by name; a second save
	 * of the same name throws, as the duplicate test shows.
	 */
	private int industry(String name) {
		IndustryTypeMaster industry = new IndustryTypeMaster();
		industry.setIndustryType(name);
		industryService.save(industry, admin);
		return industryService.findById(name);
	}

	/**
	 * update takes an IndustryTypeMasterUI holding the id and the new name. delete with a single
	 * int removes the industry, while the Integer[] overload is used for segments in a later test.
	 */
	@Test
	public void industryTypeIsSavedRenamedAndDeleted() {
		String name = unique("Hospitality");
		int id = industry(name);
		assertTrue(industryService.isExists(name));
		assertEquals(name, industryService.list(id).getIndustryType());
		IndustryTypeMasterUI rename = new IndustryTypeMasterUI();
		rename.setIndustryTypeId(id);
		rename.setIndustryType(name + "2");
		industryService.update(rename, admin);
		assertTrue(industryService.listAll().stream().anyMatch(i -> i.getId() == id && (name + "2").equals(i.getIndustryType())));
		industryService.delete(id);
		assertFalse(industryService.isExists(name + "2"));
	}

	/**
	 * The second save is refused with a GHNDataAccessException whose message the catch checks word
	 * for word.
	 */
	@Test
	public void duplicateIndustryTypeIsRefused() {
		String name = unique("Retail");
		industry(name);
		try {
			industry(name);
			fail("a second " + name + " was saved");
		} catch (GHNDataAccessException e) {
			assertEquals("IndustryType already exists.", e.getMessage());
		}
	}

	/**
	 * segmentService.save is given an empty SegmentTypeMasterUI and an industry UI holding the
	 * segment names, and it creates the industry and one segment per name in list order. findById
	 * on a segment name gives the segment id, and findByIndustryTypeId on it gives its industry
	 * id. listAllForEditData lists one row per segment. industryService.delete with an array of
	 * segment ids removes that segment, dropping the count to one.
	 */
	@Test
	public void industryIsSavedWithItsSegments() {
		String name = unique("Travel");
		String hotels = unique("Hotels"), resorts = unique("Resorts");
		IndustryTypeMasterUI industry = new IndustryTypeMasterUI();
		industry.setIndustryType(name);
		industry.setListOfSegments(Arrays.asList(hotels, resorts));
		segmentService.save(new SegmentTypeMasterUI(), industry, admin);

		int industryId = industryService.findById(name);
		assertEquals(2, segmentService.getCount(industryId));
		assertEquals(Arrays.asList(hotels, resorts), segmentService.findByIndustryList(industryId).stream()
				.map(SegmentTypeMaster::getSegmentCategory).collect(Collectors.toList()));
		assertTrue(segmentService.isExists(resorts, industryId));
		int segmentId = segmentService.findById(hotels);
		assertEquals(industryId, segmentService.findByIndustryTypeId(hotels));
		SegmentTypeMasterUI joined = segmentService.findByIndustrySegmentList(segmentId, industryId).get(0);
		assertEquals(name, joined.getIndustryType());
		assertEquals(2, industryService.listAllForEditData(industryId).size());

		joined.setSegmentCategory(hotels + "B");
		segmentService.update(joined);
		assertEquals(hotels + "B", segmentService.findBySegmentList(segmentId).get(0).getSegmentCategory());
		industryService.delete(new Integer[] { segmentId });
		assertEquals(1, segmentService.getCount(industryId));
	}

	/**
	 * Sheet "INDUSTRY_MASTER" gets the header in row 0 and each data row from row 1 on. A value
	 * made only of digits is written as a numeric cell, for example "42" becomes 42.0, and
	 * anything else as text; this is how a test puts a number into a string column.
	 */
	private static XSSFWorkbook workbook(String[] header, String[]... rows) {
		XSSFWorkbook workbook = new XSSFWorkbook();
		XSSFSheet sheet = workbook.createSheet("INDUSTRY_MASTER");
		Row head = sheet.createRow(0);
		for (int i = 0; i < header.length; i++) {
			head.createCell(i).setCellValue(header[i]);
		}
		for (int r = 0; r < rows.length; r++) {
			Row row = sheet.createRow(r + 1);
			for (int i = 0; i < rows[r].length; i++) {
				if (rows[r][i].matches("\\d+")) {
					row.createCell(i).setCellValue(Double.parseDouble(rows[r][i]));
				} else {
					row.createCell(i).setCellValue(rows[r][i]);
				}
			}
		}
		return workbook;
	}

	/**
	 * COLUMNS, TYPES and HEADER are parallel: entry i names the ExcelForIndustry property, the
	 * expected cell type and the header text for column i.
	 */
	private static final String[] COLUMNS = { "industryType", "segmentCategory", "organizationType", "departmentType", "attributeKey", "attributeKeyType" };
	private static final String[] TYPES = { "string", "string", "string", "string", "string", "string" };
	private static final String[] HEADER = { "Industry Type", "Segment Category", "Organization Type", "Department Type", "Attribute Key", "Attribute Key Type" };

	/**
	 * The second data row has "42" in the segment column, which the parser refuses because that
	 * column is typed string. fileDataError still returns SUCCESS with a null input stream even
	 * though one cell was refused.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void industryWorkbookIsImportedAndItsBadRowsReported() throws Exception {
		String industry = unique("Leisure"), segment = unique("Spa"), orgType = unique("DaySpa"), department = unique("Therapy");
		XSSFWorkbook workbook = workbook(HEADER, new String[] { industry, segment, orgType, department, "Rooms", "numeric" },
				new String[] { industry, "42", orgType, department, "Beds", "numeric" });
		XSSFSheet sheet = workbook.getSheetAt(0);
		Map<String, Object> parsed = parser.parseExcelSheet(sheet, COLUMNS, TYPES, ExcelForIndustry.class);
		assertEquals("SUCCESS", ExcelUtility.fileDataError(new ValidationResponse(), parsed, null).getStatus());

		// The errors list also holds entries with no error, so only those with a message are
		// counted.
		List<ExcelError> refused = ((List<ExcelError>) parsed.get("errors")).stream().filter(e -> e.getError() != null).collect(Collectors.toList());
		assertEquals(1, refused.size());
		// The refused cell is at sheet row index 2 and column index 1, reported as row 3 and
		// column 2 counting from one. addErrorDataToExcel below is given the zero-based 2 and 1
		// and attaches a cell comment there.
		assertEquals(Arrays.asList(3, 2, "Value has to be string"), Arrays.asList(refused.get(0).getRow(), refused.get(0).getColumn(), refused.get(0).getError()));
		ExcelUtility.addErrorDataToExcel(sheet, workbook.createCellStyle(), workbook.createFont(), sheet.createDrawingPatriarch(),
				workbook.getCreationHelper().createClientAnchor(), workbook.getCreationHelper(), 2, 1, messageSource, "excel.upload.error");
		assertEquals("Alex", sheet.getRow(2).getCell(1).getCellComment().getAuthor());

		// Only the first parsed row is imported. Each level needs the id of the one above, so the
		// saves run industry, segment, organization type, department type, attribute.
		ExcelForIndustry row = (ExcelForIndustry) ((List<Object>) parsed.get("list")).get(0);
		IndustryTypeMaster industryType = new IndustryTypeMaster();
		industryType.setIndustryType(row.getIndustryType());
		excelService.saveIndustry(Collections.singletonList(industryType));
		SegmentTypeMaster segmentType = new SegmentTypeMaster();
		segmentType.setSegmentCategory(row.getSegmentCategory());
		segmentType.setIndustryTypeId(industryService.findById(industry));
		excelService.saveSegment(Collections.singletonList(segmentType));
		OrganizationTypeMaster organizationType = new OrganizationTypeMaster();
		organizationType.setOrganizationType(row.getOrganizationType());
		organizationType.setSegmentTypeId(excelService.getSegmentCategoryIdByName(segment));
		excelService.saveOrganization(Collections.singletonList(organizationType));
		DepartmentType departmentType = new DepartmentType();
		departmentType.setDepartmentType(row.getDepartmentType());
		departmentType.setOrganizationTypeId(excelService.getOrganizationTypeIdByName(orgType));
		excelService.saveDepartment(Collections.singletonList(departmentType));
		DepartmentAttribute attribute = new DepartmentAttribute();
		attribute.setAttributeKey(row.getAttributeKey());
		attribute.setAttributeKeyType(row.getAttributeKeyType());
		attribute.setDepartmentTypeId(excelService.getDepartmentTypeIdByName(department));
		excelService.saveDepartmentAttribute(Collections.singletonList(attribute));
		excelService.saveIndustry(Collections.singletonList(industryType)); // the same row again is skipped

		// The joined listing gives one row for the industry with all levels filled, so the
		// repeated industry save added nothing.
		List<ExcelForIndustry> saved = excelService.listAllIndustryType().stream().filter(e -> industry.equals(e.getIndustryType()))
				.collect(Collectors.toList());
		assertEquals(1, saved.size());
		assertEquals(Arrays.asList(segment, orgType, department, "Rooms"), Arrays.asList(saved.get(0).getSegmentCategory(),
				saved.get(0).getOrganizationType(), saved.get(0).getDepartmentType(), saved.get(0).getAttributeKey()));
	}

	/**
	 * The first header reads "Industry" instead of "Industry Type", so fileDataError reports
	 * INVALID_EXCEL. pom.xml is opened relative to the working directory, and FileInputStream
	 * throws FileNotFoundException if it is absent.
	 */
	@Test
	public void workbookWithAnotherHeaderIsRefused() throws Exception {
		XSSFWorkbook workbook = workbook(new String[] { "Industry", "Segment Category", "Organization Type", "Department Type", "Attribute Key", "Attribute Key Type" },
				new String[] { "x", "y", "z", "w", "v", "u" });
		Map<String, Object> parsed = parser.parseExcelSheet(workbook.getSheetAt(0), COLUMNS, TYPES, ExcelForIndustry.class);
		ValidationResponse response = ExcelUtility.fileDataError(new ValidationResponse(), parsed, new FileInputStream("pom.xml"));
		assertEquals("INVALID_EXCEL", response.getStatus());
	}
}
