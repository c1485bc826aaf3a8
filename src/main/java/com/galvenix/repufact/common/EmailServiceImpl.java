/*
 * Sends HTML email through Spring's JavaMail sender for two purposes: welcome messages to newly
 * registered users, and notices about the outcome of automatic review replies. Each builder method
 * assembles an HTML body by string concatenation, picks the recipient, and hands off to sendEmail,
 * which creates the MIME message and sends it. The recipients of review-reply notices come from
 * the directreviewreply message bundle, and the image URLs in the welcome mail come from the
 * messages bundle, both read with the English locale. The builder methods are annotated for
 * asynchronous execution, so failures in them may not reach the caller.
 */
package com.galvenix.repufact.common;

import static com.galvenix.repufact.common.Commons.escapeHtml;

import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;

import java.io.IOException;
import java.util.Locale;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.MailParseException;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service so callers receive it through the EmailService interface.
 */
@Service
public class EmailServiceImpl implements EmailService {

	  /**
	   * Base name of the message bundle that maps each reply outcome to a recipient; the three
	   * keys below select the success, failure and offline addresses.
	   */
	  private static final String DIRECT_REVIEW_PROPERTIES_FILE_NAME = "directreviewreply";
	  private static final String DIRECT_REVIEW_EMAIL_SUCCESS = "email.notification.directreply.success";
	  private static final String DIRECT_REVIEW_EMAIL_FAILURE = "email.notification.directreply.failure";
	  private static final String DIRECT_REVIEW_EMAIL_OFFLINE = "email.notification.directreply.offline";
  	/**
  	 * Typed as the concrete sender class because getJavaMailProperties and getUsername, both used
  	 * below, are not on the plain JavaMailSender interface.
  	 */
  	@Autowired
	private JavaMailSenderImpl mailSender;

	/**
	 * Common send path for every method here; cc may be empty when no carbon-copy addresses are
	 * given.
	 */
	@Override
	public void sendEmail(String from, String to, String subject,
			String body ,String...cc) {
		MimeMessage message = mailSender.createMimeMessage();
		MimeMessageHelper mimeMessageHelper;
		try {
			// The true flag makes the helper build a multipart message.
			mimeMessageHelper = new MimeMessageHelper(message, true);
			mimeMessageHelper.setTo(to);
			mimeMessageHelper.setCc(cc);
			// The From header comes from the mail.smtp.from property of the sender's
			// configuration, so this property must be set for messages to carry a sender.
			mimeMessageHelper.setFrom(mailSender.getJavaMailProperties().getProperty("mail.smtp.from"));
			mimeMessageHelper.setSubject(subject);
			// The body is set as HTML on the message and then passed to the helper as text, so the
			// final content is whatever the helper produces last.
			message.setContent(body, "text/html");
			mimeMessageHelper.setText(body);

			mailSender.send(message);
		} catch (MessagingException e) {
			// Checked MessagingException is printed and rethrown as Spring's unchecked
			// MailParseException, so callers need no throws clause for it; send itself may also
			// throw Spring's unchecked mail exceptions.
			e.printStackTrace();

			throw new MailParseException(e);
		}

	}
	
	/**
	 * With Spring async support enabled and a call through the bean's proxy, this runs on a task
	 * executor and any exception stays off the caller's thread.
	 */
	@Override
	@Async
	public void sendRegistrationMail(User user, String userPassword,  String path)
	throws AddressException, MessagingException, IOException {

		// Each label lookup passes null arguments and the English locale; the returned values are
		// inserted as link and image URLs in the template below.
		String clickHerePath = MessageBundleUtil.getMessageResourceString("messages",
				"label.emailLink", null, Locale.ENGLISH);
		
		// Get Email Logo from properties file 
		String repufactImage = MessageBundleUtil.getMessageResourceString("messages",
				"label.repuFactImage", null, Locale.ENGLISH);
		String topShadow = MessageBundleUtil.getMessageResourceString("messages",
				"label.topShadow", null, Locale.ENGLISH);
		String ribbonLeft = MessageBundleUtil.getMessageResourceString("messages",
				"label.ribbonLeft", null, Locale.ENGLISH);
		String ribbonRight = MessageBundleUtil.getMessageResourceString("messages",
				"label.ribbonRight", null, Locale.ENGLISH);
		String bgRight = MessageBundleUtil.getMessageResourceString("messages",
				"label.bgRight", null, Locale.ENGLISH);
		String bgLeft = MessageBundleUtil.getMessageResourceString("messages",
				"label.bgLeft", null, Locale.ENGLISH);
		String left = MessageBundleUtil.getMessageResourceString("messages",
				"label.left", null, Locale.ENGLISH);
		String right = MessageBundleUtil.getMessageResourceString("messages",
				"label.right", null, Locale.ENGLISH);
		// End Get Email Logo from properties file 
		
		String shadow = MessageBundleUtil.getMessageResourceString("messages",
				"label.shadow", null, Locale.ENGLISH);

		

		// The user's username doubles as the recipient email address and is also shown in the body
		// as the registered login.
		String to = user.getUserName(); //recipient email id
		String subject = "Welcome to Kepsla";
		String from = mailSender.getJavaMailProperties().getProperty("mail.smtp.from");

		// The template is a fixed-width layout of 752 pixels, with 51-pixel ribbon images on each
		// side; only the first name, username, password, login link and image URLs vary between
		// sends.
		String htmlText="<html><head><meta http-equiv='Content-Type' "+
				"content='text/html; charset=utf-8'>"+
				"<title>Kepsla template</title></head><body>"+	
				"<div align='center'><table width='752' border='0' cellspacing='0' cellpadding='0' "+
				"style='font-family:Georgia, Times New Roman, Times, serif; font-size:11px; color:#999999;'>"+
				"<tr><td colspan='2'><img src='"+topShadow+"' alt='' width='752' height='10'></td></tr>"+
				"</table><table width='752' border='0' cellspacing='0' cellpadding='0' "+
				"style='font-family:Georgia, Times New Roman, Times, serif; font-size:14px; color:#333333;'><tr><td width='51'>"+
				"<img src='"+ribbonLeft+"' alt='' width='51' height='420' style='margin-top: 7px;'></td>"+
				"<td valign='top' style='border-bottom:#b2d42c 2px solid;'><table width='100%' border='0' cellspacing='0' cellpadding='0' "+
				"style='border-top:#000000 4px solid;'><tr>"+
				"<td height='68' align='left'><a href='#' target='_blank' style='font-size:24px; font-weight:bold; color:#000000; text-decoration:none; padding-left:25px; padding-top:20px'>"+
				"<img src='"+repufactImage+"' alt='no Image' width='149' height='70'></a></td>"+
				"<td align='right'><em style='padding-right:25px;'>Greetings from Kepsla</em></td></tr></table>"+
				"<table width='100%' border='0' cellspacing='0' cellpadding='0' style='background:#d20404 url(images/bg-nav.jpg) repeat-x;'>"+
				"<tr><td height='47' align='center' style='font-size:14px; font-weight:bold; color:#FFFFFF;'>"+
				"You have been successfully registered to our portal."+"</td></tr></table>"+
				"<table width='100%' border='0' cellspacing='0' cellpadding='0'>"+
				"<tr><td><img src='"+shadow+"' alt='' width='650' height='7'></td></tr></table>"+
				"<table width='100%' border='0' cellspacing='0' cellpadding='0'>"+
				"<tr><td valign='top' style='padding:40px 0 0 20px;'><table width='100%' border='0' cellspacing='0' "+
				 "cellpadding='0' style='font-size:12px; color:#444444'>"+
			
				"<tr><td style='line-height:18px;'>Dear \t" +user.getUserFirstName()+" Welcome to Kepsla\n</td>"+
				"</tr>"+

				"<tr><td style='line-height:18px;'>Thank you for signing up!</td></tr>"+
				
				"<tr><td style='line-height:18px; padding-top:10px;'>Kepsla is a real time analysis tool that helps to track and respond to what is the online credability of your company. We not only help you to monitor your customer's online behaviour but also insure you will grow your reputation to your full potential and gradually you will see measurable improvement in your sales.</td></tr>"+
				
				"<tr><td style='line-height:18px; padding-top:10px;'>You have been registered as <b>" +to+"</b>.</td></tr>"+
				"<tr><td style='line-height:18px;'>Your login password is <b>" +userPassword+"</b>.</td></tr>"+
				"<tr><td style='line-height:18px;'>Click <a href="+ clickHerePath +">here</a> login.</td></tr></table></td></tr></table></td>"+
				"<td width='51'><img src='"+ribbonRight+"' alt='' width='51' height='420'   style='margin-top: 7px;'></td>"+
				"</tr></table><table width='752' border='0' cellspacing='0' cellpadding='0' style='font-family:Georgia, Times New Roman, Times, serif; font-size:11px; color:#999999'>"+
				"<tr><td width='51' style='background:url('"+bgRight+"') repeat-y;'><img src='"+left+"' alt='' width='51' height='30'></td>"+
				"<td height='30' align='left' style='background:#000000; padding-left:7px;'>\u00a9 2015 Example Holdings. All rights reserved</td>"+
				"<td align='right' style='background:#000000; padding-right:7px;'><a href='#' target='_blank' style='color:#999999'></a></td>"+
				"<td width='51' style='background:url('"+bgLeft+"') repeat-y;'><img src='"+right+"' alt='' width='51' height='30'></td> "+
				"</tr></table></div></body></html>";

		// No cc addresses are passed, so cc reaches sendEmail as an empty array.
		sendEmail(from,to,subject,htmlText);

	}
	
	/**
	 * Runs asynchronously under Spring's proxy like the other notices; it reports a reply that was
	 * posted successfully.
	 */
	@Override
	  @Async
	  public void sendSuccessNotificationForAutoReviewReply(ReviewReplyContent content) throws AddressException, MessagingException, IOException {
		  // The review subject, review text and reply text pass through escapeHtml so markup in
		  // user-written content is shown as text; organization and source names are concatenated
		  // unchanged.
		  String body = "<html><body>"
		  				+ "<div>"
		  				+ "<span>The Auto Reply for the following Review has processed successfuly. please verify at the source if everything is fine or not.</span><br/><br/>"
		  				+ "<table>"
		  				+"<tr><td>Organization Name </td><td>"+ content.getOrganizationName() +"</td></tr>"
		  				+"<tr><td>Review Source</td><td>"+ content.getSourceName()+"</td></tr>"
		  				+"<tr><td>Review Subject</td><td>"+ escapeHtml(content.getReviewSubject()) +"</td></tr>"
		  				+"<tr><td>Review Text</td><td>"+ escapeHtml(content.getReviewText())+"</td></tr>"
		  				+"<tr><td>Reply  Text</td><td>"+ escapeHtml(content.getReviewReplyText())+"</td></tr>"
		  				+ "</table>"
		  				+ "<div>"
		  				+ "</body></html>";
		  // The subject ends with the content id and outcome, so an id of 42 gives a subject
		  // ending in "Content Id 42 - is Success".
		  String subject = "Direct Review Reply - kepsla ReviewReply Content Id "+content.getReviewReplyContentId()+" - is Success" ;
		  
		  // The recipient is whatever address the success key holds in the directreviewreply
		  // bundle.
		  String to = MessageBundleUtil.getMessageResourceString(DIRECT_REVIEW_PROPERTIES_FILE_NAME,
						DIRECT_REVIEW_EMAIL_SUCCESS, null, Locale.ENGLISH);
		  
		  // The mail account username is passed as the from argument, while sendEmail sets the
		  // header from the mail.smtp.from property.
		  sendEmail(mailSender.getUsername(),to,subject,body);
	  }

	/**
	 * Adds the failure reason and stack trace text as two extra table rows after the same review
	 * rows as the success notice.
	 */
	@Override
	  @Async
	  public void sendFailureNotificationForAutoReviewReply(ReviewReplyContent content,String failedReason,String exceptionStackTrace) throws AddressException, MessagingException, IOException {
		 // Only the three review-content fields are escaped; failedReason and exceptionStackTrace
		 // are concatenated as given.
		 String body ="<html><body>"
				 		+ "<div>"
				 		+ "<span>The Auto Reply for the following Review has failed. please take action manually.</span><br/><br/>"
				 		+ "<table>"
				 		+"<tr><td>Organization Name </td><td>"+ content.getOrganizationName() +"</td></tr>"
		  				+"<tr><td>Review Source</td><td>"+ content.getSourceName()+"</td></tr>"
		  				+"<tr><td>Review Subject</td><td>"+ escapeHtml(content.getReviewSubject()) +"</td></tr>"
		  				+"<tr><td>Review Text</td><td>"+ escapeHtml(content.getReviewText())+"</td></tr>"
		  				+"<tr><td>Reply  Text</td><td>"+ escapeHtml(content.getReviewReplyText())+"</td></tr>"
		  				+"<tr><td>Failed Reason</td><td>"+ failedReason +"</td></tr>"
		  				+"<tr><td>Exception Stack Trace</td><td>"+ exceptionStackTrace +"</td></tr>"
		  				+ "</table>"
		  				+ "<div>"
		  				+ "</body></html>";
	
		 // Same subject pattern as the success notice, ending in "is Failed" instead.
		 String subject = "Direct Review Reply - kepsla ReviewReply Content Id "+content.getReviewReplyContentId()+" - is Failed" ;
		 
		 // Failure notices go to the address under the failure key, which may differ from the
		 // success recipient.
		 String to = MessageBundleUtil.getMessageResourceString(DIRECT_REVIEW_PROPERTIES_FILE_NAME,
					DIRECT_REVIEW_EMAIL_FAILURE, null, Locale.ENGLISH);
		 
		 sendEmail(mailSender.getUsername(),to,subject,body);

	  }

	/**
	 * Sent when automatic reply is not configured for the review's source; the body lists the same
	 * fields as the success notice.
	 */
	@Override
	  @Async
	  public void sendOfflineNotificationForReviewReply(ReviewReplyContent content) throws AddressException, MessagingException, IOException {
		  // The source name appears both in the lead sentence and in its own table row, unescaped
		  // in both places.
		  String body ="<html><body>"
			 		+ "<div>"
			 		+ "<span>The Auto Reply for the Source "+ content.getSourceName() +" is not Configured. Please Take Action Manually.</span><br/><br/>"
			 		+ "<table>"
			 		+"<tr><td>Organization Name </td><td>"+ content.getOrganizationName() +"</td></tr>"
	  				+"<tr><td>Review Source </td><td>"+ content.getSourceName()+"</td></tr>"
	  				+"<tr><td>Review Subject </td><td>"+ escapeHtml(content.getReviewSubject()) +"</td></tr>"
	  				+"<tr><td>Review Text </td><td>"+ escapeHtml(content.getReviewText())+"</td></tr>"
	  				+"<tr><td>Reply  Text </td><td>"+ escapeHtml(content.getReviewReplyText())+"</td></tr>"
	  				+ "</table>"
	  				+ "<div>"
	  				+ "</body></html>";
	  
		  // The subject ends in "Offline" rather than a success or failure word, so the three
		  // notice types can be told apart by subject.
		  String subject = "Direct Review Reply - kepsla ReviewReply Content Id "+content.getReviewReplyContentId()+" - Offline" ;
		  // The recipient is read from the offline key of the same directreviewreply bundle.
		  String to = MessageBundleUtil.getMessageResourceString(DIRECT_REVIEW_PROPERTIES_FILE_NAME,
					DIRECT_REVIEW_EMAIL_OFFLINE, null, Locale.ENGLISH);
		  sendEmail(mailSender.getUsername(),to,subject,body);	  
	  }
	
}
