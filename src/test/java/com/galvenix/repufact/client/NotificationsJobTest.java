/*
 * Checks what NotificationsService returns to one user, against rows inserted straight into the
 * database. Before each test, data() builds a fresh organization with one department, KPI and
 * trade source. It adds two scored reviews, two and twenty days old, and two notes on the newer
 * review: one addressed to the test user's name and one to another address. Each test then inserts
 * the user with a chosen last login and asserts which reviews, notes or review actions come back
 * for that name.
 */
package com.galvenix.repufact.client;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.review.NoteUi;
import com.galvenix.repufact.review.ReviewActionUI;
import com.galvenix.repufact.review.ReviewSitesContentUI;

/**
 * Notifications for a user of a fresh organization: a scored review two days old, one twenty days old, and notes on
 * the new review for the user and for someone else.
 */
public class NotificationsJobTest extends ClientJobTestBase {

	@Autowired
	private NotificationsService notificationsService;

	/**
	 * Both names go through unique(), so rows left by other runs cannot match the queries for this
	 * run's user.
	 */
	private String username, author;
	/**
	 * newReview is the id of the two-day-old review; authorId is the user who writes every note
	 * and action here.
	 */
	private int newReview, authorId;

	/**
	 * Gives an ISO date (yyyy-MM-dd) counted back from today, so the review ages and login ages
	 * stay relative to when the test runs.
	 */
	private static String daysAgo(int days) {
		return LocalDate.now().minusDays(days).toString();
	}

	/**
	 * Inserts a GHN_USER row and returns the id that insert gives back. Names starting with
	 * "author" get the first name Alex and all others Sam, both with the last name Smith, which is
	 * why the tests expect "Alex Smith" as writer and "Sam Smith" as the user. The last login is
	 * set to 08:00 on the day the given number of days ago.
	 */
	private int user(String name, int lastLoggedInDaysAgo) {
		return insert("INSERT INTO GHN_USER (USER_NAME, USER_FIRST_NAME, USER_LAST_NAME, ENABLED, LAST_LOGGED_IN, "
				+ "CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, ?, 'Smith', 1, ?, 1, 1)", name,
				name.startsWith("author") ? "Alex" : "Sam", daysAgo(lastLoggedInDaysAgo) + " 08:00:00");
	}

	@Before
	public void data() {
		org = organization(unique("Notified hotel"));
		dept = department(org, "Front office");
		kpi = kpi(unique("Check-in"));
		src = source("Trade site", "TradeSite");
		// The test asserts this review's first score, 80, as its repufactor score and its last,
		// 90, as its source factor score.
		newReview = scoredReview(org, dept, kpi, src, daysAgo(2), "en", "positive", 80, 70, 60, 50, 90);
		// At twenty days old, this review falls outside a login three days back but inside one
		// thirty days back.
		scoredReview(org, dept, kpi, src, daysAgo(20), "en", "negative", 30, 30, 30, 30, 30);
		username = unique("manager") + "@hotel.test";
		author = unique("author");
		authorId = user(author, 1);
		// One note per address; only the note whose external email equals the user's name may be
		// returned for that user.
		for (String to : new String[] { username, "someone@hotel.test" }) {
			insert("INSERT INTO GHN_NOTE (NOTE, REVIEW_SITE_CONTENT_ID, DEPARTMENT_ID, EXTERNAL_EMAIL, ORGANIZATION_ID, "
					+ "CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, ?, ?, ?, ?, ?, ?)", "Please call the guest, " + to,
					newReview, dept, to, org, authorId, authorId);
		}
	}

	@Test
	public void newReviewsSinceTheLastWeek() {
		// With the last login three days ago, only the two-day-old review is newer, so exactly one
		// review comes back.
		user(username, 3);
		List<ReviewSitesContentUI> reviews = notificationsService.getAllNotificationReviews(org, username);
		assertEquals(1, reviews.size());
		assertEquals(newReview, reviews.get(0).getId());
		assertEquals(80f, reviews.get(0).getRepufactorScore(), 0);
		assertEquals(90f, reviews.get(0).getSorceFactorScore(), 0);
	}

	@Test
	public void newReviewsSinceALastLoginLongerAgo() {
		// A login thirty days ago is older than both reviews (2 and 20 days), so both count as
		// new.
		user(username, 30);
		assertEquals(2, notificationsService.getAllNotificationReviews(org, username).size());
	}

	@Test
	public void notesForTheUser() {
		user(username, 3);
		List<NoteUi> notes = notificationsService.getAllNotificationNotes(org, username);
		assertEquals(1, notes.size());
		assertEquals("Please call the guest, " + username, notes.get(0).getNote());
		// The writer's name comes from CREATED_USER_ID, the author, so it is Alex Smith and not
		// the note's addressee.
		assertEquals("Alex Smith", notes.get(0).getUserName());
		assertEquals(newReview, notes.get(0).getReview().getId());
		assertEquals(80f, notes.get(0).getReview().getRepufactorScore(), 0);
	}

	@Test
	public void reviewActionsMentioningTheUser() {
		int userId = user(username, 3);
		// One Notify action names the user and one names the author; only the user's action must
		// come back, with the user as commentedFor and the author as commentedBy.
		for (int mentioned : new int[] { userId, authorId }) {
			insert("INSERT INTO GHN_REVIEW_ACTIONS (ACTION_TYPE, COMMENT, REVIEW_ID, USER_ID, CREATED_USER_ID, "
					+ "DEPARTMENT_ID, ORG_ID) VALUES ('Notify', 'Have a look', ?, ?, ?, ?, ?)", newReview, mentioned,
					authorId, dept, org);
		}
		List<ReviewActionUI> actions = notificationsService.getAllNotificationReviewActions(org, username);
		assertEquals(1, actions.size());
		assertEquals("Sam Smith", actions.get(0).getCommentedFor());
		assertEquals("Alex Smith", actions.get(0).getCommentedBy());
		assertEquals(newReview, actions.get(0).getReview().getId());
		assertEquals(90f, actions.get(0).getReview().getSorceFactorScore(), 0);
	}

	@Test
	public void tasksOfTheUserNearTheirDeadline() {
		// Here the user is the creator (CREATED_USER_ID) and the author is USER_ID. Tasks due in 1
		// and 10 days are inserted, and only the one due tomorrow is expected, so ten days out
		// lies outside the deadline window.
		int userId = user(username, 3);
		for (int days : new int[] { 1, 10 }) {
			insert("INSERT INTO GHN_REVIEW_ACTIONS (ACTION_TYPE, COMMENT, REVIEW_ID, USER_ID, CREATED_USER_ID, "
					+ "DEPARTMENT_ID, ORG_ID, COMPLETION_DATE) VALUES ('Task', ?, ?, ?, ?, ?, ?, ?)", "Due in " + days,
					newReview, authorId, userId, dept, org, LocalDate.now().plusDays(days).toString());
		}
		// a Notify action has no completion date, so no deadline
		insert("INSERT INTO GHN_REVIEW_ACTIONS (ACTION_TYPE, COMMENT, REVIEW_ID, USER_ID, CREATED_USER_ID, DEPARTMENT_ID, "
				+ "ORG_ID) VALUES ('Notify', 'Have a look', ?, ?, ?, ?, ?)", newReview, authorId, userId, dept, org);
		List<ReviewActionUI> actions = notificationsService.getAllDeadlineReachedNotifications(org, username);
		assertEquals(1, actions.size());
		assertEquals("Due in 1", actions.get(0).getComment());
		assertEquals(newReview, actions.get(0).getReview().getId());
	}

	@Test
	public void noNotesForAnUnknownUser() {
		// The name has no GHN_USER row; the expected result is an empty list, not an error.
		assertEquals(0, notificationsService.getAllNotificationNotes(org, unique("nobody")).size());
	}

	@Test
	public void noteWithTheSameTextAsSomeoneElsesForTheUser() {
		user(username, 3);
		// With the setup's note, the user now has two notes. Identical text to someone else's note
		// must neither merge them nor hide one, so 2 are expected.
		for (String to : new String[] { "someone@hotel.test", username }) {
			insert("INSERT INTO GHN_NOTE (NOTE, REVIEW_SITE_CONTENT_ID, DEPARTMENT_ID, EXTERNAL_EMAIL, ORGANIZATION_ID, "
					+ "CREATED_USER_ID, UPDATED_USER_ID) VALUES ('Please call the guest', ?, ?, ?, ?, ?, ?)",
					newReview, dept, to, org, authorId, authorId);
		}
		assertEquals(2, notificationsService.getAllNotificationNotes(org, username).size());
	}
}
