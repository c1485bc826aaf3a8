/*
 * Exercises the milestone services against an organization that the base class scores. Targets are
 * saved through the manage service or the milestone service, listed back with their trajectory and
 * status, kept as history when replaced, and exported to .xls files in the folder the messages
 * bundle names. Each test starts from scoredOrganization() and a fresh uniquely named user; its
 * name is passed to save, and its id comes back as the creator. Trajectory change is the reached
 * value minus the set percentage. An aim that was exceeded lists as successful, and one that was
 * missed lists as unsuccessful.
 */
package com.galvenix.repufact.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.DateUtils;

/** Milestones of the organization {@link #scoredOrganization()} makes (repufactor 60 over 1-10 March 2024). */
public class MilestoneJobTest extends ClientJobTestBase {

	/**
	 * ManageMileStonesService works with one MilestoneUI and a save mode. MilestoneService saves
	 * lists and also exports per month.
	 */
	@Autowired
	private ManageMileStonesService manageMileStonesService;
	@Autowired
	private MilestoneHistoryService milestoneHistoryService;
	@Autowired
	private MilestoneService milestoneService;

	/**
	 * Saves pass this name, and the creator id is resolved from it and compared with userId.
	 */
	private String username;
	private int userId;

	@Before
	public void data() throws Exception {
		// Must run first: it sets org, from, to, dept, kpi and src, which the milestone builder
		// and the tests read.
		scoredOrganization();
		username = unique("planner");
		userId = insert("INSERT INTO GHN_USER (USER_NAME, USER_FIRST_NAME, USER_LAST_NAME, ENABLED, "
				+ "CREATED_USER_ID, UPDATED_USER_ID) "
				+ "VALUES (?, 'Pat', 'Planner', 1, 1, 1)", username);
	}

	/**
	 * Spans the scored range from..to, so reached values come from that range. With a null
	 * department and no KPI or source id, the milestone lists as a repufactor milestone.
	 * MilestoneUI is also assigned to Milestone variables for the milestone service.
	 */
	private MilestoneUI milestone(float percentage, Integer departmentId) {
		MilestoneUI milestone = new MilestoneUI();
		milestone.setOrganizationId(org);
		milestone.setDepartmentId(departmentId);
		milestone.setSetPercentage(percentage);
		milestone.setSetFromDate(from);
		milestone.setSetToDate(to);
		return milestone;
	}

	@Test
	public void milestoneSetWithItsTrajectoryAndStatus() {
		// A null previous milestone with SINGLE saves a new milestone.
		manageMileStonesService.save(milestone(55, null), null, "SINGLE", username);
		List<MilestoneUI> set = manageMileStonesService.list(MileStoneFor.Repufactor.name(), org);
		assertEquals(1, set.size());
		// repufactor 60 against the 55 aimed at
		assertEquals(5f, set.get(0).getTrajectoryChange(), 0.001);
		// 60 - 55 = +5, so the aim was exceeded.
		assertEquals(MileStoneStatus.SuccessfullyCompleted, set.get(0).getMilestoneStatus());
		assertEquals(Integer.valueOf(userId), set.get(0).getCreatedUserId());
		// a department milestone: department factor 50 against 60
		manageMileStonesService.save(milestone(60, dept), null, "SINGLE", username);
		// Lists are per factor type, so the department milestone is listed apart from the
		// repufactor one above.
		MilestoneUI department = manageMileStonesService.list(MileStoneFor.DepartmentFactor.name(), org).get(0);
		assertEquals("Rooms", department.getDepartmentName());
		// 50 - 60 = -10.
		assertEquals(-10f, department.getTrajectoryChange(), 0.001);
		assertEquals(MileStoneStatus.UnsuccessfullyCompleted, department.getMilestoneStatus());
		// KPI and source factors, both below the 90 aimed at
		MilestoneUI kpiAim = milestone(90, null), sourceAim = milestone(90, null);
		// The KPI id here, and the source id on the other, are what file these null-department
		// aims under KpiFactor and SourceFactor.
		kpiAim.setKpiId(kpi);
		sourceAim.setSourceId(src);
		manageMileStonesService.save(kpiAim, null, "SINGLE", username);
		manageMileStonesService.save(sourceAim, null, "SINGLE", username);
		assertEquals(MileStoneStatus.UnsuccessfullyCompleted,
				manageMileStonesService.list(MileStoneFor.KpiFactor.name(), org).get(0).getMilestoneStatus());
		assertEquals(MileStoneStatus.UnsuccessfullyCompleted,
				manageMileStonesService.list(MileStoneFor.SourceFactor.name(), org).get(0).getMilestoneStatus());
	}

	@Test
	public void repufactorBelowTheAimIsUnsuccessful() {
		manageMileStonesService.save(milestone(65, null), null, "SINGLE", username);
		MilestoneUI set = manageMileStonesService.list(MileStoneFor.Repufactor.name(), org).get(0);
		// 60 - 65 = -5.
		assertEquals(-5f, set.getTrajectoryChange(), 0.001);
		assertEquals(MileStoneStatus.UnsuccessfullyCompleted, set.getMilestoneStatus());
	}

	@Test
	public void changedMilestoneKeptInHistoryAndExported() throws Exception {
		manageMileStonesService.save(milestone(55, null), null, "SINGLE", username);
		MilestoneUI old = manageMileStonesService.list(MileStoneFor.Repufactor.name(), org).get(0);
		// BOTH with the old milestone replaces it: the list keeps only the new 58, and the 55
		// moves to history.
		manageMileStonesService.save(milestone(58, null), old, "BOTH", username);
		List<MilestoneUI> current = manageMileStonesService.list(MileStoneFor.Repufactor.name(), org);
		assertEquals(1, current.size());
		assertEquals(58f, current.get(0).getSetPercentage(), 0);
		// The history filter uses today's date in MM/dd/yyyy and still finds the 55 milestone,
		// which ran in March 2024, so history rows are matched by when they were replaced.
		Date today = new Date();
		String day = DateUtils.getDateInFormat(today, "MM/dd/yyyy");
		HashMap<String, Object> filters = new HashMap<>();
		filters.put("organizationId", String.valueOf(org));
		filters.put("fromDate", day);
		filters.put("toDate", day);
		Map<String, Object> history = milestoneHistoryService.getMilestoneHistory(filters);
		// History map values are Object, hence the unchecked cast.
		List<MilestoneUI> repufactor = (List<MilestoneUI>) history.get("organizationMilestoneHistory");
		assertEquals(1, repufactor.size());
		assertEquals(55f, repufactor.get(0).getSetPercentage(), 0);
		assertEquals(60f, history.get("organizationRepufact"));

		String path = milestoneHistoryService.exportMilestoneHistoryData(org, today, today);
		// each export its own file: one user's export never overwrites another's
		assertNotEquals(path, milestoneHistoryService.exportMilestoneHistoryData(org, today, today));
		assertEquals(exportFolder(), new File(path).getParent());
		assertTrue(new File(path).getName().matches("Milestone-History-List.*\\.xls"));
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(path))) {
			Sheet sheet = workbook.getSheet("Milestone-History-List");
			// Last row index 1 means a header plus one data row: only the replaced milestone is
			// exported.
			assertEquals(1, sheet.getLastRowNum());
			assertEquals("Repufactor", sheet.getRow(1).getCell(0).getStringCellValue());
			// Cells are written as text, so 55 reads "55.0".
			assertEquals("55.0", sheet.getRow(1).getCell(1).getStringCellValue());
			assertEquals("0", sheet.getRow(1).getCell(9).getStringCellValue());
			assertEquals(history.get("organizationName"), sheet.getRow(1).getCell(4).getStringCellValue());
		}
	}

	@Test
	public void pastMilestonesExportedPerMonth() throws Exception {
		// the history of milestones that ended before each of the twelve months up to 11 March 2024: the aim of 70
		// (repufactor 60 reached) ending on the 10th, then one ending on the 11th, both replaced
		manageMileStonesService.save(milestone(70, null), null, "SINGLE", username);
		// Ends one day after the scored range.
		MilestoneUI later = milestone(65, null);
		later.setSetToDate(date("2024-03-11"));
		// Each save replaces whatever is first in the current list. 70 is replaced by 65, which is
		// then replaced by 60, so history holds 70 (ending the 10th) and 65 (ending the 11th).
		for (MilestoneUI next : new MilestoneUI[] { later, milestone(60, null) }) {
			manageMileStonesService.save(next, manageMileStonesService.list(MileStoneFor.Repufactor.name(), org).get(0),
					"BOTH", username);
		}
		// The cut-off date is given as an MM/dd/yyyy string.
		String path = milestoneService.exportMilestoneHistory(org, "03/11/2024");
		assertNotEquals(path, milestoneService.exportMilestoneHistory(org, "03/11/2024"));
		assertEquals(exportFolder(), new File(path).getParent());
		assertTrue(new File(path).getName().matches("MilestoneHistory.*\\.xls"));
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(path))) {
			Sheet sheet = workbook.getSheet("MilestoneHistory");
			// only the milestone that ended on the 10th; the one ending on the 11th has not ended before it
			assertEquals(1, sheet.getLastRowNum());
			// Status is unsuccessful because 60 was reached against the 70 aimed at. Cell 6 holds
			// the reached value and cell 7 the aim.
			assertEquals(Arrays.asList("Repufactor", "UnsuccessfullyCompleted", "60.0", "70.0"),
					Arrays.asList(sheet.getRow(1).getCell(1).getStringCellValue(),
							sheet.getRow(1).getCell(4).getStringCellValue(),
							sheet.getRow(1).getCell(6).getStringCellValue(),
							sheet.getRow(1).getCell(7).getStringCellValue()));
		}
	}

	@Test
	public void milestonesSavedTogetherAndExportedWithNoValueReached() throws Exception {
		Milestone milestone = milestone(70, null), other = milestone(80, null);
		for (Milestone aim : Arrays.asList(milestone, other)) {
			aim.setMilestoneFor(MileStoneFor.Repufactor);
			// April lies outside the scored March range, so neither milestone has a reached value.
			aim.setSetFromDate(date("2024-04-01"));
			aim.setSetToDate(date("2024-04-20"));
		}
		// Both are saved in one call under the user's name.
		milestoneService.save(Arrays.asList(milestone, other), username);
		List<Milestone> saved = milestoneService.list(org, MileStoneFor.Repufactor.name());
		assertEquals(2, saved.size());
		// The list comes back in the order saved, so 70 is first.
		assertEquals(70f, saved.get(0).getSetPercentage(), 0);
		assertEquals(Integer.valueOf(userId), saved.get(0).getCreatedUserId());

		// 15 May is after both end on 20 April, so both are exported.
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(milestoneService.exportMilestoneHistory(org, "05/15/2024")))) {
			Sheet sheet = workbook.getSheet("MilestoneHistory");
			assertEquals(2, sheet.getLastRowNum());
			for (int row = 1; row <= 2; row++) {
				// With nothing reached, status and reached value are written as the text "null".
				assertEquals(Arrays.asList("Repufactor", "null", "null"), Arrays.asList(sheet.getRow(row).getCell(1).getStringCellValue(),
						sheet.getRow(row).getCell(4).getStringCellValue(), sheet.getRow(row).getCell(6).getStringCellValue()));
			}
			assertEquals("70.0 80.0", sheet.getRow(1).getCell(7).getStringCellValue() + " " + sheet.getRow(2).getCell(7).getStringCellValue());
		}
	}

	@Test
	public void setPercentagesOfADepartmentAddUpAndAreZeroWithNoMilestone() throws Exception {
		// With no milestone saved, the sums for the department and the KPI are 0.
		assertEquals(0f, milestoneService.listAll(org, MileStoneFor.DepartmentFactor.name(), dept), 0);
		assertEquals(0f, milestoneService.listAllKpi(org, MileStoneFor.KpiFactor.name(), kpi), 0);
		Milestone first = milestone(30, dept), second = milestone(45, dept);
		first.setMilestoneFor(MileStoneFor.DepartmentFactor);
		second.setMilestoneFor(MileStoneFor.DepartmentFactor);
		milestoneService.save(Arrays.asList(first, second), username);
		// The department's set percentages add up: 30 + 45 = 75.
		assertEquals(75f, milestoneService.listAll(org, MileStoneFor.DepartmentFactor.name(), dept), 0);
	}

	@Test
	public void exportForAnOrganizationThatIsMissingGivesNoFile() {
		// An organization id that matches nothing gives null rather than a file path.
		assertNull(milestoneService.exportMilestoneHistory(-1, "03/15/2024"));
	}

	@Test
	public void kpiMilestoneFetchedByItsKpi() {
		MilestoneUI kpiAim = milestone(90, null);
		kpiAim.setKpiId(kpi);
		manageMileStonesService.save(kpiAim, null, "SINGLE", username);
		assertEquals(90f, manageMileStonesService.getByKpiId(kpi).getSetPercentage(), 0);
	}

	@Test
	public void milestonesSavedWithNoUserShowInTheListFetchedBefore() throws Exception {
		// The empty list is fetched first, so the later count of 1 shows that the save is visible
		// to a list call made after it.
		assertEquals(0, milestoneService.list(org, MileStoneFor.Repufactor.name()).size());
		Milestone milestone = milestone(70, null);
		milestone.setMilestoneFor(MileStoneFor.Repufactor);
		// The overload without a user name.
		milestoneService.save(Arrays.asList(milestone));
		assertEquals(1, milestoneService.list(org, MileStoneFor.Repufactor.name()).size());
	}

	@Test
	public void searchComparesWithTheRepufactorOfTheWholeRange() {
		// Copies the base filters so that the shared map stays unchanged for other tests.
		HashMap<String, Object> search = new HashMap<>(filters);
		search.put("searchText", "---ALL---");
		search.put("factorName", "Department");
		// repufactor 60 over 1-10 March; no review on the 10th itself
		assertEquals(60f, milestoneHistoryService.search(search).getSuccessObject().get("currentRepufactor"));
	}

	/** The folder the messages bundle names for the milestone exports. */
	private static String exportFolder() {
		// Read straight from the bundle, so the export paths are compared with the configured
		// value rather than one the service reports.
		return ResourceBundle.getBundle("messages").getString("label.exportedMileStoneHistoryPath");
	}
}
