/*
 * Sends the application's notification, registration and review-reply mails. The reply methods
 * take a ReviewReplyContent and declare the checked mail and I/O exceptions.
 */
package com.galvenix.repufact.common;

import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;

import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;

/**
 * Sends the application's mails: plain notifications, the registration mail and the direct review reply
 * notifications.
 */
public interface EmailService {

	/**
	 * cc is varargs, so a call may pass no copies at all; the method declares no checked
	 * exceptions.
	 */
	void sendEmail(String from, String to, String subject, String body, String... cc);

	void sendRegistrationMail(User user, String userPassword, String path)
			throws AddressException, MessagingException, IOException;

	void sendSuccessNotificationForAutoReviewReply(ReviewReplyContent content)
			throws AddressException, MessagingException, IOException;

	/**
	 * Takes the reason and the stack trace as plain strings for the failure mail.
	 */
	void sendFailureNotificationForAutoReviewReply(ReviewReplyContent content, String failedReason,
			String exceptionStackTrace) throws AddressException, MessagingException, IOException;

	void sendOfflineNotificationForReviewReply(ReviewReplyContent content)
			throws AddressException, MessagingException, IOException;
}
