package com.galvenix.repufact.service.review.directreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.ResourceBundle;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galvenix.repufact.JobTestBase;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.SourceMasterEnum;
import com.galvenix.repufact.request.review.directreply.JsonModerationRequestHIQ;
import com.galvenix.repufact.request.review.directreply.ReviewReplyContentRequest;

/** Replies to reviews: posted to HolidayIQ through its stand-in (stubs/HiqApiStub.java) or queued for the scripts. */
public class ReviewReplyContentServiceTest extends JobTestBase {

	private static final ResourceBundle HIQ = ResourceBundle.getBundle("replytoreview");
	/**
	 * The stub's port and the service's target both come from url.hiq.
	 */
	private static final URI HIQ_API = URI.create(HIQ.getString("url.hiq"));
	private static Process stub;

	@Autowired
	private ReviewReplyContentService reviewReplyContentService;

	private String user;
	private long org;

	@BeforeClass
	public static void startStub() throws Exception {
		int port = HIQ_API.getPort();
		// The stub gets the same credentials the service sends, so the service's Basic auth is
		// accepted.
		stub = startStub(port, "stubs/HiqApiStub.java", String.valueOf(port), HIQ.getString("api.username.hiq"),
				HIQ.getString("api.password.hiq"));
	}

	@AfterClass
	public static void stopStub() throws Exception {
		stub.destroy();
		stub.waitFor();
	}

	@Before
	public void userAndOrganization() {
		// A unique user and organization per test keep rows from other tests out of saved() and
		// the counts.
		user = unique("replier");
		jdbcTemplate.update("INSERT INTO GHN_USER (USER_NAME, ENABLED) VALUES (?, 1)", user);
		org = organization(unique("Hotel "));
	}

	/** a review of the organization on HolidayIQ (content source 5) with HIQ's review id */
	private long hiqReview(String reviewId) {
		// REVIEW_ID holds whatever is passed. The tests pass the HIQ id with a "HIQ_" prefix.
		return insert("INSERT INTO GHN_REVIEW_SITES_CONTENT (CONTENT_SOURCE_ID, ORGANIZATION_ID, REVIEW_ID, REVIEW_TITLE, RESPOND_STATUS)"
				+ " VALUES (?, ?, ?, 'Lovely stay', 0)", SourceMasterEnum.HolidayIQ.getSourceId(), org, reviewId);
	}

	private ReviewReplyContentRequest reply(long sourceId, long review, String reviewId, String text) {
		ReviewReplyContentRequest request = new ReviewReplyContentRequest();
		request.setSourceId(sourceId);
		request.setOrganizationId(org);
		request.setReviewSiteContentId(review);
		request.setReviewId(reviewId);
		request.setReviewSubject("Lovely stay");
		request.setReviewContent("Clean rooms and a friendly staff");
		request.setReviewReplyText(text);
		request.setUserName(user);
		return request;
	}

	/** STATUS|REVIEW_REPLY_TEXT|CREATED_BY|ORG_ID of the replies saved for the review */
	private String saved(long review) {
		// A null STATUS prints as "-". Several replies are joined with ';', and no reply gives "".
		return String.join(";", jdbcTemplate.queryForList("SELECT CONCAT_WS('|', IFNULL(STATUS, '-'), REVIEW_REPLY_TEXT, CREATED_BY, ORG_ID)"
				+ " FROM GHN_REVIEW_REPLY_CONTENT WHERE REVIEW_SITE_CONTENT_ID = ?", String.class, review));
	}

	/** the source of that name, made once (with the ratings the source model needs) */
	private long source(String name) {
		// MIN gives null when no match exists. Only a source with both ratings set is reused.
		Long id = jdbcTemplate.queryForObject("SELECT MIN(ID) FROM GHN_SOURCE_MASTER WHERE SOURCE_NAME = ?"
				+ " AND MAX_OVERALL_RATING IS NOT NULL AND SOURCE_POPULARITY IS NOT NULL", Long.class, name);
		// Otherwise one is inserted with max rating 5, popularity 1 and direct reply allowed.
		return id != null ? id : insert("INSERT INTO GHN_SOURCE_MASTER (SOURCE_NAME, MAX_OVERALL_RATING, SOURCE_POPULARITY, DIRECT_REPLY_FLAG) VALUES (?, 5, 1, 1)", name);
	}

	/** a call to the HIQ stand-in, as HIQ's partner */
	private static String hiq(String method, String path, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) HIQ_API.resolve(path).toURL().openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
				(HIQ.getString("api.username.hiq") + ":" + HIQ.getString("api.password.hiq")).getBytes(StandardCharsets.UTF_8)));
		if (body != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		// Responses of 400 and above are read from the error stream, so a refusal's body is
		// returned instead of getInputStream throwing an IOException.
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (int n; (n = in.read()) >= 0;) {
				b.write(n);
			}
			return b.toString("UTF-8");
		}
	}

	/** HIQ's moderation of the reply to a review, as its callback brings it to the service */
	private JsonModerationRequestHIQ moderate(String hiqId, String status) throws IOException {
		// The stub's answer to the moderation call is parsed as the callback body the service
		// receives.
		return new ObjectMapper().readValue(hiq("POST", "/api/review/moderate",
				"{\"reviewId\":\"" + hiqId + "\",\"moderation_status\":\"" + status + "\"}"), JsonModerationRequestHIQ.class);
	}

	/**
	 * fail throws an AssertionError, which this catch does not take, so a reply that gets saved
	 * fails the test. Only a GHNException's message is compared.
	 */
	private void refused(ReviewReplyContentRequest request, String message) {
		try {
			reviewReplyContentService.saveReplyContent(request);
			fail("saved: " + request.getReviewId());
		} catch (GHNException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void aReplyToAnHiqReviewIsPostedToHiqAndSavedAsSubmittedOnce() throws Exception {
		// nanoTime gives an id not used by earlier tests against the same stub process.
		String hiqId = String.valueOf(System.nanoTime());
		long review = hiqReview("HIQ_" + hiqId), hiqSource = source(SourceMasterEnum.HolidayIQ.getSourceName());
		int userId = userId(user);

		reviewReplyContentService.saveReplyContent(reply(hiqSource, review, "HIQ_" + hiqId, "Thank you for staying with us"));

		assertEquals("SUBMITTED|Thank you for staying with us|" + userId + "|" + org, saved(review));
		// After the reply the review is marked responded (1).
		assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject(
				"SELECT RESPOND_STATUS FROM GHN_REVIEW_SITES_CONTENT WHERE ID = ?", Integer.class, review));
		// The stub lists the id without the "HIQ_" prefix the review carries. The date has the
		// form yyyy-MM-dd HH:mm:ss, and the source is source.id.hiq.
		assertTrue(hiq("GET", "/api/review/comments", null).matches(".*\\{\"reviewId\":\"" + hiqId
				+ "\",\"comment\":\"Thank you for staying with us\",\"date\":\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\",\"source\":\""
				+ HIQ.getString("source.id.hiq") + "\".*"));

		// HIQ takes one reply per review: "Comment has already been submitted for this review"
		refused(reply(hiqSource, review, "HIQ_" + hiqId, "Thanks again"), "Reply is already Submitted");
		// The refused second reply leaves exactly one saved row, unchanged.
		assertEquals("SUBMITTED|Thank you for staying with us|" + userId + "|" + org, saved(review));
	}

	@Test
	public void hiqModerationSetsTheReplyStatusAndAReviewUnderModerationTakesNoReply() throws Exception {
		long hiqSource = source(SourceMasterEnum.HolidayIQ.getSourceName());
		// The suffixes "1" and "2" make three distinct ids from one nanoTime value.
		String approved = String.valueOf(System.nanoTime()), rejected = approved + "1", held = approved + "2";
		long approvedReview = hiqReview("HIQ_" + approved), rejectedReview = hiqReview("HIQ_" + rejected), heldReview = hiqReview("HIQ_" + held);
		reviewReplyContentService.saveReplyContent(reply(hiqSource, approvedReview, "HIQ_" + approved, "Welcome back any time"));
		reviewReplyContentService.saveReplyContent(reply(hiqSource, rejectedReview, "HIQ_" + rejected, "Sorry about the noise"));

		// Moderation status "1" becomes Approved and "2" becomes Rejected.
		reviewReplyContentService.updateReviewReplyStatusById(moderate(approved, "1"));
		reviewReplyContentService.updateReviewReplyStatusById(moderate(rejected, "2"));

		assertTrue(saved(approvedReview).startsWith("Approved|Welcome back any time|"));
		assertTrue(saved(rejectedReview).startsWith("Rejected|Sorry about the noise|"));

		// HIQ answers "Review is either under moderation or rejected."
		moderate(held, "0");
		refused(reply(hiqSource, heldReview, "HIQ_" + held, "Thank you"), "Reply is already Submitted");
		assertEquals("", saved(heldReview));
	}

	@Test
	public void aReplyWithoutReviewIdIsRefusedAndNotSaved() throws Exception {
		// This review is stored with a null REVIEW_ID.
		long review = hiqReview(null), hiqSource = source(SourceMasterEnum.HolidayIQ.getSourceName());
		try {
			reviewReplyContentService.saveReplyContent(reply(hiqSource, review, null, "Thank you"));
			fail("saved without review id");
		} catch (GHNException e) {
			// For a null id the message is on the cause. For an empty id it is on the exception
			// itself.
			assertEquals("review id is mandatory", e.getCause().getMessage());
		}
		// an empty one reaches HIQ, which answers "Review Id is missing"
		refused(reply(hiqSource, review, "", "Thank you"), "Review Id is mandatory");
		assertEquals("", saved(review));
	}

	@Test
	public void aReplyToATripAdvisorOrBookingReviewIsQueuedForTheScripts() {
		for (SourceMasterEnum site : new SourceMasterEnum[] {SourceMasterEnum.TripAdvisor, SourceMasterEnum.Booking}) {
			long review = insert("INSERT INTO GHN_REVIEW_SITES_CONTENT (CONTENT_SOURCE_ID, ORGANIZATION_ID, RESPOND_STATUS) VALUES (?, ?, 0)",
					site.getSourceId(), org);
			// The review id sent is the row id as a string.
			reviewReplyContentService.saveReplyContent(reply(source(site.getSourceName()), review, String.valueOf(review), "Thanks " + site));

			// Queued replies have no STATUS ("-"). Their queue row has status "Q".
			assertTrue(saved(review).startsWith("-|Thanks " + site + "|"));
			assertEquals("Q", jdbcTemplate.queryForObject("SELECT Q.STATUS FROM GHN_REVIEW_REPLY_QUEUE Q JOIN GHN_REVIEW_REPLY_CONTENT C"
					+ " ON C.RRC_ID = Q.RRC_ID WHERE C.REVIEW_SITE_CONTENT_ID = ?", String.class, review));
		}
	}
}
