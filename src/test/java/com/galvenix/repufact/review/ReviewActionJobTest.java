/*
 * Exercises review tickets, comments, notes and responses through their services, with a GreenMail
 * server started before and stopped after each test to capture the notification mails. Each test
 * gets its own review, dated day 1, and a staff user, both made through ReviewJobTestBase. The
 * sent helper flattens a captured message into "TO|CC|subject|text", so one assertion checks the
 * addresses, the subject ending in where() and the start of the HTML body. Mail bodies are
 * expected to escape user text, so "<today>" arrives as "&lt;today&gt;".
 */
package com.galvenix.repufact.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.Message.RecipientType;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.review.ReviewResponse.ResponseType;
import com.icegreen.greenmail.util.GreenMail;

/** What is done on a review: tickets (actions), comments, notes and responses, with their notification mails. */
public class ReviewActionJobTest extends ReviewJobTestBase {

	@Autowired
	private ReviewActionService reviewActionService;
	@Autowired
	private ReviewCommentService reviewCommentService;
	@Autowired
	private NoteService noteService;
	@Autowired
	private ReviewResponseService reviewResponseService;

	/**
	 * Started in makeReview and stopped in stopMail, so each test sees only its own messages and
	 * the indexes given to sent count from the test's first mail.
	 */
	private GreenMail mail;
	private int reviewId;
	/**
	 * User name, a unique mail address, of the author of the tickets, comments, notes and
	 * responses.
	 */
	private String staff;

	@Before
	public void makeReview() throws Exception {
		mail = startMailServer();
		reviewId = review(organizationId, "Nora", "Cold shower in room 12", 1);
		staff = user("Lena", "Berg");
	}

	@After
	public void stopMail() {
		mail.stop();
	}

	/** The mail's text and where it went: "TO|CC|subject|text". */
	private String sent(int index) throws Exception {
		// Only the first TO and first CC recipient are kept; a message without CC gives an empty
		// middle field.
		MimeMessage message = mail.getReceivedMessages()[index];
		Object cc = message.getRecipients(RecipientType.CC) == null ? "" : message.getRecipients(RecipientType.CC)[0];
		return message.getRecipients(RecipientType.TO)[0] + "|" + cc + "|" + message.getSubject() + "|" + text(message);
	}

	/**
	 * Walks nested multiparts depth first, joining the text of every leaf part in order.
	 */
	private static String text(Part part) throws Exception {
		if (!(part.getContent() instanceof Multipart)) {
			return String.valueOf(part.getContent());
		}
		Multipart multipart = (Multipart) part.getContent();
		String text = "";
		for (int i = 0; i < multipart.getCount(); i++) {
			text += text(multipart.getBodyPart(i));
		}
		return text;
	}

	/**
	 * The "source, organization" text that the mail subjects end with.
	 */
	private String where() {
		return jdbcTemplate.queryForObject("SELECT CONCAT(S.SOURCE_NAME, ', ', O.ORGANIZATION_FULL_NAME) FROM GHN_SOURCE_MASTER S, GHN_ORGANIZATION O"
				+ " WHERE S.ID = ? AND O.ID = ?", String.class, sourceId, organizationId);
	}

	@Test
	public void aTicketIsSavedMailedToTheAssigneeWithCopiesAndListed() throws Exception {
		// The ticket goes to the assignee with one CC address, and its completion date string uses
		// slashes but is read back as a timestamp, "2019-04-01 10:30:00.0".
		String assignee = user("Per", "Dahl");
		ReviewActionUI ticket = new ReviewActionUI();
		ticket.setActionType("Raise a Ticket");
		ticket.setComment("Fix the boiler <today>");
		ticket.setReviewId(reviewId);
		ticket.setOrgId(organizationId);
		ticket.setDepartmentId(department("Housekeeping"));
		ticket.setUserId(userId(assignee));
		ticket.setCreatedUserId(userId(staff));
		ticket.setCompletionDateStr("2019/04/01 10:30");
		ticket.setCcEmails(Arrays.asList("gm@hotel.example"));
		HashMap<String, Object> keys = new HashMap<>();
		keys.put("organizationId", String.valueOf(organizationId));
		keys.put("reviewId", reviewId);
		// Before the save the listing reports LIST_EMPTY.
		assertEquals("LIST_EMPTY", reviewActionService._listAll(keys, staff).getStatus());

		assertEquals("SAVE_SUCCESS", reviewActionService._save(Collections.singletonList(ticket)).getStatus());

		assertEquals("one copy for the assignee, one for the CC", 2, mail.getReceivedMessages().length);
		// The body escapes the comment's angle brackets, and further on shows the author's full
		// name and the review text.
		assertTrue(sent(0), sent(0).startsWith(assignee + "|gm@hotel.example|Ticket @ " + where() + "|<!DOCTYPE html><html><body><div ><b>To : </b>Housekeeping : "
				+ assignee + "</div><h3 style='color:blue'><u>Ticket</u></h3><p>Fix the boiler &lt;today&gt;</p>"));
		assertTrue(sent(0).contains("<p><b>Name: </b>Lena Berg</p>") && sent(0).contains("<p>Cold shower in room 12</p>"));
		Map<String, String[]> params = new HashMap<>();
		params.put("organizationId", new String[] { String.valueOf(organizationId) });
		params.put("reviewSiteContentId", new String[] { String.valueOf(reviewId) });
		params.put("actionType", new String[] { "Raise a Ticket" });
		// Two rows are listed, one for the assignee and one for the CC address. Their order is not
		// relied on, so the row with a non-zero user id is taken as the ticket itself.
		List<?> rows = (List<?>) reviewActionService.listAll(params).getSuccessObject().get("listComments");
		ReviewActionUI first = (ReviewActionUI) rows.get(0), second = (ReviewActionUI) rows.get(1);
		ReviewActionUI main = first.getUserId() != 0 ? first : second, copy = main == first ? second : first;
		assertEquals(2, rows.size());
		assertEquals("Per Dahl|Lena Berg|Housekeeping|2019-04-01 10:30:00.0|gm@hotel.example", main.getCommentedFor() + "|" + main.getCommentedBy() + "|"
				+ main.getDepartmentName() + "|" + main.getCompletionDate() + "|" + copy.getCommentedFor());
		// Saving a ticket adds Ticket to the review's action types, kept with commas on both
		// sides.
		assertEquals(",Ticket,", reviewSitesContentService.fetchReview(String.valueOf(reviewId)).getActionTypes());
		assertEquals("LIST_SUCCESS", reviewActionService._listAll(keys, staff).getStatus());
		HashMap<String, Object> action = new HashMap<>(keys);
		action.put("id", main.getId());
		// After the assignee's row is deleted by id, the listing reports LIST_EMPTY again.
		reviewActionService.delete(action);
		assertEquals("LIST_EMPTY", reviewActionService._listAll(keys, staff).getStatus());
	}

	@Test
	public void aCommentNeedsText() throws Exception {
		// A comment of blanks only is refused with SAVE_ERROR and a generic message; the same
		// object with text then saves and is listed once, with the saving user's id as author.
		ReviewComment comment = new ReviewComment();
		comment.setReviewId(reviewId);
		comment.setComment("  ");
		ValidationResponse refused = reviewCommentService._save(comment, userId(staff));
		comment.setComment("Called the guest");

		assertEquals("SAVE_ERROR|Error Occured.Please Check", refused.getStatus() + "|" + refused.getErrorMessage());
		assertEquals("SAVE_SUCCESS", reviewCommentService._save(comment, userId(staff)).getStatus());
		List<ReviewComment> comments = reviewCommentService.listAll(reviewId);
		assertEquals(1, comments.size());
		assertEquals("Called the guest", comments.get(0).getComment());
		assertEquals(userId(staff), comments.get(0).getCommentBy());
	}

	@Test
	public void aNoteIsMailedToItsExternalAddressesAndListedWithItsAuthor() throws Exception {
		// Adds the POS_MANAGER role only when it is absent, so the insert can run again against
		// the same database.
		jdbcTemplate.update("INSERT INTO GHN_ROLE(ROLE, DESCRIPTION, CUSTOM_ROLE, CREATED_USER_ID, UPDATED_USER_ID) SELECT 'POS_MANAGER',"
				+ " 'Property manager', 0, 0, 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM GHN_ROLE WHERE ROLE = 'POS_MANAGER')");
		Note note = new Note();
		note.setNote("Boiler checked");
		note.setReviewSiteContentId(reviewId);
		// A second department exists so that the note must report the one it was saved with.
		department("Front Desk");
		note.setDepartmentId(department("Maintenance"));
		note.setOrganizationId(organizationId);
		// Two addresses in one comma-separated field give two mails, one per address and without
		// CC, the second going to chef.
		note.setExternalEmail("owner@hotel.example,chef@hotel.example");
		note.setCreatedUserId(userId(staff));

		assertEquals("SAVE_SUCCESS", noteService._save(note).getStatus());

		assertEquals(2, mail.getReceivedMessages().length);
		assertTrue(sent(1), sent(1).startsWith("chef@hotel.example||Your Quick Note @ " + where() + "|<!DOCTYPE html><html><body><div ><b>To : </b>"
				+ "Maintenance : chef@hotel.example</div><h3 style='color:blue'><u>Note</u></h3><p>Boiler checked</p>"));
		// Listed notes carry the author's full name and the department name, and the review's note
		// count rises to 1.
		List<NoteUi> notes = noteService.notes(String.valueOf(organizationId), String.valueOf(reviewId));
		assertEquals("Boiler checked|Lena Berg|Maintenance", notes.get(0).getNote() + "|" + notes.get(0).getUserName() + "|" + notes.get(0).getDepartmentName());
		assertEquals(1, reviewSitesContentService.fetchReview(String.valueOf(reviewId)).getNotesCount());
		// Saving the same object again adds a second note rather than changing the first, and
		// deleting one by id leaves one.
		note.setNote("Boiler replaced");
		noteService._save(note);
		List<NoteUi> both = noteService.notes(String.valueOf(organizationId), String.valueOf(reviewId));
		assertEquals(2, both.size());
		HashMap<String, Object> keys = new HashMap<>();
		keys.put("id", both.get(0).getId());
		keys.put("organizationId", organizationId);
		noteService.delete(keys);
		assertEquals(1, noteService.notes(String.valueOf(organizationId), String.valueOf(reviewId)).size());
	}

	/**
	 * Builds a response from the staff user about the given review, addressed to the reviewer's
	 * mail, with the type and organization passed in.
	 */
	private ReviewResponseUI response(ResponseType type, int organizationId, int reviewId) {
		ReviewResponseUI response = new ReviewResponseUI();
		response.setResponse("Sorry, it is fixed now");
		response.setResponseType(type);
		response.setReviewSiteContentId(reviewId);
		response.setOrganizationId(organizationId);
		response.setSourceId(sourceId);
		response.setUserId(userId(staff));
		response.setReviewerMail("nora@guest.example");
		return response;
	}

	private List<?> responds(int reviewId) throws Exception {
		return (List<?>) reviewResponseService.fetchResponds(reviewId).getSuccessObject().get("responds");
	}

	@Test
	public void aResponseToTheReviewerIsMailedSavedAndMarksTheReviewResponded() throws Exception {
		// A reviewer response is mailed to the reviewer with a CC and saved, and the review is
		// marked responded; the listed user name is the first name only.
		assertEquals("SAVE_SUCCESS", reviewResponseService._save(response(ResponseType.REVIEWER, organizationId, reviewId)).getStatus());

		assertTrue(sent(0), sent(0).startsWith("nora@guest.example|info@mailer.example|Your Review @ " + where() + "|"));
		assertTrue(sent(0).contains("</div><h3 style='color:blue'><u>Message</u></h3><p>Sorry, it is fixed now</p>"));
		ReviewResponseUI saved = (ReviewResponseUI) responds(reviewId).get(0);
		assertEquals("Sorry, it is fixed now|REVIEWER|Lena", saved.getResponse() + "|" + saved.getResponseTypeStr() + "|" + saved.getUserName());
		assertTrue(reviewSitesContentService.getById(reviewId).getRespondStatus());
	}

	@Test
	public void aResponseToTheSourceNeedsTheSourcesMailAddress() throws Exception {
		// With no source mail address for the test organization, saving throws GHNException and
		// stores nothing.
		try {
			reviewResponseService._save(response(ResponseType.REVIEW_SOURCE, organizationId, reviewId));
			fail("no address for the source");
		} catch (GHNException e) {
			assertEquals("Email adress not found for selected source, Please contact admin ! ", e.getMessage());
		}
		assertTrue(responds(reviewId).isEmpty());

		// A second organization mapped to the same source is given a source address; the first
		// mail of the test is the one from this save, since the failed save sent none.
		int withMail = organization(false);
		int otherReview = review(withMail, "Olga", "No towels", 1);
		jdbcTemplate.update("UPDATE GHN_ORGANIZATION_SOURCE_MAPPING SET EMAIL_ID = 'reviews@source.example' WHERE ORGANIZATION_ID = ?", withMail);
		reviewResponseService._save(response(ResponseType.REVIEW_SOURCE, withMail, otherReview));

		assertTrue(sent(0).startsWith("reviews@source.example|"));
		assertEquals(1, responds(otherReview).size());
	}

	@Test
	public void aNoteWithoutExternalAddressesIsSavedAndTheSameTextTwiceIsListedTwice() throws Exception {
		// Without external addresses no mail is sent, and the same note saved twice is kept twice,
		// as both notes and listAll show.
		Note note = new Note();
		note.setNote("Guest called back");
		note.setReviewSiteContentId(reviewId);
		note.setDepartmentId(department("Front Desk"));
		note.setOrganizationId(organizationId);
		note.setCreatedUserId(userId(staff));

		assertEquals("SAVE_SUCCESS", noteService._save(note).getStatus());
		assertEquals("SAVE_SUCCESS", noteService._save(note).getStatus());

		assertEquals(0, mail.getReceivedMessages().length);
		assertEquals(2, noteService.notes(String.valueOf(organizationId), String.valueOf(reviewId)).size());
		HashMap<String, Object> keys = new HashMap<>();
		keys.put("organizationId", String.valueOf(organizationId));
		keys.put("reviewId", reviewId);
		assertEquals(2, noteService.listAll(keys).size());
	}

	@Test
	public void aResponseMailShowsTheReviewAndMessageAsWritten() throws Exception {
		// Both the review text and the response contain < and &, which must arrive escaped in the
		// mail while the rest of the text is unchanged.
		int review = review(organizationId, "Nora", "Water < 30 degrees & no towels", 2);
		ReviewResponseUI response = response(ResponseType.REVIEWER, organizationId, review);
		response.setResponse("Fixed <today> & sorry");
		reviewResponseService._save(response);

		assertTrue(sent(0), sent(0).contains("<u>Message</u></h3><p>Fixed &lt;today&gt; &amp; sorry</p>"));
		assertTrue(sent(0), sent(0).contains("<p>Water &lt; 30 degrees &amp; no towels</p>"));
	}
}
