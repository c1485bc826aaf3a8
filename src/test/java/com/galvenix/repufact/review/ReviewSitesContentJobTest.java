/*
 * Checks the review service end to end on a database seeded by the base class: saving with its
 * duplicate check, paged listing, flags, broadcasting, mark read, filtering with counts, KPI
 * tagging, semantic graphs, keyword highlighting and export. Most tests create reviews in March
 * 2019 through review or newReview and read results from the "listAll" entry of a
 * ValidationResponse. Scores appear in two forms: source KPI ratings scaled to 100 by the source's
 * maximum, and sentiment shown as 50 + 25 × score. The lowest helper makes sure a polarity range
 * exists in configuration before a score is put in it.
 */
package com.galvenix.repufact.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.test.util.AopTestUtils;

import com.galvenix.repufact.client.InnerPage;
import com.galvenix.repufact.common.ReviewSemanticGraphDto;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisDaoImpl;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisService;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisUI;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.User;

/** Reviews: saving with the duplicate check, pages, flags, broadcast, mark read, filter, KPI tags, graphs, highlights, export. */
public class ReviewSitesContentJobTest extends ReviewJobTestBase {

	@Autowired
	private KpiTagSentimentAnalysisService kpiTagService;
	/**
	 * Used only to clear the "dashboard" cache after inserting a polarity configuration row.
	 */
	@Autowired
	private CacheManager cacheManager;
	/**
	 * Injected as the interface, possibly as a proxy; the factored highlighting test unwraps it to
	 * reach the implementation's own method.
	 */
	@Autowired
	private ReviewSitesContentDao reviewSitesContentDao;

	/**
	 * Reads the "listAll" entry of the success map and keeps the ids in order, so tests check both
	 * which reviews came back and their sort.
	 */
	@SuppressWarnings("unchecked")
	private static List<Integer> ids(ValidationResponse response) {
		List<Integer> ids = new ArrayList<>();
		for (ReviewSitesContentUI review : (List<ReviewSitesContentUI>) response.getSuccessObject().get("listAll")) {
			ids.add(review.getId());
		}
		return ids;
	}

	/**
	 * One page request for the whole of March 2019, which covers every review made by the helpers
	 * here.
	 */
	private Map<String, Object> page(int page) {
		Map<String, Object> params = new HashMap<>();
		params.put("organizationId", String.valueOf(organizationId));
		params.put("fromDate", "2019-03-01 00:00:00");
		params.put("toDate", "2019-03-31 23:59:59");
		params.put("page", page);
		return params;
	}

	/**
	 * Five saved reviews make two pages at four per page: page 1 holds the newest four (5, 4, 3,
	 * 2) and page 2 holds the oldest. The total count stays 5 on the first page.
	 */
	@Test
	public void savedReviewsAreListedNewestFirstFourToAPage() throws Exception {
		List<ReviewSitesContent> reviews = new ArrayList<>();
		for (int i = 1; i <= 5; i++) {
			reviews.add(newReview(organizationId, "guest" + i, "Stay number " + i, i));
		}

		// save returns the reviews it rejected, so an empty list means all five were stored; the
		// null argument is the KPI source mappings, which these reviews do not use.
		assertTrue(reviewSitesContentService.save(reviews, null, sourceId).isEmpty());

		ValidationResponse first = reviewSitesContentService.getReview(page(1));
		assertEquals(5, first.getSuccessObject().get("totalReviewCount"));
		assertEquals(Arrays.asList(reviews.get(4).getId(), reviews.get(3).getId(), reviews.get(2).getId(), reviews.get(1).getId()), ids(first));
		assertEquals(Arrays.asList(reviews.get(0).getId()), ids(reviewSitesContentService.getReview(page(2))));
		ReviewSitesContentUI shown = reviewSitesContentService.fetchReview(String.valueOf(reviews.get(0).getId()));
		// A freshly saved review shows a repufactor score of 50.0 together with its content and
		// the source it was saved under.
		assertEquals("Stay number 1|" + sourceId + "|50.0", shown.getReviewContent() + "|" + shown.getSourceId() + "|" + shown.getRepufactorScore());
	}

	/**
	 * The same reviewer and text, padded with spaces, count as a duplicate of the stored review.
	 * The duplicate comes back with the message "Duplicate review." and the stored review's id,
	 * and only one review remains for the organization.
	 */
	@Test
	public void aReviewSavedTwiceIsKeptOnceAndReportedAsDuplicate() throws Exception {
		int reviewId = review(organizationId, "Ann", "Lovely pool", 1);

		List<ReviewSitesContent> errors = reviewSitesContentService.save(
				Collections.singletonList(newReview(organizationId, " Ann ", "Lovely pool ", 1)), null, sourceId);

		assertEquals("Duplicate review.", errors.get(0).getErrorMessage());
		assertEquals(reviewId, errors.get(0).getId());
		assertEquals(1, reviewSitesContentService.export(organizationId).size());
		// duplicateReview matches on source, reviewer, organization and text: a different text is
		// not a duplicate.
		assertTrue(reviewSitesContentService.duplicateReview(sourceId, "Ann", organizationId, "Lovely pool"));
		assertFalse(reviewSitesContentService.duplicateReview(sourceId, "Ann", organizationId, "Noisy pool"));
	}

	/**
	 * A comma-separated flag status is stored on one review and read back whole. Another review of
	 * the same organization still reports FLAG_EMPTY, and the fetched review exposes each flag as
	 * a separate key.
	 */
	@Test
	public void flagsAreStoredAndReadBack() throws Exception {
		int flagged = review(organizationId, "Bo", "Spam text", 1);
		int clean = review(organizationId, "Cy", "Fine stay", 2);
		HashMap<String, Object> flag = new HashMap<>();
		flag.put("flagStatus", "Duplicate_Review,Other");
		flag.put("flagComment", "copied from another site");
		flag.put("organizationId", organizationId);
		flag.put("reviewId", flagged);
		HashMap<String, Object> key = new HashMap<>();
		key.put("organizationId", organizationId);
		key.put("id", flagged);
		// Before any flag is saved, the lookup answers with the FLAG_EMPTY status rather than an
		// error.
		assertEquals("FLAG_EMPTY", reviewSitesContentService._flagsForReview(key).getStatus());

		reviewSitesContentService.saveFlag(flag);

		ValidationResponse response = reviewSitesContentService._flagsForReview(key);
		assertEquals("FLAG_SUCCESS|Duplicate_Review,Other", response.getStatus() + "|" + response.getSuccessObject().get("flag"));
		HashMap<String, Object> other = new HashMap<>(key);
		other.put("id", clean);
		assertEquals("FLAG_EMPTY", reviewSitesContentService._flagsForReview(other).getStatus());
		// The keys are put into a TreeSet so the comparison does not depend on map order.
		assertEquals("[Duplicate_Review, Other]", new java.util.TreeSet<>(reviewSitesContentService.fetchReview(String.valueOf(flagged)).getFlags().keySet()).toString());
	}

	/**
	 * Broadcasting is saved only for an organization created with broadcasting allowed. For the
	 * test's own organization, the save is refused with SAVE_ERROR and a fixed message, and
	 * nothing is listed as broadcast.
	 */
	@Test
	public void broadcastNeedsAnOrganizationThatAllowsIt() throws Exception {
		// organization(true) makes a second organization that allows broadcasting.
		int allowed = organization(true);
		ReviewSitesContent review = reviewSitesContentService.getById(review(allowed, "Di", "Great views", 1));
		ReviewSitesContent other = reviewSitesContentService.getById(review(organizationId, "Ed", "Great food", 1));
		review.setBroadcastStatus(true);
		other.setBroadcastStatus(true);

		assertEquals("SAVE_SUCCESS", reviewSitesContentService._saveBroadcast(review).getStatus());
		ValidationResponse refused = reviewSitesContentService._saveBroadcast(other);

		assertEquals("SAVE_ERROR", refused.getStatus());
		assertEquals("Broadcasting is disabled for organization , contact admin !", refused.getErrorMessage());
		assertEquals(review.getId(), reviewSitesContentService.broadcastedReviews(String.valueOf(allowed)).get(0).getId());
		assertTrue(reviewSitesContentService.broadcastedReviews(String.valueOf(organizationId)).isEmpty());
	}

	/**
	 * Two reviews both contain "Quiet", and one of them is marked read. The text search finds
	 * both, newest first, and the read filter narrows them to one. "kind staff" with the read
	 * filter off finds nothing, since only the read review contains that text.
	 */
	@Test
	public void theFilterFindsReadReviewsAndSearchText() throws Exception {
		int read = review(organizationId, "Fa", "Quiet room and kind staff", 1);
		int unread = review(organizationId, "Gu", "Quiet garden", 2);
		jdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET INDIVIDUAL_REPUFACTSCORE = 70 WHERE ORGANIZATION_ID = ?", organizationId);
		ReviewSitesContent mark = reviewSitesContentService.getById(read);
		mark.setMarkRead(true);

		// The updated review list is written as a batch; SUCCESS confirms the mark was stored
		// before filtering.
		assertEquals("SUCCESS", reviewSitesContentService.updateMarkRead(Collections.singletonList(mark)).getStatus());

		ReviewFilterUI filter = new ReviewFilterUI();
		filter.setOrganizationId(String.valueOf(organizationId));
		filter.setFromDate("2019-03-01 00:00:00");
		filter.setToDate("2019-03-31 23:59:59");
		filter.setPageNo("1");
		filter.setSearchText("Quiet");
		ValidationResponse both = reviewSitesContentService.filterReviews(filter);
		assertEquals(2, both.getSuccessObject().get("totalReviewCount"));
		assertEquals(Arrays.asList(unread, read), ids(both));
		filter.setMarkReadStatus(true);
		// The same filter object is reused, so the date range and search text "Quiet" still apply.
		assertEquals(Arrays.asList(read), ids(reviewSitesContentService.filterReviews(filter)));
		filter.setSearchText("kind staff");
		filter.setMarkReadStatus(false);
		// An empty filter result carries a LIST_EMPTY key in the success map.
		assertTrue(reviewSitesContentService.filterReviews(filter).getSuccessObject().containsKey("LIST_EMPTY"));
	}

	/**
	 * Seeds the whole mapping chain: department type, department, KPI, keyword, the KPI–department
	 * and keyword–KPI links, and a source KPI with maximum rating 5. A source score of 4 then
	 * becomes a QC tag on that keyword, KPI and department with source score 4 / 5 × 100 = 80. The
	 * raw 4 stays readable through getSourceKpis.
	 */
	@Test
	public void kpiScoresAreTaggedToTheMappedKeywordsOnTheSourceScale() throws Exception {
		int type = insert("INSERT INTO GHN_DEPARTMENT_TYPE(DEPARTMENT_TYPE, ORGANIZATION_TYPE_ID, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, 0, 0, 0)", unique("Rooms"));
		int departmentId = department("Rooms");
		jdbcTemplate.update("UPDATE GHN_DEPARTMENT SET DEPARTMENT_TYPE_ID = ? WHERE ID = ?", type, departmentId);
		int kpiId = insert("INSERT INTO GHN_KPI_INDUSTRY_MASTER(KPI_NAME, INDUSTRY_ID, CREATED_USER_ID, UPDATED_USER_ID) VALUES('Cleanliness', 0, 0, 0)");
		int keywordId = insert("INSERT INTO GHN_REFERENCE(KEYWORD_NAME, NLP_QUERY_NAME, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, 'clean', 0, 0)", unique("clean"));
		jdbcTemplate.update("INSERT INTO GHN_KPI_DEPARTMENT_MAPPING(DEPARTMENT_ID, KPI_ID, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, 0, 0)", departmentId, kpiId);
		insert("INSERT INTO GHN_REFERENCE_KPI_MAPPING(KEYWORD_ID, KPI_ID, DEPARTMENT_TYPE_ID, INUSE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, ?, 1, 0, 0)", keywordId, kpiId, type);
		int kpiSourceId = insert("INSERT INTO GHN_KPI_SOURCE_MAPPING(DEPARTMENT_TYPE_ID, KPI_ID, SOURCE_ID, KPI_SOURCE_NAME, MAX_RATING_VALUE)"
				+ " VALUES(?, ?, ?, 'Cleanliness', 5)", type, kpiId, sourceId);
		ReviewSitesContent review = newReview(organizationId, "Ivy", "Spotless room", 1);
		ReviewSourceKeywordMapping score = new ReviewSourceKeywordMapping();
		score.setKpiSourceId(kpiSourceId);
		// The same score object is reused for the second review below, and its value is changed
		// after it is attached.
		score.setSourceKpiScore(4);
		review.setReviewKpis(Collections.singletonList(score));

		// Passing the source's KPI mappings lets save turn the review's KPI scores into tags; with
		// null, as in other tests, no tag rows are made.
		reviewSitesContentService.save(Collections.singletonList(review), reviewSitesContentService.getKpiSourceMappings(sourceId), sourceId);

		assertEquals(Arrays.asList(keywordId, kpiId, departmentId, 80d), Arrays.asList(jdbcTemplate.queryForObject(
				"SELECT KEYWORD_ID, KPI_ID, DEPARTMENT_ID, SOURCE_KEYWORD_SCORE FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE REVIEW_SITE_CONTENT_ID = ?",
				(rs, i) -> new Object[] { rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getDouble(4) }, review.getId())));
		assertEquals(4f, reviewSitesContentService.getSourceKpis(review.getId()).get(0).getSourceKpiScore(), 0f);

		// a checker's own QC comes before the next review's tag, whose three copies still take one id, so restore reads its analysis
		insert("INSERT INTO GHN_QC_KPI_TAG_STAGING(ID, REVIEW_SITE_CONTENT_ID, KEYWORD_ID) VALUES(" + KpiTagSentimentAnalysisDaoImpl.NEXT_ID + ", ?, 0)", review.getId());
		ReviewSitesContent next = newReview(organizationId, "Jem", "Dusty room", 2);
		next.setReviewKpis(Collections.singletonList(score));
		// The score is set after setReviewKpis, but the list holds this same object, so the second
		// review is saved with 2.
		score.setSourceKpiScore(2);
		reviewSitesContentService.save(Collections.singletonList(next), reviewSitesContentService.getKpiSourceMappings(sourceId), sourceId);
		List<Integer> ids = new ArrayList<>();
		for (String table : new String[] { "GHN_KPI_TAG_SENTIMENT_ANALYSIS", "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS", "GHN_QC_KPI_TAG_STAGING" }) {
			ids.add(jdbcTemplate.queryForObject("SELECT ID FROM " + table + " WHERE REVIEW_SITE_CONTENT_ID = ?", Integer.class, next.getId()));
		}
		// The second review's tag has the same id in the analysis table, the QC analysis table and
		// QC staging.
		assertEquals(Collections.nCopies(3, ids.get(0)), ids);
		jdbcTemplate.update("UPDATE GHN_KPI_TAG_SENTIMENT_ANALYSIS SET POLARITY = 'Negative', SENTIMENT_SCORE = -1 WHERE ID = ?", ids.get(0));
		KpiTagSentimentAnalysisUI restore = new KpiTagSentimentAnalysisUI();
		restore.setId(ids.get(0));
		restore.setReviewSiteContentId(next.getId());
		// Only the polarity restore point is requested, so the staging row should take the
		// analysis row's Negative polarity.
		restore.setRestorePoints(Arrays.asList("polarity"));
		kpiTagService.restoreStagingQc(restore, new User());
		assertEquals("Negative", jdbcTemplate.queryForObject("SELECT POLARITY FROM GHN_QC_KPI_TAG_STAGING WHERE ID = ?", String.class, ids.get(0)));
	}

	/**
	 * A stored semantic graph is returned for a review id range, with the id as text and the
	 * conditioned text and graph JSON unchanged. Updating its status marks the review as
	 * processed.
	 */
	@Test
	public void aStoredSemanticGraphIsListedAndItsReviewMarkedProcessed() throws Exception {
		int reviewId = review(organizationId, "Jo", "The bed was soft", 1);
		jdbcTemplate.update("INSERT INTO GHN_REVIEW_GRAPH_CONTENT(REVIEW_ID, ORGANIZATION_ID, CONTENT_SOURCE_ID, CONDITIONED_TEXT, REVIEW_GRAPH)"
				+ " VALUES(?, ?, ?, 'the bed be soft', '{}')", reviewId, organizationId, sourceId);

		// The range runs from reviewId to reviewId, so only this review's graph can be returned.
		List<ReviewSemanticGraphDto> graphs = reviewSitesContentService.listUnProcessedSemanticReviews(reviewId, reviewId);

		assertEquals(String.valueOf(reviewId), graphs.get(0).getId());
		assertEquals("the bed be soft|{}", graphs.get(0).getConditionedText() + "|" + graphs.get(0).getSemanticGraphJson());
		reviewSitesContentService.updateSemantriaStatus(graphs.get(0));
		assertTrue(reviewSitesContentService.getById(reviewId).isSemantriaProcessed());
	}

	/**
	 * A positive QC tag on a keyword whose query lists "staff, noisy" highlights both words with
	 * the positive class. The words are also stored as QC keywords in list order, and the
	 * sentiment 0.8 is shown as 50 + 0.8 × 25 = 70.
	 */
	@Test
	public void taggedKeywordsAreHighlightedByPolarity() throws Exception {
		int reviewId = review(organizationId, "Kim", "Friendly staff but a noisy street", 1);
		String query = unique("staff");
		int keywordId = insert("INSERT INTO GHN_REFERENCE(KEYWORD_NAME, NLP_QUERY_NAME, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, 0, 0)", query, query);
		// The keyword list is comma-separated with a space after the comma, and both words are
		// still found in the text.
		insert("INSERT INTO GHN_QUERY_KEYWORD(NLP_QUERY_NAME, KEYWORDS, NEAR_BY) VALUES(?, 'staff, noisy', 0)", query);
		int qcId = insert("INSERT INTO GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS(REVIEW_SITE_CONTENT_ID, KEYWORD_ID, POLARITY, SENTIMENT_SCORE)"
				+ " VALUES(?, ?, 'positive', 0.8)", reviewId, keywordId);
		ReviewSitesContentUI review = reviewSitesContentService.fetchReview(String.valueOf(reviewId));
		// Any earlier highlighting is wiped first, so the stored content below comes from this run
		// alone.
		reviewSitesContentService.wipeHighlightedReview(review);

		reviewSitesContentService.hightlightKeywords(null, review);

		String span = "<span class='highlight-positive-polarity'>";
		assertEquals("Friendly " + span + "staff</span> but a " + span + "noisy</span> street",
				reviewSitesContentService.getById(reviewId).getHighlightedReviewContent());
		assertEquals(Arrays.asList("staff", "noisy"), jdbcTemplate.queryForList("SELECT KEYWORD FROM GHN_QC_KEYWORD WHERE QC_ID = ?", String.class, qcId));
		assertEquals("sentiment 0.8 shown as 50 + 0.8 * 25", 70f, review.getKeywordList().get(0).getSentimentScore(), 0.01f);
	}

	@Test
	public void factoredHighlightingStoresTheHighlightedKeywords() throws Exception {
		int reviewId = review(organizationId, "Lou", "Friendly staff but a noisy street", 1);
		String query = unique("staff");
		int keywordId = insert("INSERT INTO GHN_REFERENCE(KEYWORD_NAME, NLP_QUERY_NAME, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, 0, 0)", query, query);
		insert("INSERT INTO GHN_QUERY_KEYWORD(NLP_QUERY_NAME, KEYWORDS, NEAR_BY) VALUES(?, 'staff, noisy', 0)", query);
		insert("INSERT INTO GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS(REVIEW_SITE_CONTENT_ID, KEYWORD_ID, ORGANIZATION_ID, POLARITY, SENTIMENT_SCORE)"
				+ " VALUES(?, ?, ?, 'positive', 0.8)", reviewId, keywordId, organizationId);
		reviewSitesContentService.wipeHighlightedReview(reviewSitesContentService.fetchReview(String.valueOf(reviewId)));
		// The factored run takes only an Organization with its id, and the tag row above carries
		// that organization id. The method lives on the implementation, so the injected dao is
		// unwrapped with AopTestUtils before the cast.
		Organization hotel = new Organization();
		hotel.setId(organizationId);

		((ReviewSitesContentDaoImpl) AopTestUtils.getTargetObject(reviewSitesContentDao)).hightlightKeywordsFactored(hotel);

		String span = "<span class='highlight-positive-polarity'>";
		assertEquals("Friendly " + span + "staff</span> but a " + span + "noisy</span> street",
				reviewSitesContentService.getById(reviewId).getHighlightedReviewContent());
	}

	/**
	 * Export lists the organization's reviews together with a source name. The error report writes
	 * one CSV file into the given folder, named from the given prefix with ".csv" at the end and
	 * each field in double quotes.
	 */
	@Test
	public void exportListsTheReviewsWithTheirSourceAndErrorsGoToACsvReport() throws Exception {
		int reviewId = review(organizationId, "Hal", "Good breakfast", 1);

		List<ReviewSitesContentUI> export = reviewSitesContentService.export(organizationId);

		assertEquals(reviewId, export.get(0).getId());
		assertTrue(export.get(0).getSourceName().startsWith("Source"));
		// A fresh temporary folder, so the single file found in it is the report.
		File dir = Files.createTempDirectory("errors").toFile();
		reviewSitesContentService.generateErrorReport(Collections.singletonList(new String[] { "Hal", "Duplicate review." }), "reviews", dir.getPath());
		File report = dir.listFiles()[0];
		assertTrue(report.getName().startsWith("reviews - ") && report.getName().endsWith(".csv"));
		assertEquals(Arrays.asList("\"Hal\",\"Duplicate review.\""), Files.readAllLines(report.toPath()));
	}

	/**
	 * Three tags on one KPI and department, dated days 2, 3 and 4 with factor scores 60, 70 and
	 * 80. Both inner-page counts return 3 even though a page holds only 2, and the KPI factor
	 * score is their average: (60 + 70 + 80) / 3 = 70.
	 */
	@Test
	public void kpiPagesCountAllTaggedReviewsAndTheKpiScoreIsTheAverageOfItsTags() throws Exception {
		int departmentId = department("Spa");
		int kpiId = kpi("Comfort");
		for (int day = 2; day <= 4; day++) {
			int tag = insert("INSERT INTO GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS(REVIEW_SITE_CONTENT_ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SENTIMENT_SCORE)"
					+ " VALUES(?, ?, ?, ?, ?, 0.5)", review(organizationId, "Ned" + day, "Soft bed " + day, day), kpiId, kpiId, departmentId, organizationId);
			// Factor score 40 + 10 × day gives 60, 70, 80 for days 2 to 4.
			jdbcTemplate.update("INSERT INTO GHN_SCORE_INDICATOR(KPI_TAG_SENTIMENT_ID, KPI_FACTOR_SCORE) VALUES(?, ?)", tag, 40 + 10 * day);
		}
		InnerPage page = new InnerPage();
		page.setOrganizationId(organizationId);
		page.setDepartmentId(departmentId);
		page.setKpiId(kpiId);
		// The tag rows above were inserted with KEYWORD_ID set to the KPI id, so the keyword page
		// is given that same id to find them.
		page.setKeywordId(kpiId);
		page.setFromDate(day(1));
		page.setToDate(day(28));
		page.setRecordsPerPage(2);
		page.setSearchText("");

		assertEquals(3, reviewSitesContentService.kpiInnerPageReviewsCount(page));
		assertEquals(3, reviewSitesContentService.keywordInnerPageReviewsCount(page));
		assertEquals(70f, reviewSitesContentService.kpiFactorScoreForReviews(kpiId, organizationId), 0.01f);
	}

	/** The lowest repufactor the configuration calls by this sentiment; the row is added when missing. */
	private int lowest(String sentiment, int min, int max) {
		// The configuration may already hold a row for this sentiment; if so, its stored minimum
		// is used rather than the given one.
		List<Integer> mins = jdbcTemplate.queryForList("SELECT MIN_PERCENTAGE FROM GHN_CONFIGURATION_SENTIMENT_POLARITY WHERE SENTIMENT_NAME = ?", Integer.class, sentiment);
		if (mins.isEmpty()) {
			insert("INSERT INTO GHN_CONFIGURATION_SENTIMENT_POLARITY (SENTIMENT_NAME, MIN_PERCENTAGE, MAX_PERCENTAGE, SENTIMENT_VALUE, CREATED_USER_ID, UPDATED_USER_ID)"
					+ " VALUES (?, ?, ?, 1, 1, 1)", sentiment, min, max);
			// Cleared after the insert so that later reads go to the new row and not to a copy
			// cached before it.
			cacheManager.getCache("dashboard").clear();
			return min;
		}
		return mins.get(0);
	}

	/**
	 * One review scored at the lowest positive value and one at the lowest negative value are both
	 * returned when the filter asks for the two polarities, newest first. The counts map reports
	 * English as 2 from the language mapping, and both reviews as not replied to.
	 */
	@Test
	public void theFilterCountsOfTwoPolaritiesCountEachReviewOnce() throws Exception {
		int liked = review(organizationId, "Lea", "Lovely terrace", 1);
		int disliked = review(organizationId, "Max", "Loud bar", 2);
		jdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET INDIVIDUAL_REPUFACTSCORE = ? WHERE ID = ?", lowest("positive", 61, 100), liked);
		jdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET INDIVIDUAL_REPUFACTSCORE = ? WHERE ID = ?", lowest("negative", 0, 40), disliked);
		// Two language rows: 'en' with 2 reviews and 'fr' with 0; the counts below report the
		// first under the name English.
		jdbcTemplate.update("INSERT INTO GHN_LANGUAGE_ORG_MAPPING(LANGUAGE, ORGANIZATION_ID, REVIEW_COUNT) VALUES('en', ?, 2), ('fr', ?, 0)", organizationId, organizationId);
		ReviewFilterUI filter = new ReviewFilterUI();
		filter.setOrganizationId(String.valueOf(organizationId));
		filter.setFromDate("2019-03-01 00:00:00");
		filter.setToDate("2019-03-31 23:59:59");
		filter.setPageNo("1");
		filter.setPolarities(Arrays.asList("Positive", "Negative"));

		ValidationResponse response = reviewSitesContentService.filterReviews(filter);

		assertEquals(Arrays.asList(disliked, liked), ids(response));
		Map<?, ?> counts = (Map<?, ?>) response.getSuccessObject().get("countsMap");
		assertEquals(2, ((Map<?, ?>) counts.get("language_count")).get("English"));
		// A TreeMap orders the keys, so the replied counts compare as one fixed string.
		assertEquals("{no=2, yes=0}", new TreeMap<>((Map<?, ?>) counts.get("replied_count")).toString());
	}
}
