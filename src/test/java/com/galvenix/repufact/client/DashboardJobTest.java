/*
 * Checks the dashboard service against the scored organization that scoredOrganization() builds
 * before each test. It covers repufactor, KPI, department, source and language factors with their
 * change against the preceding period. It also covers sentiment and review counts, per-day series
 * and pop-ups, keyword analysis, competitor ranking, social mentions, and the rows the counts
 * leave out. Most calls take the inherited from, to and org values or the filters map. Several
 * tests insert extra reviews, KPIs, keywords or mappings first, so each expected figure rests on
 * both the shared setup and that test's own inserts.
 */
package com.galvenix.repufact.client;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.KpiPolarity;
import com.galvenix.repufact.common.ReviewCount;
import com.galvenix.repufact.common.SocialMentionsDTO;
import com.galvenix.repufact.industry.ClientCompetitorMappingUI;
import com.galvenix.repufact.industry.DepartmentsUI;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;

/** The dashboard figures of the organization {@link #scoredOrganization()} makes. */
public class DashboardJobTest extends ClientJobTestBase {

	@Autowired
	private DashboardService dashboardService;

	@Before
	public void data() throws Exception {
		scoredOrganization();
	}

	@Test
	public void factorsAndSentimentCounts() {
		// repufactor: avg(80,40,60) now, 50 a month before
		Map<String, Object> repufactor = dashboardService.getRepufactorWithChange(from, to, org);
		// Change is the current value minus the earlier one: 60 - 50 = 10.
		assertEquals(60f, repufactor.get("currentRepufactor"));
		assertEquals(10f, repufactor.get("change"));
		// the KPI's repufactor: avg(80,40,60) now, 30 in the 9 days before
		assertEquals(30f, dashboardService.getKpiRepufactorWithChange(from, to, org, kpi).get("change"));
		// department factor: avg(70,30,50) now, 20 in the 9 days before
		Map<String, Float> department = dashboardService.getDepartmentFactorWithChange(from, to, org, dept);
		// Change here is 50 - 20 = 30.
		assertEquals(50f, department.get("currentDepartmentfactor"), 0);
		assertEquals(30f, department.get("change"), 0);
		// its values from each day to the next, in date order
		assertEquals(Arrays.asList(70f, 70f, 40f, 40f),
				dashboardService.getDepartmentFactors(filters).get(0).getRepufactorValue());
		// source factor: avg(90,60,30) now, 40 before
		Map<String, Object> source = dashboardService.getSourceFactorWithChange(from, to, org, src);
		// Change is 60 - 40 = 20.
		assertEquals(60f, source.get("currentSourceFactor"));
		assertEquals(20f, source.get("change"));
		// language factor of the English reviews: avg(40,60) now, 10 before
		Map<String, Object> english = dashboardService.getLanguagefactorWithChange(org, from, to, "en");
		// Change is 50 - 10 = 40.
		assertEquals(50f, english.get("currentLanguagefactor"));
		assertEquals(40f, english.get("languageFctorchange"));
		Map<String, Object> counts = dashboardService.getSentimentCounts(from, to, org);
		// One review of each sentiment; totalReferences is their sum, 3.
		assertEquals(1, counts.get("positive"));
		assertEquals(1, counts.get("negative"));
		assertEquals(1, counts.get("neutral"));
		assertEquals(3, counts.get("totalReferences"));
		// KPI factor (the average department factor of the KPI's tags), one row per KPI: 50 now, 20 before; and
		// a second KPI: 90 now, none before
		int staff = kpi(unique("Staff"));
		scoredReview(org, dept, staff, src, "2024-03-06", "de", "positive", 0, 90, 0, 0, 0);
		List<KpiFactorDTO> kpiFactors = dashboardService.getKpiRepufactorScore(filters(org, "2024-03-01", "2024-03-10"));
		// After sorting by KpiFactorDTO's own ordering, the new Staff KPI is expected first.
		Collections.sort(kpiFactors);
		assertEquals(2, kpiFactors.size());
		assertEquals(Integer.valueOf(staff), kpiFactors.get(0).getId());
		assertEquals(90f, kpiFactors.get(0).getKpiFactorChange(), 0);
		assertEquals(Integer.valueOf(kpi), kpiFactors.get(1).getId());
		assertEquals(50f, kpiFactors.get(1).getKpiFactor(), 0);
		// Change for the original KPI is 50 - 20 = 30.
		assertEquals(30f, kpiFactors.get(1).getKpiFactorChange(), 0);
	}

	@Test
	public void reviewCountsPerDayAndPerSourceAndPopUp() {
		ReviewCount perDay = dashboardService.getAllReviewsPerDay(filters).get(0);
		// All three scored reviews fall within from..to.
		assertEquals(3, perDay.getTotalReviewCount());
		// 3 reviews now against 1 in the 9 days before: (3 - 1) / 3
		assertEquals(66.67f, perDay.getReviewCountChange(), 0.001);
		List<Map<String, Object>> days = perDay.getReviewCountPerDay();
		// There is one entry per day, both ends included and days without reviews kept, so 10 days
		// give indexes 0 to 9.
		assertEquals(10, days.size());
		assertEquals(1, days.get(1).get("count"));
		assertEquals(3, days.get(9).get("count"));
		// each point labelled with its own day: the last with the last day asked for
		assertEquals(from, days.get(0).get("reviewDate"));
		assertEquals(to, days.get(9).get("reviewDate"));
		// All the reviews come from one source, so a single row counts all 3.
		List<TradeSourceDTO> trade = dashboardService.getTradeSourceData(filters);
		assertEquals(1, trade.size());
		assertEquals(3, trade.get(0).getSourceCount());
		// the repufactor from each day to the next, both included
		List<Map<String, Object>> popUp = dashboardService.getRepufactorValuesForPopup(filters);
		// Ten days give nine day-to-next-day entries. Each maps one MM/dd/yyyy key to a
		// repufactor, and a window with no review gives 0, as on 3 March.
		assertEquals(9, popUp.size());
		assertEquals(80f, popUp.get(0).get("03/01/2024"));
		assertEquals(0f, popUp.get(2).get("03/03/2024"));
		assertEquals(50f, popUp.get(3).get("03/04/2024"));
	}

	@Test
	public void kpiPolaritiesAndPopUp() {
		// All three reviews carry the one KPI, so there is a single entry.
		List<KpiPolarity> kpis = dashboardService.getKpiPolarities(filters);
		assertEquals(1, kpis.size());
		assertEquals(kpi, kpis.get(0).getKpiId());
		assertEquals(1, kpis.get(0).getNeutralPolarity());
		assertEquals(3, kpis.get(0).getTotalReferences());
		// the KPI's tags from each day to the next, both included
		filters.put("kpiId", kpi);
		List<Map<String, Object>> popUp = dashboardService.getKpiPolarityValuesPopUp(filters);
		assertEquals(1, popUp.get(0).get("03/01/2024"));
		assertEquals(2, popUp.get(3).get("03/04/2024"));
		assertEquals(0, popUp.get(2).size());
	}

	@Test
	public void keywordAnalysisPerDepartment() {
		DepartmentsUI rooms = dashboardService.keywordAnalysis(org, from, to).get(0);
		// This is the same department factor as avg(70, 30, 50) in the first test.
		assertEquals(50f, rooms.getDepartmentFactor(), 0);
		assertEquals(3, rooms.getPolarityCount().get("totalDepartmentCounts"));
		KpiIndustryMasterUi cleanliness = rooms.getKpiList().get(0);
		// the KPI factor here is the average KPI factor score: avg(65, 35, 45)
		assertEquals(48.33f, cleanliness.getKpiFactor(), 0.01);
		assertEquals(1, cleanliness.getKpiPolarityCount().get("negative"));
		// Polarity is counted per keyword: this keyword has one positive tag and one neutral tag.
		KeywordUI clean = cleanliness.getKeywords().get(0);
		assertEquals(keyword, clean.getId());
		assertEquals("Clean room", clean.getNlpQueryName());
		assertEquals(1, clean.getKeywordPolarityCount().get("positive"));
		assertEquals(1, clean.getKeywordPolarityCount().get("neutral"));
	}

	@Test
	public void competitorsRankedByRepufactor() {
		int competitor = organization(unique("Rival hotel"));
		// The rival has a single review scored 70 in every argument.
		scoredReview(competitor, department(competitor, "Rooms"), kpi(unique("Staff")), src, "2024-03-03", "en", "positive",
				70, 70, 70, 70, 70);
		// The rival joins org's ranking through a client row for org mapped to it.
		int client = insert("INSERT INTO GHN_CLIENT (ORGANIZATION_ID, ENABLED) VALUES (?, 1)", org);
		insert("INSERT INTO GHN_CLIENT_COMPETITOR_MAPPING (CLIENT_ID, COMPETITOR) VALUES (?, ?)", client, competitor);
		List<ClientCompetitorMappingUI> ranking = dashboardService
				.getCompetitorsWithRanking(filters(org, "2024-03-01", "2024-03-10"));
		assertEquals(2, ranking.size());
		// now: rival 70, client 60; in the 9 days before: client 30, rival none
		assertEquals(competitor, ranking.get(0).getCompetitor());
		assertEquals(70f, ranking.get(0).getTotalRepufactScore(), 0);
		assertEquals(1, ranking.get(0).getRank());
		assertEquals(org, ranking.get(1).getCompetitor());
		assertEquals(10f, ranking.get(1).getChangeValue(), 0);
		assertEquals(-1, ranking.get(1).getRank());
	}

	@Test
	public void socialMentionsPerSource() {
		int social = source("Social site", "SocialNetworkingSite");
		mapSource(org, social);
		// The mention on 20 March lies after the range, which leaves 2.
		for (String day : new String[] { "2024-03-02", "2024-03-04", "2024-03-20" }) {
			insert("INSERT INTO GHN_SOCIAL_MENTION (ORGANIZATION_ID, SOURCE_ID, SOCIAL_MEDIA_ID, MENTION_TYPE, CONTENT, "
					+ "RATING, LIKES_COUNT, POST_DATE) VALUES (?, ?, ?, 'POST', 'nice stay', 0, 0, ?)", org, social, unique("m"), day + " 09:00:00");
		}
		List<SocialMentionsDTO> mentions = dashboardService.getSocialMentions(filters(org, "2024-03-01", "2024-03-10"));
		assertEquals(1, mentions.size());
		assertEquals(social, mentions.get(0).getSourceId());
		assertEquals(2, mentions.get(0).getMentionsCount());
	}

	@Test
	public void flaggedDeletedAndUnscoredRowsLeftOut() {
		// Two rows added without scores: one is then flagged and the other marked DELETED.
		int flagged = review(org, src, "2024-03-06", "en");
		int deleted = review(org, src, "2024-03-07", "en");
		jdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET FLAG_APPROVED = 1 WHERE ID = ?", flagged);
		jdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET REVIEW_STATUS = 'DELETED' WHERE ID = ?", deleted);
		// A scored review whose tag is then stripped of its SENTIMENT_SCORE.
		int unscored = scoredReview(org, dept, kpi, src, "2024-03-08", "en", "positive", 0, 0, 0, 0, 0);
		jdbcTemplate.update("UPDATE GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS SET SENTIMENT_SCORE = NULL "
				+ "WHERE REVIEW_SITE_CONTENT_ID = ?", unscored);
		// The total is 3 + 1 = 4: the unscored review still counts as a review, while the flagged
		// and deleted ones do not. The sentiment total stays at the original 3.
		assertEquals(4, dashboardService.getTotalReviewCounts(from, to, org));
		assertEquals(3, dashboardService.getSentimentCounts(from, to, org).get("totalReferences"));
		// an organization without scores has a repufactor of 0
		assertEquals(0f, dashboardService.getAverageRepufactor(from, to, organization(unique("Empty hotel"))), 0);
	}

	@Test
	public void keywordsOfOneKpiCountedApart() {
		// A second keyword. The new negative review is expected under it, which gives the KPI two
		// negatives, one per keyword.
		keyword = insert("INSERT INTO GHN_REFERENCE (KEYWORD_NAME, NLP_QUERY_NAME, CREATED_USER_ID) VALUES (?, 'Quiet room', 1)",
				unique("quiet room"));
		scoredReview(org, dept, kpi, src, "2024-03-06", "en", "negative", 40, 30, 35, 60, 60);
		KpiIndustryMasterUi cleanliness = dashboardService.keywordAnalysis(org, from, to).get(0).getKpiList().get(0);
		assertEquals(2, cleanliness.getKpiPolarityCount().get("negative"));
		List<KeywordUI> keywords = cleanliness.getKeywords();
		assertEquals(2, keywords.size());
		for (KeywordUI each : keywords) {
			assertEquals(1, each.getKeywordPolarityCount().get("negative"));
		}
	}

	@Test(expected = GHNException.class)
	public void organizationIdThatIsNoNumberRefused() {
		// A non-numeric organizationId in the filters makes the service throw GHNException.
		filters.put("organizationId", "hotel");
		dashboardService.getRepufactorValuesForPopup(filters);
	}
}
