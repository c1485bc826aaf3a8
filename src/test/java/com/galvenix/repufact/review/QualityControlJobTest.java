/*
 * Drives quality control actions on one prepared review and checks both the stored rows and the
 * activity log of each action. qcScene(score, polarity) sets up the review, its QC row and the ids
 * (reviewId, qcId, organizationId and so on) that the tests read back. Scores are stored on a
 * -2..2 scale and shown on 0..100 as 50 + 25 × score, so 1.0 shows as 75 and 0 on screen is stored
 * as -2. Each log listing has a per-review form and an underscore-prefixed per-organization form,
 * and the tests check that both agree. Restoring copies the review's analysis rows back into QC
 * staging, inside one transaction.
 */
package com.galvenix.repufact.review;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisUI;
import com.galvenix.repufact.formula.QCKpiTagSentimentAnalysisUI;
import com.galvenix.repufact.formula.QcKeywordStaging;
import com.galvenix.repufact.industry.ResponedToFlaggedReviewsService;

/** Quality control of a review: approving, flagging, keywords, phrases, restoring, and the activity log of each. */
public class QualityControlJobTest extends QcJobTestBase {

	@Autowired
	private QualityControlService qualityControlService;
	@Autowired
	private QcKeywordStagingService qcKeywordStagingService;
	@Autowired
	private ReviewPhraseStagingService reviewPhraseStagingService;
	@Autowired
	private ResponedToFlaggedReviewsService responedToFlaggedReviewsService;
	@Autowired
	private LogReportDao logReportDao;

	/**
	 * Approving sets the review to APPROVED and keeps the QC score at 1.0 on the stored scale. The
	 * returned review shows the same score as 50 + 25 × 1.0 = 75, and one REVIEW_APPROVED log
	 * entry with the new value "Approved" names the acting user.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void approvedReviewPublishesItsCheckedQcAndIsLogged() {
		qcScene(1.0f, "POSITIVE");
		Map<String, Object> result = qualityControlService.approveReview(reviewUI("APPROVED"), user).getSuccessObject();

		assertEquals("APPROVED", reviewStatus());
		assertEquals(1.0, jdbcTemplate.queryForObject("SELECT SENTIMENT_SCORE FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ID = ?",
				Double.class, qcId), 1e-6);
		KpiTagSentimentAnalysisUI shown = ((ReviewSitesContentUI) result.get("updatedReview")).getKpiTagSentimentAnalysisUIList().get(0);
		assertEquals("score shown on the 0..100 scale", 75f, shown.getSentimentScore(), 1e-4);
		List<LogReportUI> logs = logReportDao.listAllReviews(reviewId);
		assertEquals(1, logs.size());
		assertEquals("REVIEW_APPROVED", logs.get(0).getColumnName());
		assertEquals("Approved", logs.get(0).getNewValue());
		assertEquals(userName, logs.get(0).getUserName());
		// The organization-wide listing holds the same single entry.
		assertEquals(1, logReportDao._listAllReviews(organizationId).size());
	}

	/**
	 * Flags are keyed by QC id and kind: a second KPI flag updates the first row in place rather
	 * than adding one. The add, the change and the delete give three log entries, the last of kind
	 * DELETE with the latest comment as its old value.
	 */
	@Test
	public void qcFlagIsAddedChangedAndRemovedWithItsLog() {
		qcScene(-1.5f, "NEGATIVE");
		QcFlag flag = new QcFlag();
		flag.setQcId(qcId);
		flag.setFlaggedFor(FlaggedFor.KPI);
		flag.setFlagComment("Wrong KPI");
		qualityControlService.addFlag(flag);
		// getById(qcId, "KPI") returns the flag of that kind, and the id read here is checked
		// again after the second add.
		int flagId = qualityControlService.getById(qcId, "KPI").getId();
		flag.setFlagComment("Should be Comfort");
		qualityControlService.addFlag(flag);
		assertEquals("a second flag of the same kind changes the first", flagId, qualityControlService.getById(qcId, "KPI").getId());
		assertEquals("Should be Comfort", qualityControlService.getById(qcId, "KPI").getFlagComment());

		qualityControlService.delete(flagId, "KPI");
		// After the delete, getById still returns an object, but with id 0.
		assertEquals(0, qualityControlService.getById(qcId, "KPI").getId());
		List<LogReportUI> logs = logReportDao.listAllDepartmentKpiFlagLogs(reviewId);
		assertEquals(3, logs.size());
		assertEquals(Action.DELETE, logs.get(2).getAction());
		assertEquals("Should be Comfort", logs.get(2).getOldValue());
		assertEquals(3, logReportDao._listAllDepartmentKpiFlagLogs(organizationId).size());
	}

	/**
	 * A review-level flag puts the review in the organization's flag list. Approving the flag sets
	 * the review to DELETED, and rejecting a flag on another review only stores its comment. Each
	 * action is logged per review.
	 */
	@Test
	public void flaggedReviewIsListedThenItsFlagApprovedOrRejected() {
		qcScene(0f, "NEUTRAL");
		ReviewSitesContent flagged = new ReviewSitesContent();
		flagged.setId(reviewId);
		flagged.setFlagStatus("Duplicate_Review");
		flagged.setFlagComment("Same as last week");
		qualityControlService.updateReviewFlag(flagged);
		assertEquals(Collections.singletonList(reviewId), ids(responedToFlaggedReviewsService.reviewFlags(organizationId)));

		ReviewSitesContent other = new ReviewSitesContent();
		// A second review with no flag shows that a rejection writes FLAG_COMMENT whatever the
		// review's flag state.
		other.setId(review("Fine", new java.util.Date()));
		other.setFlagComment("Not a duplicate");
		responedToFlaggedReviewsService.saveResponedRejectedFlags(other);
		assertEquals("Not a duplicate", jdbcTemplate.queryForObject("SELECT FLAG_COMMENT FROM GHN_REVIEW_SITES_CONTENT WHERE ID = ?",
				String.class, other.getId()));

		responedToFlaggedReviewsService.saveResponedApprovedFlags(flagged);
		assertEquals("DELETED", reviewStatus());
		List<LogReportUI> logs = logReportDao.listAllReviews(reviewId);
		assertEquals(Arrays.asList("Flag Review", "Approved Flagged Review"), activities(logs));
		// The flag status "Duplicate_Review" appears in the log reason with the underscore turned
		// into a space, as "Duplicate Review".
		assertEquals("Duplicate Review", logs.get(0).getReasonForActivity());
		assertEquals("Rejected Flagged Review", activities(logReportDao.listAllReviews(other.getId())).get(0));
	}

	/**
	 * Collects review ids in list order, so assertions check both membership and order.
	 */
	private static List<Integer> ids(List<ReviewSitesContentUI> reviews) {
		List<Integer> ids = new ArrayList<>();
		for (ReviewSitesContentUI review : reviews) {
			ids.add(review.getId());
		}
		return ids;
	}

	/**
	 * A comma-separated keyword field is stored as one row per keyword: "towels,carpet" gives 2. A
	 * removed keyword stays listed with its deleted flag set, and the log records two adds and one
	 * removal whose old value is the removed keyword.
	 */
	@Test
	public void qcKeywordsAreAddedOneByOneAndRemovedWithAReason() {
		qcScene(1f, "POSITIVE");
		QcKeywordStaging keywords = new QcKeywordStaging();
		keywords.setQcId(qcId);
		keywords.setKeyword("towels,carpet");
		qcKeywordStagingService.save(keywords, userName);
		List<QcKeywordStaging> saved = qcKeywordStagingService.listQcKeywords(qcId);
		assertEquals(2, saved.size());

		// Index 1 is carpet, the second keyword in the input string.
		QcKeywordStaging removed = saved.get(1);
		removed.setDeletedReason("Not about cleanliness");
		qcKeywordStagingService.remove(removed, userName);
		assertTrue(qcKeywordStagingService.listQcKeywords(qcId).get(1).isDeleted());
		List<LogReportUI> logs = logReportDao.listAllKeywordLogs(reviewId);
		assertEquals(Arrays.asList("Keyword Added", "Keyword Added", "Keyword Removed"), activities(logs));
		assertEquals("carpet", logs.get(2).getOldValue());
		// The per-organization keyword log holds the same activities in the same order as the
		// review's log.
		assertEquals(activities(logs), activities(logReportDao._listAllKeywordLogs(organizationId)));
	}

	/**
	 * A phrase moves through save, polarity, flag and reject, leaving one log entry per step, four
	 * in all. Once rejected, it no longer appears in the review's phrase list.
	 */
	@Test
	public void phraseIsAddedScoredFlaggedAndRejected() {
		qcScene(1f, "POSITIVE");
		ReviewPhraseStaging phrase = new ReviewPhraseStaging();
		phrase.setPhrase("dirty room");
		phrase.setReviewId(reviewId);
		phrase.setOrganizationId(organizationId);
		// Before save, the phrase is not found; after save, the same phrase text for the same
		// review counts as existing.
		assertFalse(reviewPhraseStagingService.isPhraseExists(phrase));
		// save returns the new phrase id, which the later polarity, flag and reject calls work on.
		phrase.setId(reviewPhraseStagingService.save(phrase, userName));
		assertTrue("the same phrase again is a duplicate", reviewPhraseStagingService.isPhraseExists(phrase));

		phrase.setPolarity("NEGATIVE");
		// 25 on the 0..100 scale is stored as (25 − 50) / 25 = −1.
		phrase.setModifiedScore(25);
		ReviewSitesContentUI shown = reviewPhraseStagingService.addPolarity(phrase, userName);
		assertEquals("kept on the -2..2 scale", -1f, reviewPhraseStagingService.getById(phrase.getId()).getModifiedScore(), 1e-6);
		// The returned review still shows the review's QC score of 1 as 75; setting a phrase
		// polarity does not change it.
		assertEquals(75f, shown.getKpiTagSentimentAnalysisUIList().get(0).getSentimentScore(), 1e-4);

		phrase.setFlagComment("Sarcasm");
		reviewPhraseStagingService.addFlagPhrase(phrase, userName);
		reviewPhraseStagingService.rejectPhrase(phrase, userName);
		assertTrue(reviewPhraseStagingService.listAll(reviewId).isEmpty());
		assertEquals(Arrays.asList("Phrase Added", "Added Phrase Polarity", "Flagged A Phrase", "Rejected Flagged Phrase"),
				activities(logReportDao.listAllPhraseLogs(reviewId)));
		assertEquals(4, logReportDao._listAllPhraseLogs(organizationId).size());
	}

	/**
	 * Two phrases are saved on one review, with a polarity on the second only. Each log entry must
	 * name the phrase it came from, not the last one saved.
	 */
	@Test
	public void eachPhraseLogNamesItsOwnPhrase() {
		qcScene(1f, "POSITIVE");
		ReviewPhraseStaging phrase = new ReviewPhraseStaging();
		phrase.setReviewId(reviewId);
		phrase.setOrganizationId(organizationId);
		phrase.setPhrase("dirty room");
		// The id of the first phrase is not kept, so the polarity call below refers to the second
		// phrase.
		reviewPhraseStagingService.save(phrase, userName);
		phrase.setPhrase("rude staff");
		phrase.setId(reviewPhraseStagingService.save(phrase, userName));
		phrase.setPolarity("NEGATIVE");
		reviewPhraseStagingService.addPolarity(phrase, userName);

		List<String> related = new ArrayList<>();
		for (LogReportUI log : logReportDao.listAllPhraseLogs(reviewId)) {
			related.add(log.getActivityType() + ": " + log.getRelatedPhrase());
		}
		// The log's order is not relied on: entries are sorted as "activity: phrase" strings
		// before comparing.
		Collections.sort(related);
		assertEquals(Arrays.asList("Added Phrase Polarity: rude staff", "Phrase Added: dirty room", "Phrase Added: rude staff"), related);
		assertEquals(3, logReportDao._listAllPhraseLogs(organizationId).size());
	}

	/**
	 * The review's QC row has polarity NEGATIVE, and a separate analysis row with a free id has
	 * POSITIVE 0.5. Restoring twice sets the review back to NEW, puts the analysis row into
	 * staging under its own id and removes the old QC row. The REVIEW_RESTORED log gets an INSERT
	 * on the first restore and an UPDATE on the second.
	 */
	@Test
	public void restoredReviewGetsItsAnalysisBackAndEachRestoreIsLogged() {
		qcScene(-2f, "NEGATIVE");
		// An id no QC row uses yet, so the copied row cannot clash with the existing one.
		int original = freeQcId();
		insert("INSERT INTO GHN_KPI_TAG_SENTIMENT_ANALYSIS(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, "
				+ "REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, POLARITY) VALUES(?, ?, ?, ?, ?, ?, ?, 0.5, 'POSITIVE')", original, keywordId, kpiId,
				departmentId, organizationId, sourceId, reviewId);
		ReviewSitesContentUI review = reviewUI("PENDING");
		review.setRestoredReason("QC went too far");
		// Only the first restore carries a reason; the second uses a fresh review object without
		// one.
		qualityControlService.restoreStagingForReview(review, user);
		qualityControlService.restoreStagingForReview(reviewUI("PENDING"), user);

		assertEquals("NEW", reviewStatus());
		assertEquals("POSITIVE", jdbcTemplate.queryForObject("SELECT POLARITY FROM GHN_QC_KPI_TAG_STAGING WHERE ID = ?", String.class, original));
		assertEquals(0, (int) jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_QC_KPI_TAG_STAGING WHERE ID = ?", Integer.class, qcId));
		List<Action> restores = new ArrayList<>();
		for (LogReportUI log : logReportDao.listAllReviews(reviewId)) {
			if ("REVIEW_RESTORED".equals(log.getColumnName())) {
				restores.add(log.getAction());
			}
		}
		assertEquals(Arrays.asList(Action.INSERT, Action.UPDATE), restores);
	}

	/**
	 * The restore fails midway with GHNDataAccessException, and the review's own QC row is still
	 * NEGATIVE afterwards, so the earlier steps of the restore did not stay.
	 */
	@Test
	public void aRestoreThatFailsIsReportedAndLeavesTheQcAsItWas() {
		qcScene(-2f, "NEGATIVE");
		int original = freeQcId();
		insert("INSERT INTO GHN_KPI_TAG_SENTIMENT_ANALYSIS(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, "
				+ "REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, POLARITY) VALUES(?, ?, ?, ?, ?, ?, ?, 0.5, 'POSITIVE')", original, keywordId, kpiId,
				departmentId, organizationId, sourceId, reviewId);
		// an unscored QC row, which the restore keeps, already holds the analysis row's id: copying it back fails
		insert("INSERT INTO GHN_QC_KPI_TAG_STAGING(ID, REVIEW_SITE_CONTENT_ID, KEYWORD_ID) VALUES(?, ?, 0)", original, reviewId);

		// fail throws an AssertionError, which the catch below does not take, so the test passes
		// only if the restore throws the data access exception.
		try {
			qualityControlService.restoreStagingForReview(reviewUI("PENDING"), user);
			fail("the failed restore is reported");
		} catch (GHNDataAccessException e) {
			assertEquals("NEGATIVE", jdbcTemplate.queryForObject("SELECT POLARITY FROM GHN_QC_KPI_TAG_STAGING WHERE ID = ?", String.class, qcId));
		}
	}

	/**
	 * The signed-in user gets a custom role whose parent is GHN_USER. One review is deleted and
	 * another, new one is added. Filtering for the "deleted" review type by the QC source must
	 * return just the deleted review. Adding a flag filter that the review does not match empties
	 * the result.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void reviewsAreFilteredForTheSignedInRole() {
		qcScene(1f, "POSITIVE");
		int roleId = insert("INSERT INTO GHN_ROLE(ROLE, CUSTOM_ROLE, PARENT_ROLE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, 1, 'GHN_USER', 0, 0)",
				unique("QC checker"));
		insert("INSERT INTO GHN_USER_ROLE_MAPPING(USER_ID, ROLE_ID) VALUES(?, ?)", user.getId(), roleId);
		qualityControlService.deleteReview(reviewUI("DELETED"), user);
		review("Lovely", new java.util.Date());

		ReviewFilterUI filter = new ReviewFilterUI();
		filter.setOrganizationId(String.valueOf(organizationId));
		filter.setFromDate("2000-01-01");
		// The date range is wide enough to hold any review the scene or this test creates.
		filter.setToDate("2100-01-01");
		filter.setSortBy("Default");
		filter.setFlags(Collections.<String>emptyList());
		// The source filter takes the source's name, so it is looked up from the id the scene
		// used.
		filter.setSources(Collections.singletonList(jdbcTemplate.queryForObject("SELECT SOURCE_NAME FROM GHN_SOURCE_MASTER WHERE ID = ?", String.class, sourceId)));
		filter.setReviewTypes(Collections.singletonList("deleted"));
		List<ReviewSitesContentUI> found = (List<ReviewSitesContentUI>) qualityControlService.filterReviews(filter).getSuccessObject().get("reviewSitesContentUIList");
		assertEquals(Collections.singletonList(reviewId), ids(found));

		filter.setFlags(Collections.singletonList("Duplicate_Review"));
		// An empty result is signalled by a LIST_EMPTY entry set to true rather than by an empty
		// list alone.
		assertEquals(true, qualityControlService.filterReviews(filter).getSuccessObject().get("LIST_EMPTY"));
	}

	/**
	 * A checker's edit of a NEW review moves it to PENDING and stores the shown score 0 as (0 −
	 * 50) / 25 = −2. With "Date Ascending", the admin sees that pending review before the older
	 * new review, while a plain user gets pure date order.
	 */
	@Test
	public void checkersEditMovesANewReviewToPendingAndListsItFirstForTheAdmin() {
		qcScene(1f, "POSITIVE");
		// One day earlier (86,400,000 ms), so in date order this review comes first.
		int newReview = review("Quiet", new java.util.Date(System.currentTimeMillis() - 86400000L));
		QCKpiTagSentimentAnalysisUI edit = new QCKpiTagSentimentAnalysisUI();
		edit.setId(qcId);
		edit.setReviewSiteContentId(reviewId);
		edit.setKeywordId(keywordId);
		edit.setPolarity("NEGATIVE");
		// The edit is given on the 0..100 display scale; the assertion below reads the stored
		// value.
		edit.setSentimentScore(0f);
		edit.setReviewStatus("NEW");
		qualityControlService.updateQc(Collections.singletonList(edit));
		assertEquals("PENDING", reviewStatus());
		assertEquals(-2.0, jdbcTemplate.queryForObject("SELECT SENTIMENT_SCORE FROM GHN_QC_KPI_TAG_STAGING WHERE ID = ?", Double.class, qcId), 1e-6);

		Map<String, Object> params = new HashMap<>();
		params.put("organizationId", organizationId);
		params.put("startDate", "2000-01-01");
		params.put("endDate", "2100-01-01");
		params.put("sortBy", "Date Ascending");
		params.put("userRole", "admin");
		assertEquals(Arrays.asList(reviewId, newReview), ids(qualityControlService.listSortedReviewSitesContentUI(params)));
		params.put("userRole", "user");
		assertEquals(Arrays.asList(newReview, reviewId), ids(qualityControlService.listSortedReviewSitesContentUI(params)));
	}
}
