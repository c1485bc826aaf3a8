package com.galvenix.repufact.service.review.directreply.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.JobTestBase;
import com.galvenix.repufact.common.SourceMasterEnum;
import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;
import com.galvenix.repufact.review.directreply.seleniumscripts.factory.SeleniumSciptFactory;
import com.galvenix.repufact.service.review.directreply.seleniumscripts.BookingSeleniumScript;
import com.galvenix.repufact.service.review.directreply.seleniumscripts.SeleniumScriptHandlerService;
import com.galvenix.repufact.service.review.directreply.seleniumscripts.TripAdvisorSeleniumScript;
import com.icegreen.greenmail.util.GreenMail;

/**
 * The reply queue: the Selenium scripts post queued replies on the review sites. No Firefox driver can run here, so
 * every script fails for real and the failure path runs: retry queue, failed items, failure mail.
 */
public class ReviewReplyQueueJobTest extends JobTestBase {

	private static final int TRIPADVISOR = SourceMasterEnum.TripAdvisor.getSourceId(), BOOKING = SourceMasterEnum.Booking.getSourceId();

	@Autowired
	private SeleniumScriptHandlerService seleniumScriptHandlerService;

	@Autowired
	private ReviewReplyContentQueueService reviewReplyContentQueueService;

	@Autowired
	private SeleniumSciptFactory seleniumSciptFactory;

	private int org;

	@Before
	public void organization() {
		org = organization(unique("Hotel "));
	}

	/** a reply to a review of the organization on the source, queued as ReviewReplyContentService queues it */
	private int queuedReply(int source) {
		int review = insert("INSERT INTO GHN_REVIEW_SITES_CONTENT (CONTENT_SOURCE_ID, ORGANIZATION_ID, REVIEWER_NAME, REVIEW_TITLE, "
				+ "HIGHLIGHTED_REVIEW_CONTENT) VALUES (?, ?, 'Anna K', 'Great breakfast', 'Great breakfast, small rooms')", source, org);
		int reply = insert("INSERT INTO GHN_REVIEW_REPLY_CONTENT (REVIEW_SUBJECT, REVIEW_CONTENT, REVIEW_REPLY_TEXT, SOURCE_ID, ORG_ID, "
				+ "REVIEW_SITE_CONTENT_ID) VALUES ('Great breakfast', 'Great breakfast, small rooms', 'Thank you, Anna', ?, ?, ?)", source, org, review);
		jdbcTemplate.update("INSERT INTO GHN_REVIEW_REPLY_QUEUE (RRC_ID, STATUS) VALUES (?, 'Q')", reply);
		return reply;
	}

	private void login(int source) {
		jdbcTemplate.update("INSERT INTO GHN_ORGANIZATION_SOURCE_MAPPING (ORGANIZATION_ID, SOURCE_ID, ORGANIZATION_SOURCE_LINK, SOURCE_LOGIN, "
				+ "SOURCE_PASS, SOURCE_URL) VALUES (?, ?, 'https://www.tripadvisor.com/Hotel_Review-d1', 'owner@hotel.example', 's3cret', "
				+ "'https://www.tripadvisor.com/Owners')", org, source);
	}

	/** processed|retry|failed counts of the organization */
	private String counts() {
		return reviewReplyContentQueueService.getReviewReplyProcessedCount(org) + "|" + reviewReplyContentQueueService.getReviewReplyRetryCount(org)
				+ "|" + reviewReplyContentQueueService.getReviewReplyFailedCount(org);
	}

	@Test
	public void aReplyTheScriptCannotPostIsRetriedThenListedAsFailedWithAMail() throws Exception {
		login(TRIPADVISOR);
		int reply = queuedReply(TRIPADVISOR);
		GreenMail mail = startMailServer();
		try {
			seleniumScriptHandlerService.handleScript(false);
			assertEquals(Collections.singletonList("Q 0"), jdbcTemplate.queryForList(
					"SELECT CONCAT(STATUS, ' ', RETRY_COUNT) FROM GHN_REVIEW_REPLY_RETRY_QUEUE WHERE RRC_ID = ?", String.class, reply));
			assertEquals("0|1|0", counts());

			// retried as often as directreviewreply's review.directreply.retry.count (1) allows, then failed
			seleniumScriptHandlerService.handleScript(true);
			assertEquals("0|0|1", counts());
			List<ReviewReplyContent> failed = reviewReplyContentQueueService.getReviewReplyFailedItemsDetails(org, TRIPADVISOR);
			assertEquals(1, failed.size());
			ReviewReplyContent item = failed.get(0);
			assertEquals(Integer.valueOf(reply), item.getReviewReplyContentId());
			assertEquals("Anna K|Thank you, Anna|owner@hotel.example|https://www.tripadvisor.com/Hotel_Review-d1", item.getReviwerName()
					+ "|" + item.getReviewReplyText() + "|" + item.getSourceLogin() + "|" + item.getSourceUrl());
			assertTrue(item.getFailedReason(), item.getFailedReason().matches("(?is).*(firefox|gecko).*"));

			String subject = "Direct Review Reply - kepsla ReviewReply Content Id " + reply + " - is Failed";
			MimeMessage sent = null;
			for (int i = 0; i < 100 && sent == null; i++, Thread.sleep(100)) {
				for (MimeMessage m : mail.getReceivedMessages()) {
					sent = subject.equals(m.getSubject()) ? m : sent;
				}
			}
			if (sent == null) {
				fail("no failure mail");
			}
			assertEquals("directreply@repufact.localhost", sent.getAllRecipients()[0].toString());

			// the failed item is dealt with by hand and leaves the list
			reviewReplyContentQueueService.updateFailedItemsDetails(Collections.singletonList(item.getFailedQueueId()));
			assertTrue(reviewReplyContentQueueService.getReviewReplyFailedItemsDetails(org, null).isEmpty());
		} finally {
			mail.stop();
		}
	}

	@Test
	public void aReplyForASourceWithoutLoginFailsForThatReason() {
		int reply = queuedReply(BOOKING);
		seleniumScriptHandlerService.handleScript(false);
		seleniumScriptHandlerService.handleScript(true);
		assertEquals("0|0|1", counts());
		assertEquals("Source Loging details are null", jdbcTemplate.queryForObject(
				"SELECT FAILED_REASON FROM GHN_REVIEW_REPLY_FAILED_ITEMS WHERE RRC_ID = ?", String.class, reply));
	}

	@Test
	public void theFactoryPicksTheScriptOfTheReviewSource() {
		assertTrue(seleniumSciptFactory.getSeleniumScriptExecutor(TRIPADVISOR) instanceof TripAdvisorSeleniumScript);
		assertTrue(seleniumSciptFactory.getSeleniumScriptExecutor(BOOKING) instanceof BookingSeleniumScript);
		assertNull(seleniumSciptFactory.getSeleniumScriptExecutor(SourceMasterEnum.HolidayIQ.getSourceId()));
	}

	@Test
	public void aReplyForASourceWithoutScriptIsRetriedThenFailed() {
		int holidayIq = SourceMasterEnum.HolidayIQ.getSourceId();
		login(holidayIq);
		int reply = queuedReply(holidayIq);
		seleniumScriptHandlerService.handleScript(false);
		assertEquals("0|1|0", counts());
		seleniumScriptHandlerService.handleScript(true);
		assertEquals("0|0|1", counts());
		assertEquals(1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_REVIEW_REPLY_FAILED_ITEMS WHERE RRC_ID = ?", Integer.class, reply).intValue());
	}
}
