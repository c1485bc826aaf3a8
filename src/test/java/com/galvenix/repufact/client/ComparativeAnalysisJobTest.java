/*
 * Builds a client organization and one rival, each with scored reviews in early March 2024, then
 * checks the comparative analysis service: the figures it returns for the pair, how it refuses an
 * unknown organization, how tied rivals share a rank, and the spreadsheet it writes. The setup in
 * data() first reads or adds the sentiment polarity rows, so that the positive and negative
 * repufactors given to the reviews fall inside the ranges the service classifies by. Each test
 * then adjusts the shared request before calling getComparedData. That call also leaves the
 * request's organization id list filled, with the rival first.
 */
package com.galvenix.repufact.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.industry.Department;
import com.galvenix.repufact.industry.LanguageOrganizationMapping;

/**
 * A client and its rival compared over 1-10 March 2024: the client has a positive and a negative review (by the
 * repufactor ranges of the sentiment polarity configuration) in its "Rooms" department, the rival one positive
 * review and no such department.
 */
public class ComparativeAnalysisJobTest extends ClientJobTestBase {

	@Autowired
	private ComparativeAnalysisService comparativeAnalysisService;

	/**
	 * Used only so lowest() can clear the "dashboard" cache after it inserts a configuration row
	 * directly.
	 */
	@Autowired
	private CacheManager cacheManager;

	/**
	 * Ids of the client and rival, and the lowest repufactors of the positive and negative ranges,
	 * all set anew by data() before each test.
	 */
	private int org, rival, positive, negative;
	/**
	 * The request every test sends: the client, 1-10 March, the Rooms department, and empty
	 * organization, KPI, source and language lists.
	 */
	private ComparativeAnalysis request;

	/** The lowest repufactor the configuration calls by this sentiment; the row is added when missing. */
	private int lowest(String sentiment, int min, int max) {
		// An existing row wins: its MIN_PERCENTAGE is returned and min and max are ignored, so
		// each review gets a score the current configuration really classifies by that name.
		List<Integer> mins = jdbcTemplate.queryForList("SELECT MIN_PERCENTAGE FROM "
				+ "GHN_CONFIGURATION_SENTIMENT_POLARITY WHERE SENTIMENT_NAME = ?", Integer.class, sentiment);
		if (mins.isEmpty()) {
			insert("INSERT INTO GHN_CONFIGURATION_SENTIMENT_POLARITY (SENTIMENT_NAME, MIN_PERCENTAGE, MAX_PERCENTAGE, "
					+ "SENTIMENT_VALUE, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, ?, ?, 1, 1, 1)", sentiment, min, max);
			// written past the DAO: drop the configuration it has cached
			cacheManager.getCache("dashboard").clear();
			// A new row starts at min, so with no rows present negative gives 0 and positive gives
			// 61.
			return min;
		}
		// If several rows share the name, the first one the query returns is used.
		return mins.get(0);
	}

	@Before
	public void data() throws Exception {
		negative = lowest("negative", 0, 40);
		// Neutral is looked up only so that its row exists; its minimum is not used.
		lowest("neutral", 41, 60);
		positive = lowest("positive", 61, 100);
		org = organization(unique("Client hotel"));
		rival = organization(unique("Rival hotel"));
		int src = source("Trade site", "TradeSite");
		int kpi = kpi(unique("Cleanliness"));
		int rooms = department(org, "Rooms");
		// The client's two Rooms reviews are scored at the positive and negative minima. Per the
		// test comments, 80 and 40 become the department factors (average 60), and 70 and 30
		// become the English language factors.
		scoredReview(org, rooms, kpi, src, "2024-03-02", "en", "positive", positive, 80, 0, 70, 0);
		scoredReview(org, rooms, kpi, src, "2024-03-04", "en", "negative", negative, 40, 0, 30, 0);
		// The rival's only review is in a Spa department, so the rival has no Rooms factor.
		scoredReview(rival, department(rival, "Spa"), kpi, src, "2024-03-03", "en", "positive", positive, 0, 0, 0, 0);
		// The request's organization list is left empty, so the rival reaches the comparison only
		// through this client-competitor mapping.
		int client = insert("INSERT INTO GHN_CLIENT (ORGANIZATION_ID, ENABLED) VALUES (?, 1)", org);
		insert("INSERT INTO GHN_CLIENT_COMPETITOR_MAPPING (CLIENT_ID, COMPETITOR) VALUES (?, ?)", client, rival);
		request = new ComparativeAnalysis();
		request.setOrganizationId(org);
		request.setFromDate(date("2024-03-01"));
		request.setToDate(date("2024-03-10"));
		// Empty filter lists; each test replaces the ones it needs.
		request.setOrganizationIds(new ArrayList<>());
		Department department = new Department();
		department.setDepartmentName("Rooms");
		request.setDepartments(Collections.singletonList(department));
		request.setKpis(new ArrayList<>());
		request.setSources(new ArrayList<>());
		request.setLanguages(new ArrayList<>());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void clientComparedWithItsRivalAndExported() throws Exception {
		// English ("en") compared too: the client's English reviews have language factors 70 and 30
		insert("INSERT INTO GHN_LANGUAGE_ORG_MAPPING (LANGUAGE, ORGANIZATION_ID, REVIEW_COUNT) VALUES ('en', ?, 2)", org);
		LanguageOrganizationMapping en = new LanguageOrganizationMapping();
		en.setLanguage("en");
		request.setLanguages(Collections.singletonList(en));
		// The returned lists follow the order of request.getOrganizationIds(), which here is
		// rival, then client.
		Map<String, Object> data = comparativeAnalysisService.getComparedData(request).getSuccessObject();
		assertEquals(Arrays.asList(rival, org), request.getOrganizationIds());
		// The client's repufactor is the mean of its two review scores: with the default ranges,
		// (61 + 0) / 2 = 30.5. That is below the rival's 61, so the rival ranks 1st.
		float clientRepufactor = (positive + negative) / 2f;
		assertEquals(Arrays.asList((float) positive, clientRepufactor), data.get("repufactScores"));
		assertEquals(Arrays.asList("1st", "2nd"), data.get("repufactRankings"));
		List<ComparativeAnalysisPolarity> mentions = (List<ComparativeAnalysisPolarity>) data.get("organizationReviews");
		// Index 0 is the rival and index 1 is the client.
		assertEquals(1, mentions.get(0).getTotalReferences());
		assertEquals(1, mentions.get(1).getNegative());
		List<ComparativeAnalysis> reviews = (List<ComparativeAnalysis>) data.get("overallReviews");
		assertEquals(1, reviews.get(0).getPositive());
		assertEquals(1, reviews.get(1).getPositive());
		assertEquals(1, reviews.get(1).getNegative());
		assertEquals(2, reviews.get(1).getTotalReferences());
		// the rival has no Rooms department: -1 and no rank; the client's department factor is avg(80, 40)
		ComparativeAnalysis rooms = ((List<ComparativeAnalysis>) data.get("departmentRepufactorsAndRankingList")).get(0);
		// Department factors are strings: "-1" marks an organization without the department, and
		// the matching rank is "NA".
		assertEquals(Arrays.asList("-1", "60.0"), rooms.getDepartmentFactors());
		assertEquals(Arrays.asList("NA", "1st"), rooms.getDepartmentRankings());
		// the English reviews of each (rival 1, client 2), shown by the language's name
		ComparativeAnalysis english = ((List<ComparativeAnalysis>) data.get("languageReviews")).get(0);
		assertEquals("English", english.getLanguageName());
		assertEquals(2, english.getPolarityList().get(1).getTotalReferences());
		english = ((List<ComparativeAnalysis>) data.get("languageMentions")).get(0);
		assertEquals(1, english.getPolarityList().get(0).getTotalReferences());
		assertEquals(2, english.getPolarityList().get(1).getTotalReferences());

		// user.home is pointed at a temporary folder so the exports land there. The finally block
		// restores it even if an export throws, so later tests are unaffected.
		String home = System.getProperty("user.home");
		File folder = Files.createTempDirectory("repufact").toFile();
		String path, other;
		try {
			System.setProperty("user.home", folder.getPath());
			path = comparativeAnalysisService.exportComparativeAnalysisData(data);
			other = comparativeAnalysisService.exportComparativeAnalysisData(data);
		} finally {
			System.setProperty("user.home", home);
		}
		// each export its own file: one user's export never overwrites another's
		assertNotEquals(path, other);
		// Exports are written under <user.home>/repufact/exports/comparativeAnalysis.
		assertEquals(new File(folder, "repufact/exports/comparativeAnalysis").getPath(), new File(path).getParent());
		assertTrue(new File(path).getName().matches("ComparativeAnalysis.*\\.xlsx"));
		// Column C of the first three rows of Overall Analysis holds the organization name from
		// the data, the client's repufactor and its rank.
		try (XSSFWorkbook workbook = new XSSFWorkbook(new File(path))) {
			Sheet overall = workbook.getSheet("Overall Analysis");
			assertEquals(data.get("organizationName"), overall.getRow(0).getCell(2).getStringCellValue());
			assertEquals(clientRepufactor, overall.getRow(1).getCell(2).getNumericCellValue(), 0.001);
			assertEquals("2nd", overall.getRow(2).getCell(2).getStringCellValue());
			assertEquals("Rooms", workbook.getSheet("Department Analysis").getRow(0).getCell(0).getStringCellValue());
		}
	}

	@Test(expected = GHNDataAccessException.class)
	public void missingOrganizationRefused() {
		// An id that matches no organization makes getComparedData throw GHNDataAccessException.
		request.setOrganizationId(-1);
		comparativeAnalysisService.getComparedData(request);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void tiedRivalsShareTheirRank() {
		// two rivals listed first, each with one negative review: tied below the client; their Rooms factors differ
		int site = source("Trade site", "TradeSite");
		int staff = kpi(unique("Staff"));
		int first = organization(unique("First rival"));
		int second = organization(unique("Second rival"));
		scoredReview(first, department(first, "Rooms"), staff, site, "2024-03-03", "en", "negative", negative, 30, 0, 0, 0);
		scoredReview(second, department(second, "Rooms"), staff, site, "2024-03-03", "en", "negative", negative, 50, 0, 0, 0);
		// Listed organizations keep the given order in every result list; the client is listed
		// explicitly here.
		request.setOrganizationIds(new ArrayList<>(Arrays.asList(first, second, org)));
		Map<String, Object> data = comparativeAnalysisService.getComparedData(request).getSuccessObject();
		// Equal repufactors share a rank: both rivals score the negative minimum (0 with the
		// default ranges), and both are 2nd behind the client.
		assertEquals(Arrays.asList((float) negative, (float) negative, (positive + negative) / 2f), data.get("repufactScores"));
		assertEquals(Arrays.asList("2nd", "2nd", "1st"), data.get("repufactRankings"));
		ComparativeAnalysis rooms = ((List<ComparativeAnalysis>) data.get("departmentRepufactorsAndRankingList")).get(0);
		// The Rooms factors 30, 50 and 60 all differ, so Rooms ranks the three apart, from the
		// highest factor down.
		assertEquals(Arrays.asList("30.0", "50.0", "60.0"), rooms.getDepartmentFactors());
		assertEquals(Arrays.asList("3rd", "2nd", "1st"), rooms.getDepartmentRankings());
	}
}
