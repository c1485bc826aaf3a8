/*
 * Sends mail through EmailService and reads it back from a GreenMail server started before each
 * test and stopped after it. Every test sends, waits for arrival in received(), and checks
 * subject, sender, recipients and HTML body text. When one test sends several mails, the inbox is
 * purged between them, because received() always reads the first stored message.
 */
package com.galvenix.repufact.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.MailParseException;

import com.galvenix.repufact.JobTestBase;
import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;
import com.icegreen.greenmail.util.GreenMail;

/** The application's mails, read as they arrive at the SMTP server of the configuration. */
public class EmailJobTest extends JobTestBase {

	@Autowired
	private EmailService emailService;

	/**
	 * A new server per test, stopped in stopMail() so the next test can start its own.
	 */
	private GreenMail mail;

	@Before
	public void startMail() {
		mail = startMailServer();
	}

	@After
	public void stopMail() {
		mail.stop();
	}

	/** Waits for the one (asynchronous) mail and returns it. */
	private MimeMessage received() {
		// Waits up to 15 seconds for at least one message and fails with the given text if none
		// comes, then takes the first stored message only.
		assertTrue("no mail arrived", mail.waitForIncomingEmail(15000, 1));
		return mail.getReceivedMessages()[0];
	}

	private static String body(MimeMessage message) throws Exception {
		// The cast only holds for a single-part text message; a multipart mail would fail here
		// with a ClassCastException.
		return (String) message.getContent();
	}

	/**
	 * Fixed reply content; its id 77 is the number each direct-reply subject is expected to carry.
	 */
	private static ReviewReplyContent content() {
		ReviewReplyContent content = new ReviewReplyContent();
		content.setReviewReplyContentId(77);
		content.setOrganizationName("Sea View Hotel");
		content.setSourceName("TripAdvisor");
		content.setReviewSubject("Lovely stay");
		content.setReviewText("Great breakfast");
		content.setReviewReplyText("Thank you!");
		return content;
	}

	@Test
	public void notificationGoesToItsRecipientsFromTheConfiguredSender() throws Exception {
		// The sender argument is null, so the From address is expected to be the configured one.
		// The fifth argument is the cc address.
		emailService.sendEmail(null, "owner@example.com", "Weekly report", "<b>3 new reviews</b>", "cc@example.com");
		MimeMessage message = received();
		assertEquals("Weekly report", message.getSubject());
		assertEquals("noreply@repufact.localhost", message.getFrom()[0].toString());
		assertEquals("cc@example.com", message.getHeader("Cc", ","));
		assertTrue(body(message).contains("3 new reviews"));
		// The cc address gets its own delivered copy, so the server holds two messages in all.
		assertTrue("the cc copy did not arrive", mail.waitForIncomingEmail(5000, 2));
	}

	@Test(expected = MailParseException.class)
	public void recipientThatIsNoAddressIsRefused() {
		// An address that cannot be parsed must raise MailParseException in the calling thread,
		// before any sending starts.
		emailService.sendEmail(null, "owner at example dot com (", "Weekly report", "body");
	}

	@Test
	public void registrationMailCarriesTheLoginAndPassword() throws Exception {
		User user = new User();
		user.setUserName("new.user@example.com");
		user.setUserFirstName("Asha");
		emailService.sendRegistrationMail(user, "s3cret!", "/login");
		MimeMessage message = received();
		assertEquals("new.user@example.com", message.getAllRecipients()[0].toString());
		assertEquals("Welcome to Kepsla", message.getSubject());
		String body = body(message);
		// The exact text has a tab between "Dear" and the first name, so spacing changes in the
		// template break this check.
		assertTrue(body.contains("Dear \tAsha Welcome to Kepsla"));
		assertTrue(body.contains("Your login password is <b>s3cret!</b>"));
		// The third argument, "/login", is appended to the configured base URL to form the link.
		assertTrue(body.contains("<a href=http://localhost:8080/login>here</a>"));
	}

	@Test
	public void directReplyMailsTellSuccessFailureAndOffline() throws Exception {
		emailService.sendSuccessNotificationForAutoReviewReply(content());
		MimeMessage success = received();
		assertEquals("Direct Review Reply - kepsla ReviewReply Content Id 77 - is Success", success.getSubject());
		// Direct-reply notices go to a configured address, not to anyone taken from the reply
		// content.
		assertEquals("directreply@repufact.localhost", success.getAllRecipients()[0].toString());
		assertTrue(body(success).contains("<td>Reply  Text</td><td>Thank you!</td>"));

		// Purging the inbox makes the next received() return the failure mail rather than the
		// success mail still stored at index 0.
		mail.purgeEmailFromAllMailboxes();
		emailService.sendFailureNotificationForAutoReviewReply(content(), "Login rejected", "java.io.IOException: 403");
		MimeMessage failure = received();
		assertEquals("Direct Review Reply - kepsla ReviewReply Content Id 77 - is Failed", failure.getSubject());
		assertTrue(body(failure).contains("<td>Failed Reason</td><td>Login rejected</td>"));

		mail.purgeEmailFromAllMailboxes();
		emailService.sendOfflineNotificationForReviewReply(content());
		MimeMessage offline = received();
		assertEquals("Direct Review Reply - kepsla ReviewReply Content Id 77 - Offline", offline.getSubject());
		assertTrue(body(offline).contains("The Auto Reply for the Source TripAdvisor is not Configured."));
	}
}
