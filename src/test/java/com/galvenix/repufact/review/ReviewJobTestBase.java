package com.galvenix.repufact.review;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.JobTestBase;

/** Rows the review job tests make: a source and an organization mapped to it (new for each test), users, reviews. */
public abstract class ReviewJobTestBase extends JobTestBase {

	@Autowired
	protected ReviewSitesContentService reviewSitesContentService;

	protected int sourceId;
	protected int organizationId;

	/**
	 * Every test gets a new source under a unique name, with its own organization mapped to it.
	 */
	@Before
	public void makeHotel() {
		sourceId = insert("INSERT INTO GHN_SOURCE_MASTER(SOURCE_NAME, SOURCE_BASE_URL, MAX_OVERALL_RATING, CREATED_USER_ID, UPDATED_USER_ID)"
				+ " VALUES(?, 'http://source.example', 5, 0, 0)", unique("Source"));
		organizationId = organization(false);
	}

	/** An organization mapped to the source; broadcasting on or off. */
	protected int organization(boolean broadcast) {
		// BROADCAST_STATUS is stored as 1 or 0.
		int id = insert("INSERT INTO GHN_ORGANIZATION(ORGANIZATION_FULL_NAME, BROADCAST_STATUS) VALUES(?, ?)", unique("Hotel "), broadcast ? 1 : 0);
		insert("INSERT INTO GHN_ORGANIZATION_SOURCE_MAPPING(ORGANIZATION_ID, SOURCE_ID, PAGE_TYPE, ENABLED, CREATED_USER_ID) VALUES(?, ?, 'public', 1, 0)",
				id, sourceId);
		return id;
	}

	/** A user whose user name is a unique mail address. */
	protected String user(String firstName, String lastName) {
		// The lower-cased first name is made unique, so the same name can be used in many tests.
		String userName = unique(firstName.toLowerCase()) + "@hotel.example";
		insert("INSERT INTO GHN_USER(USER_NAME, USER_FIRST_NAME, USER_LAST_NAME, DESIGNATION, ENABLED, CREATED_USER_ID, UPDATED_USER_ID)"
				+ " VALUES(?, ?, ?, 'Manager', 1, 0, 0)", userName, firstName, lastName);
		return userName;
	}

	protected int department(String name) {
		return insert("INSERT INTO GHN_DEPARTMENT(ORGANIZATION_ID, DEPARTMENT_NAME, DEPARTMENT_TYPE_ID, CREATED_USER_ID, UPDATED_USER_ID)"
				+ " VALUES(?, ?, 0, 0, 0)", organizationId, name);
	}

	/** Day 1..28 of March 2019, 09:00. */
	protected static Date day(int day) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2019-03-" + day + " 09:00");
	}

	protected ReviewSitesContent newReview(int organizationId, String reviewer, String content, int day) throws Exception {
		ReviewSitesContent review = new ReviewSitesContent();
		review.setOrganizationId(organizationId);
		review.setContentSourceId(sourceId);
		review.setReviewerName(reviewer);
		review.setReviewContent(content);
		review.setReviewLanguage("en");
		review.setReviewTime(day(day));
		return review;
	}

	/** Saves one review through the service and gives its id. */
	protected int review(int organizationId, String reviewer, String content, int day) throws Exception {
		ReviewSitesContent review = newReview(organizationId, reviewer, content, day);
		// The id is read from the review object after the save.
		reviewSitesContentService.save(Collections.singletonList(review), null, sourceId);
		return review.getId();
	}
}
