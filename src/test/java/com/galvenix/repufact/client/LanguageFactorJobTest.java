/*
 * Checks the language factor service on the organization that scoredOrganization() builds. It
 * covers the per-language column chart with factor, trend change and polarity counts, the
 * day-by-day volume of one language, and the review list of another. Each inner-page test puts a
 * language code into the shared filters map before its call.
 */
package com.galvenix.repufact.client;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.LanguageFactorInnerGraph;
import com.galvenix.repufact.review.ReviewSitesContentUI;

/** The language factor pages for the organization {@link #scoredOrganization()} makes. */
public class LanguageFactorJobTest extends ClientJobTestBase {

	@Autowired
	private LanguageFactorService languageFactorService;

	@Before
	public void data() throws Exception {
		scoredOrganization();
	}

	@Test
	public void languageFactorsPerLanguage() {
		// a review whose language is not known stays out of the chart
		review(org, src, "2024-03-06", null);
		List<LanguageFactorDTO> languages = languageFactorService.getLanguageFactorsColumnChartData(filters);
		assertEquals(2, languages.size());
		// The chart's order of languages is not assumed, so English is picked by its code.
		LanguageFactorDTO english = languages.get(0).getLanguageName().equals("en") ? languages.get(0) : languages.get(1);
		assertEquals("English", english.getLanguageFullName());
		assertEquals(2, english.getLanguageVolume());
		// avg(40, 60) now, 10 in the 9 days before
		assertEquals(50f, english.getLanguageFactor(), 0);
		assertEquals(40f, english.getLanguageFactorTrendChange(), 0);
		assertEquals(1, english.getPolarityCounts().get("positive"));
		assertEquals(1, english.getPolarityCounts().get("negative"));
		assertEquals(2, english.getPolarityCounts().get("totalReferences"));
	}

	@Test
	public void languageVolumePerDayAndReviews() {
		filters.put("language", "en");
		List<LanguageFactorInnerGraph> days = languageFactorService.getLanguageVolumeInnerPageChartData(filters);
		// Nine entries for the ten-day range, one per day-to-next-day window; index 5 is a window
		// with no English review.
		assertEquals(9, days.size());
		assertEquals(1, days.get(1).getLanguageVolume());
		assertEquals(1, days.get(1).getPositiveCount());
		assertEquals(1, days.get(4).getNegativeCount());
		assertEquals(0, days.get(5).getLanguageVolume());
		// The filter switches to French; its one review comes back with its own language factor.
		filters.put("language", "fr");
		List<ReviewSitesContentUI> reviews = languageFactorService.getReviewDetailsForLanguage(filters);
		assertEquals(1, reviews.size());
		// the review's language factor, not its repufactor (60)
		assertEquals(50f, reviews.get(0).getLanguageFactorScore(), 0);
		assertEquals(5f, reviews.get(0).getMaxOverallRating(), 0);
	}
}
