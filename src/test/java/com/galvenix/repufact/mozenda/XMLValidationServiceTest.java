/*
 * Checks validXMLData on files shaped like a Mozenda ViewGetItemsResponse: the site prefix of the
 * file name selects the review source, items with a readable date become ReviewSitesContent in
 * reviewList, and items without one go to errorReviews with a message. A file whose site has no
 * configuration yields an error entry in the result map instead.
 */
package com.galvenix.repufact.mozenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.JobTestBase;
import com.galvenix.repufact.review.ReviewSitesContent;

/** The view items of an agent's XML file read as reviews of the review website the file is named after. */
public class XMLValidationServiceTest extends JobTestBase {

	@Autowired
	private XMLValidationService xmlValidationService;

	private static File file(String name, String items) throws Exception {
		// Each file gets its own temporary directory, so its name, which the service reads, can be
		// chosen freely without clashes.
		File file = new File(Files.createTempDirectory("mozenda").toFile(), name);
		Files.write(file.toPath(), ("<ViewGetItemsResponse><Result>Success</Result><ItemList>" + items
				+ "</ItemList></ViewGetItemsResponse>").getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void itemsBecomeReviewsOfTheSourceAndItemsWithoutADateAreRefused() throws Exception {
		// The source the file prefix points to may be absent from a fresh database, so it is made
		// first; MIN(ID) picks one row if several share the name.
		if (jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_SOURCE_MASTER WHERE SOURCE_NAME='MakeMyTrip'", Integer.class) == 0) {
			jdbcTemplate.update("INSERT INTO GHN_SOURCE_MASTER (SOURCE_NAME, CREATED_DATE) VALUES ('MakeMyTrip', NOW())");
		}
		int source = jdbcTemplate.queryForObject("SELECT MIN(ID) FROM GHN_SOURCE_MASTER WHERE SOURCE_NAME='MakeMyTrip'", Integer.class);
		// Item 71 carries every field, while item 72 has only a date text that cannot be parsed.
		File file = file(unique("makemytrip-HIGH-") + ".xml", "<Item><ItemID>71</ItemID><OrganizationId>12</OrganizationId>"
				+ "<ReviewTitle>Quiet rooms</ReviewTitle><ReviewContent>Lovely stay</ReviewContent><ReviewerName>Asha</ReviewerName>"
				+ "<ReviewOverAllRating>4.5</ReviewOverAllRating><ReviewDate>2026-11-02</ReviewDate></Item>"
				+ "<Item><ItemID>72</ItemID><OrganizationId>12</OrganizationId><ReviewDate>last week</ReviewDate></Item>");

		Map<String, Object> result = xmlValidationService.validXMLData(file);

		List<ReviewSitesContent> reviews = (List<ReviewSitesContent>) result.get("reviewList");
		assertEquals(1, reviews.size());
		ReviewSitesContent review = reviews.get(0);
		// ItemID maps to mozendaId and the file's source to contentSourceId; the content is
		// compared trimmed and the time only to the day.
		assertEquals("71 12 " + source + " Quiet rooms Lovely stay Asha 4.5 2026-11-02", review.getMozendaId() + " "
				+ review.getOrganizationId() + " " + review.getContentSourceId() + " " + review.getReviewTitle() + " "
				+ review.getReviewContent().trim() + " " + review.getReviewerName() + " " + review.getReviewOverallRating() + " "
				+ new SimpleDateFormat("yyyy-MM-dd").format(review.getReviewTime()));
		List<ReviewSitesContent> errors = (List<ReviewSitesContent>) result.get("errorReviews");
		assertEquals(1, errors.size());
		assertEquals("72 Date is null or Date format not found.", errors.get(0).getMozendaId() + " " + errors.get(0).getErrorMessage());
	}

	@Test
	public void aFileOfAWebsiteWithoutConfigurationIsRefused() throws Exception {
		Map<String, Object> result = xmlValidationService.validXMLData(file("unknownsite-HIGH-1.xml", ""));
		assertTrue(String.valueOf(result.get("error")).contains("Please add configuration for the review website :unknownsite-HIGH-1.xml"));
	}
}
