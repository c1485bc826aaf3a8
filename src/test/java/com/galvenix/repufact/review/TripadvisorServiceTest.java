/*
 * Writes a JSON file when the class starts and serves it from a stub API process, then checks how
 * TripadvisorService reads it page by page. The file maps three partner ids to location ids, and
 * only the first partner has reviews. One of them has a published_date that is not a timestamp;
 * the other five, 101 to 105, have day and rating equal to the id minus 100. getReviewsByPartnerId
 * returns a map with reviews and errorReviews lists and can stop early at a known latest review;
 * getMappedOrganizations collects partner ids across pages.
 */
package com.galvenix.repufact.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.JobTestBase;

/** TripAdvisor reviews, read page by page from the API stand-in (stubs/TripadvisorStub.java, pages of 2). */
public class TripadvisorServiceTest extends JobTestBase {

	private static final String PARTNER = "RF-HOTEL-1";
	private static Process stub;

	@Autowired
	private TripadvisorService tripadvisorService;

	@BeforeClass
	public static void startStub() throws Exception {
		// Review 106 is first in the file and has a date that cannot be parsed, so it ends up in
		// errorReviews.
		StringBuilder reviews = new StringBuilder("{\"id\":106,\"published_date\":\"unknown\",\"rating\":2,\"text\":\"no date\"}");
		for (int i = 101; i <= 105; i++) {
			// i - 100 gives days 01 to 05 and ratings 1 to 5; writing the day as 0 plus that value
			// works only while it stays one digit.
			reviews.append(",{\"id\":").append(i).append(",\"published_date\":\"2017-01-0").append(i - 100)
					.append("T08:30:00-0500\",\"rating\":").append(i - 100).append(",\"trip_type\":\"Couples\",\"title\":\"Title ")
					.append(i).append("\",\"text\":\"Text ").append(i).append("\",\"url\":\"http://ta.example/r").append(i)
					.append("\",\"lang\":\"en\",\"user\":{\"username\":\"guest").append(i)
					.append("\",\"user_location\":{\"name\":\"Oslo\"}},\"subratings\":[{\"localized_name\":\"Value\",\"value\":\"4\"}]}");
		}
		File file = File.createTempFile("tripadvisor", ".json");
		file.deleteOnExit();
		// RF-HOTEL-2 and RF-HOTEL-3 have no reviews array and serve only the mapping listing.
		Files.write(file.toPath(), ("[{\"partner_id\":\"" + PARTNER + "\",\"location_id\":\"7001\",\"reviews\":[" + reviews
				+ "]},{\"partner_id\":\"RF-HOTEL-2\",\"location_id\":\"7002\"},{\"partner_id\":\"RF-HOTEL-3\",\"location_id\":\"7003\"}]")
				.getBytes(StandardCharsets.UTF_8));
		int port = new URL(ResourceBundle.getBundle("config").getString("tripadvisor.api.location.mappings.url")).getPort();
		// Six reviews at 2 per page make three pages, and three mappings make two.
		stub = startStub(port, "stubs/TripadvisorStub.java", String.valueOf(port), file.getPath(), "2");
	}

	@AfterClass
	public static void stopStub() throws Exception {
		stub.destroy();
		stub.waitFor();
	}

	@SuppressWarnings("unchecked")
	private static List<String> ids(Map<String, Object> result, String key) {
		List<String> ids = new ArrayList<>();
		for (ReviewSitesContent review : (List<ReviewSitesContent>) result.get(key)) {
			ids.add(review.getApiReviewId());
		}
		return ids;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void getReviewsByPartnerIdReadsEveryPageNewestFirst() throws Exception {
		// The partner id is wrapped in spaces and still finds its reviews.
		Map<String, Object> result = tripadvisorService.getReviewsByPartnerId(" " + PARTNER + " ", null);

		assertEquals(Arrays.asList("105", "104", "103", "102", "101"), ids(result, "reviews"));
		assertEquals("a review without a date is put aside", Arrays.asList("106"), ids(result, "errorReviews"));
		ReviewSitesContent review = ((List<ReviewSitesContent>) result.get("reviews")).get(0);
		// The -0500 offset is not applied: the expected time is 08:30 read in the JVM's default
		// time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2017-01-05 08:30"), review.getReviewTime());
		assertEquals(5f, review.getReviewOverallRating(), 0f);
		assertEquals("Title 105", review.getReviewTitle());
		assertEquals("Text 105", review.getHighlightedReviewContent());
		assertEquals("guest105", review.getReviewerName());
		assertEquals("Oslo", review.getReviewLocation());
		assertEquals("Couples", review.getReviewerType());
		assertEquals("http://ta.example/r105", review.getRedirectUrl());
		assertEquals("en", review.getReviewLanguage());
		// Reviews read from the API are marked both as coming from the API and as new.
		assertTrue(review.getFromApi() && review.isNewReview());
		assertEquals("Value", review.getReviewKpis().get(0).getSourceKpi());
		assertEquals(4f, review.getReviewKpis().get(0).getSourceKpiScore(), 0f);
	}

	@Test
	public void getReviewsByPartnerIdStopsAtThePageHoldingTheLatestKnownReview() {
		ReviewSitesContent latest = new ReviewSitesContent();
		latest.setApiReviewId("103");

		// The result ends at review 103 itself, which is still included, and nothing older follows
		// it.
		assertEquals(Arrays.asList("105", "104", "103"), ids(tripadvisorService.getReviewsByPartnerId(PARTNER, latest), "reviews"));
	}

	@Test
	public void getReviewsByPartnerIdOfAnUnknownPartnerFindsNone() {
		Map<String, Object> result = tripadvisorService.getReviewsByPartnerId("RF-NO-SUCH-HOTEL", null);

		// Adding the two sizes checks that both keys are present and that both lists are empty.
		assertEquals(0, ids(result, "reviews").size() + ids(result, "errorReviews").size());
	}

	@Test
	public void getMappedOrganizationsReadsEveryPage() {
		// Three mappings at two per page need a second page to reach RF-HOTEL-3.
		assertEquals(Arrays.asList(PARTNER, "RF-HOTEL-2", "RF-HOTEL-3"), tripadvisorService.getMappedOrganizations());
	}
}
