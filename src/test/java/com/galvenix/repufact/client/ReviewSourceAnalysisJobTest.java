package com.galvenix.repufact.client;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.SocialMentionsDTO;

/** The review source pages for the organization {@link #scoredOrganization()} makes. */
public class ReviewSourceAnalysisJobTest extends ClientJobTestBase {

	@Autowired
	private ReviewSourceAnalysisService reviewSourceAnalysisService;

	@Before
	public void data() throws Exception {
		scoredOrganization();
	}

	@Test
	public void sourceFactorsOfTheTradeSources() {
		// a mapped source without scored reviews is left out
		mapSource(org, source("Quiet site", "TradeSite"));
		// Both sources are mapped, but only one has scored reviews.
		List<SourceFactorDTO> sources = reviewSourceAnalysisService.getTradeSourceFactors(filters);
		assertEquals(1, sources.size());
		// avg(90, 60, 30) now, 40 in the 9 days before
		assertEquals(60f, sources.get(0).getSourceFactor(), 0);
		assertEquals(20f, sources.get(0).getSourceFactorChange(), 0);
		// Counts all 3 reviews on the source, not just those of one polarity.
		assertEquals(3, sources.get(0).getTotalReviewCount());
		assertEquals(1, sources.get(0).getPolarityCounts().get("neutral"));
		assertEquals(3, sources.get(0).getPolarityCounts().get("totalReferences"));
	}

	@Test
	public void sparkLineWithTheSourceMilestone() {
		// Spans all of March with an aim of 70 for this source.
		insert("INSERT INTO GHN_MILESTONE (MILESTONE_FOR, SET_PERCENTAGE, SET_FROM_DATE, SET_TO_DATE, ORGANIZATION_ID, "
				+ "SOURCE_ID, CREATED_USER_ID) VALUES ('SourceFactor', 70, '2024-03-01', '2024-03-31', ?, ?, 1)", org, src);
		SourceFactorDTO source = reviewSourceAnalysisService.getSourceFactorsSparkLineChartData(filters).get(0);
		assertEquals(src, source.getId());
		// the source factor from each day to the next, both included
		assertEquals(Arrays.asList(90f, 90f, 0f, 45f, 45f, 0f, 0f, 0f, 0f), source.getSourceFactors());
		// 60 against the milestone's 70
		assertEquals(-10f, source.getMilestone().getTrajectoryChange(), 0);
	}

	@Test
	public void socialSourceFactorPerDay() {
		int social = source("Social site", "SocialNetworkingSite");
		mapSource(org, social);
		scoredReview(org, dept, kpi, social, "2024-03-03", "en", "positive", 70, 70, 70, 70, 80);
		// The source id is passed as a string.
		filters.put("sourceId", String.valueOf(social));
		List<SourceFactorDTO> days = reviewSourceAnalysisService.getSocialMediaSourcesPopUpData(filters);
		// the days from the 2nd to the 3rd and from the 3rd to the 4th
		assertEquals(2, days.size());
		// Labelled with the start day as dd/MM/yy, unlike the MM/dd/yyyy keys of the dashboard
		// pop-ups.
		assertEquals("02/03/24", days.get(0).getDate());
		// 80 is the last score given to the social review.
		assertEquals(80f, days.get(1).getSourceFactor(), 0);
		assertEquals(1, days.get(1).getPolarityCounts().get("positive"));
	}

	@Test
	public void socialMentionSparkLineKeepsEmptyDays() {
		int social = source("Social site", "SocialNetworkingSite");
		mapSource(org, social);
		for (String day : new String[] { "2024-03-02", "2024-03-05" }) {
			insert("INSERT INTO GHN_SOCIAL_MENTION (ORGANIZATION_ID, SOURCE_ID, SOCIAL_MEDIA_ID, MENTION_TYPE, CONTENT, "
					+ "RATING, LIKES_COUNT, POST_DATE) VALUES (?, ?, ?, 'POST', 'nice stay', 0, 0, ?)", org, social, unique("m"), day + " 09:00:00");
		}
		SocialMentionsDTO mentions = reviewSourceAnalysisService.getSocialMediaSourcesSparkLineChartData(filters).get(0);
		// the mentions from each day to the next, both included: one point per day, none left out
		assertEquals(Arrays.asList(1, 1, 0, 1, 1, 0, 0, 0, 0), mentions.getMentionsCounts());
	}
}
