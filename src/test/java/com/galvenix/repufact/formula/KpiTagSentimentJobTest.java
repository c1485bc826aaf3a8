/*
 * Tests how KpiTagSentimentAnalysisService and QCKpiTagSentimentAnalysisService keep a review's
 * KPI tag rows: the analysis table, the QC staging copy the checker edits, and the QC analysis
 * table. Each test starts from qcScene, inherited from QcJobTestBase, which leaves one staged QC
 * (qcId) on reviewId with polarity POSITIVE. A test changes it by save, update, delete or restore
 * and then checks the stored rows, the review's status and the QC log read back through
 * LogReportDao.
 */
package com.galvenix.repufact.formula;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.review.Action;
import com.galvenix.repufact.review.LogReportDao;
import com.galvenix.repufact.review.LogReportUI;
import com.galvenix.repufact.review.QcJobTestBase;
import com.galvenix.repufact.review.QualityControlService;
import com.galvenix.repufact.review.ReviewSitesContent;
import com.galvenix.repufact.review.ReviewSitesContentUI;

/** KPI tag sentiment analysis of a review and the checker's changes to it. */
public class KpiTagSentimentJobTest extends QcJobTestBase {

	@Autowired
	private KpiTagSentimentAnalysisService kpiTagService;
	@Autowired
	private QCKpiTagSentimentAnalysisService qcKpiTagService;
	@Autowired
	private QualityControlService qualityControlService;
	@Autowired
	private LogReportDao logReportDao;

	/**
	 * Builds the bare payload that the update, delete and restore calls take; only the id and the
	 * fields each call reads need to be set.
	 */
	private KpiTagSentimentAnalysisUI tag(int id, String polarity, Float score) {
		KpiTagSentimentAnalysisUI tag = new KpiTagSentimentAnalysisUI();
		tag.setId(id);
		tag.setReviewSiteContentId(reviewId);
		tag.setPolarity(polarity);
		tag.setSentimentScore(score);
		return tag;
	}

	/** A tag of the review's KPI and department, as the analysis finds it. */
	private KpiTagSentimentAnalysisUI analysed(Integer keyword, String polarity, Float score) {
		KpiTagSentimentAnalysisUI tag = tag(0, polarity, score);
		tag.setKeywordId(keyword);
		tag.setKpiId(kpiId);
		tag.setDepartmentId(departmentId);
		tag.setOrganizationId(organizationId);
		tag.setSourceId(sourceId);
		return tag;
	}

	/** A QC the checker adds with a new reference. */
	private KpiTagSentimentAnalysisUI checkersQc() {
		KpiTagSentimentAnalysisUI added = analysed(null, "NEGATIVE", -1f);
		added.setKeywordName(unique("bathroom"));
		added.setMention("mouldy bathroom");
		added.setReviewDateStr("2026-11-30");
		QcKeywordStaging keyword = new QcKeywordStaging();
		keyword.setKeyword("mould");
		added.setQcKeywords(Collections.singletonList(keyword));
		return added;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void checkerAddsAQcWithANewReference() {
		qcScene(1f, "POSITIVE");
		KpiTagSentimentAnalysisUI added = checkersQc();
		// Saving a checker's QC returns the refreshed review in the success object under "review".
		Map<String, Object> result = kpiTagService.save(added, user).getSuccessObject();

		assertEquals("PENDING", reviewStatus());
		int referenceId = jdbcTemplate.queryForObject("SELECT ID FROM GHN_REFERENCE WHERE KEYWORD_NAME = ?", Integer.class, added.getKeywordName());
		int newQc = jdbcTemplate.queryForObject("SELECT ID FROM GHN_QC_KPI_TAG_STAGING WHERE REVIEW_SITE_CONTENT_ID = ? AND KEYWORD_ID = ?",
				Integer.class, reviewId, referenceId);
		List<KpiTagSentimentAnalysisUI> shown = ((ReviewSitesContentUI) result.get("review")).getKpiTagSentimentAnalysisUIList();
		// The scene's QC plus the added one make 2.
		assertEquals(2, shown.size());
		for (KpiTagSentimentAnalysisUI qc : shown) {
			if (qc.getId() == newQc) {
				assertEquals("mouldy bathroom", qc.getMention());
				// The checker sent -1, and the score shown for the new QC is expected to be 25.
				assertEquals(25f, qc.getSentimentScore(), 1e-4);
				assertEquals("mould", qc.getQcKeywords().get(0).getKeyword());
			}
		}
		assertEquals(Collections.singletonList("Added New QC"), activities(logReportDao.listAllQcLogs(reviewId)));
	}

	@Test
	public void changedPolarityIsStoredOnTheAnalysisScaleAndLoggedOnlyWhenItChanges() {
		qcScene(1f, "POSITIVE");
		// Approving first shows that a polarity change sends the review back to PENDING.
		qualityControlService.approveReview(reviewUI("APPROVED"), user);
		kpiTagService.updatePolarity(Collections.singletonList(tag(qcId, "NEGATIVE", 25f)), user);
		// The second update keeps polarity NEGATIVE, so it must not add a log entry. The one entry
		// is the first change, with old value POSITIVE, while the stored score is expected to end
		// at -2.0.
		kpiTagService.updatePolarity(Collections.singletonList(tag(qcId, "NEGATIVE", 0f)), user);

		Map<String, Object> staged = jdbcTemplate.queryForMap("SELECT POLARITY, SENTIMENT_SCORE FROM GHN_QC_KPI_TAG_STAGING WHERE ID = ?", qcId);
		assertEquals("NEGATIVE", staged.get("POLARITY"));
		assertEquals(-2.0, ((Number) staged.get("SENTIMENT_SCORE")).doubleValue(), 1e-6);
		assertEquals("PENDING", reviewStatus());
		List<LogReportUI> logs = logReportDao.listAllQcLogs(reviewId);
		assertEquals(1, logs.size());
		assertEquals("Changed Polarity", logs.get(0).getActivityType());
		assertEquals("POSITIVE", logs.get(0).getOldValue());
	}

	@Test
	public void removedQcKeepsItsReason() {
		qcScene(1f, "POSITIVE");
		KpiTagSentimentAnalysis removed = tag(qcId, null, null);
		// Deleting only marks the row (DELETED_STATUS = 1) with its reason, and writes one log
		// entry that appears both for the review and for the organization.
		removed.setDeletedReason("Not about housekeeping");
		kpiTagService.deleteStaging(Collections.singletonList(removed));

		assertEquals("Not about housekeeping", jdbcTemplate.queryForObject(
				"SELECT DELETED_REASON FROM GHN_QC_KPI_TAG_STAGING WHERE ID = ? AND DELETED_STATUS = 1", String.class, qcId));
		assertEquals(Collections.singletonList("Removed QC-ID Record"), activities(logReportDao.listAllQcLogs(reviewId)));
		assertEquals(1, logReportDao._listAllQcLogs(organizationId).size());
	}

	@Test
	public void mentionIsChangedButNotToOneTheReviewAlreadyHas() {
		qcScene(1f, "POSITIVE");
		// A second QC on another reference gives the review a mention it already has, ready for
		// the duplicate check below.
		int otherKeyword = reference(unique("bed"), "hard bed");
		qc(otherKeyword, 0.5f, "POSITIVE");
		KpiTagSentimentAnalysisUI changed = tag(qcId, null, null);
		changed.setKeywordId(reference(unique("linen"), "stained linen"));
		kpiTagService.updateMention(Collections.singletonList(changed), user);
		assertEquals(changed.getKeywordId(), jdbcTemplate.queryForObject("SELECT KEYWORD_ID FROM GHN_QC_KPI_TAG_STAGING WHERE ID = ?", Integer.class, qcId));

		changed.setKeywordId(otherKeyword);
		try {
			kpiTagService.updateMention(Collections.singletonList(changed), user);
			fail("two QCs of one review with the same mention");
		} catch (GHNDataAccessException expected) {
			assertEquals("Duplicate mention for review", expected.getMessage());
		}
	}

	@Test
	public void restoredQcTakesBackTheAnalysedPolarityAndEachRestoreIsLogged() {
		qcScene(1f, "POSITIVE");
		// The analysis row shares qcId and holds NEGATIVE and -0.5, the values a polarity restore
		// copies back over the staged POSITIVE.
		insert("INSERT INTO GHN_KPI_TAG_SENTIMENT_ANALYSIS(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, "
				+ "REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, POLARITY) VALUES(?, ?, ?, ?, ?, ?, ?, -0.5, 'NEGATIVE')", qcId, keywordId, kpiId,
				departmentId, organizationId, sourceId, reviewId);
		KpiTagSentimentAnalysisUI restore = tag(qcId, null, null);
		restore.setRestorePoints(Arrays.asList("polarity"));
		restore.setRestoringReason("Sarcasm read as praise");
		kpiTagService.restoreStagingQc(restore, user);
		// Restoring twice must log twice: the entries are expected as INSERT then UPDATE, the
		// second carrying the revert activity and the reason.
		kpiTagService.restoreStagingQc(restore, user);

		Map<String, Object> staged = jdbcTemplate.queryForMap("SELECT * FROM GHN_QC_KPI_TAG_STAGING WHERE ID = ?", qcId);
		assertEquals("NEGATIVE", staged.get("POLARITY"));
		assertEquals(-0.5, ((Number) staged.get("SENTIMENT_SCORE")).doubleValue(), 1e-6);
		assertEquals("Sarcasm read as praise", staged.get("RESTORING_REASON"));
		List<LogReportUI> logs = logReportDao.listAllQcLogs(reviewId);
		assertEquals(Arrays.asList(Action.INSERT, Action.UPDATE), Arrays.asList(logs.get(0).getAction(), logs.get(1).getAction()));
		assertEquals("Reverted back to original QC-ID polarity score", logs.get(1).getActivityType());
		assertEquals("Sarcasm read as praise", logs.get(1).getReasonForActivity());

		// a checker's own QC comes between a tag's analysis and its QC copy, and another tag is analysed after it
		KpiTagSentimentAnalysisUI next = analysed(reference(unique("bed"), "hard bed"), "NEGATIVE", -1.5f), added = checkersQc();
		// The order interleaves rows. Next gets its analysis row, the checker's QC is staged, then
		// next gets its QC copy, and last is analysed and copied after both. So analysis rows and
		// staged rows are not created in step.
		kpiTagService.save(Collections.<KpiTagSentimentAnalysis>singletonList(next));
		kpiTagService.save(added, user);
		qcKpiTagService.save(Collections.<QCKpiTagSentimentAnalysis>singletonList(next));
		KpiTagSentimentAnalysisUI last = analysed(reference(unique("view"), "sea view"), "POSITIVE", 1.5f);
		kpiTagService.save(Collections.<KpiTagSentimentAnalysis>singletonList(last));
		qcKpiTagService.save(Collections.<QCKpiTagSentimentAnalysis>singletonList(last));
		restore.setId(jdbcTemplate.queryForObject("SELECT ID FROM GHN_QC_KPI_TAG_STAGING WHERE REVIEW_SITE_CONTENT_ID = ? AND KEYWORD_ID = ?",
				Integer.class, reviewId, last.getKeywordId()));
		// Restoring last returns the review with four QCs: the scene's, next, the checker's and
		// last.
		List<KpiTagSentimentAnalysisUI> shown = ((ReviewSitesContentUI) kpiTagService.restoreStagingQc(restore, user).getSuccessObject()
				.get("review")).getKpiTagSentimentAnalysisUIList();
		assertEquals(4, shown.size());
		for (KpiTagSentimentAnalysisUI qc : shown) {
			// Each QC's original score must be the score of its own analysis row; the checker's QC
			// has no analysis row and is expected to show 0.
			assertEquals("original score of the analysis row", qc.getKeywordId().equals(added.getKeywordId()) ? 0f : qc.getSentimentScore(),
					qc.getOriginalScore(), 1e-4);
		}
	}

	@Test
	public void analysedTagIsSavedOnceAndRescoredOnTheNextRun() {
		qcScene(1f, "POSITIVE");
		KpiTagSentimentAnalysis analysed = analysed(reference(unique("view"), "sea view"), "POSITIVE", 1.5f);
		kpiTagService.save(Collections.singletonList(analysed));
		qcKpiTagService.save(Collections.<QCKpiTagSentimentAnalysis>singletonList(analysed));
		analysed.setSentimentScore(0.5f);
		// Saving the same tag again with 0.5 must update the existing row, not add one. Each of
		// the three tables then holds exactly one row with 0.5, and listAll finds one QC.
		kpiTagService.save(Collections.singletonList(analysed));
		qcKpiTagService.save(Collections.<QCKpiTagSentimentAnalysis>singletonList(analysed));

		for (String table : new String[] { "GHN_KPI_TAG_SENTIMENT_ANALYSIS", "GHN_QC_KPI_TAG_STAGING", "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS" }) {
			assertEquals(table, Collections.singletonList(0.5), jdbcTemplate.queryForList("SELECT SENTIMENT_SCORE FROM " + table
					+ " WHERE REVIEW_SITE_CONTENT_ID = ? AND KEYWORD_ID = ?", Double.class, reviewId, analysed.getKeywordId()));
		}
		ReviewSitesContent review = new ReviewSitesContent();
		review.setId(reviewId);
		List<KpiTagSentimentAnalysis> qcs = qcKpiTagService.listAll(Collections.singletonList(review));
		assertEquals(1, qcs.size());
		assertEquals(analysed.getKeywordId(), qcs.get(0).getKeywordId());
	}

	@Test
	public void qcTheReviewAlreadyHasIsRefusedNotDroppedSilently() {
		qcScene(1f, "POSITIVE");
		KpiTagSentimentAnalysisUI again = analysed(keywordId, "NEGATIVE", -1f);
		again.setKeywordName(jdbcTemplate.queryForObject("SELECT KEYWORD_NAME FROM GHN_REFERENCE WHERE ID = ?", String.class, keywordId));
		again.setMention("dirty room");
		again.setReviewDateStr("2026-11-30");
		again.setQcKeywords(Collections.<QcKeywordStaging>emptyList());
		try {
			// The scene already has a QC for this reference, KPI and department, so saving another
			// must throw GHNDataAccessException.
			kpiTagService.save(again, user);
			fail("a second QC of the same reference, KPI and department");
		} catch (GHNDataAccessException expected) {
		}
		// After the refusal, the existing QC keeps POSITIVE and no log entry is written.
		assertEquals("POSITIVE", jdbcTemplate.queryForObject("SELECT POLARITY FROM GHN_QC_KPI_TAG_STAGING WHERE ID = ?", String.class, qcId));
		assertEquals(Collections.emptyList(), activities(logReportDao.listAllQcLogs(reviewId)));
	}
}
