package com.galvenix.repufact.review;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.galvenix.repufact.JobTestBase;
import com.galvenix.repufact.industry.User;

/**
 * A review under quality control, as the analysis leaves it: a signed-in user, a source, an organization, a
 * department of a type, a KPI, a reference (keyword) and one QC row (GHN_QC_KPI_TAG_STAGING) scored on the
 * analysis scale (-2..2).
 */
public abstract class QcJobTestBase extends JobTestBase {

	protected String userName;
	protected User user;
	/**
	 * Set by qcScene; tests read them afterwards.
	 */
	protected int sourceId, organizationId, departmentId, kpiId, keywordId, reviewId, qcId;

	protected String user(String firstName) {
		// unique() and the lowercased first name keep user names apart across runs.
		String name = unique(firstName.toLowerCase()) + "@hotel.example";
		insert("INSERT INTO GHN_USER(USER_NAME, USER_FIRST_NAME, ENABLED) VALUES(?, ?, 1)", name, firstName);
		return name;
	}

	/** A source and an organization reading it. */
	protected void hotel() {
		// Reviews are rated 4 on this source's scale of 5.
		sourceId = insert("INSERT INTO GHN_SOURCE_MASTER(SOURCE_NAME, SOURCE_BASE_URL, MAX_OVERALL_RATING) VALUES(?, 'http://source.example', 5)",
				unique("Source"));
		organizationId = organization(unique("Hotel "));
	}

	protected int review(String content, Date time) {
		return insert("INSERT INTO GHN_REVIEW_SITES_CONTENT(ORGANIZATION_ID, CONTENT_SOURCE_ID, REVIEWER_NAME, REVIEW_TITLE, REVIEW_CONTENT, "
				+ "REVIEW_LANGUAGE, REVIEW_TIME, REVIEW_OVERALL_RATING, FROM_API, NEW_REVIEW) VALUES(?, ?, ?, 'Stay', ?, 'en', ?, 4, 0, 1)", organizationId, sourceId, unique("Guest"), content, time);
	}

	/** Makes the rows and signs the user in. */
	protected void qcScene(float sentimentScore, String polarity) {
		// The user must exist before signing in, and userId reads it back by name.
		userName = user("Quinn");
		user = new User();
		user.setId(userId(userName));
		signIn(userName);
		hotel();
		int typeId = insert("INSERT INTO GHN_DEPARTMENT_TYPE(DEPARTMENT_TYPE, ORGANIZATION_TYPE_ID) VALUES(?, 0)", unique("Housekeeping"));
		departmentId = insert("INSERT INTO GHN_DEPARTMENT(ORGANIZATION_ID, DEPARTMENT_NAME, DEPARTMENT_TYPE_ID, STATUS) VALUES(?, 'Housekeeping', ?, 1)",
				organizationId, typeId);
		kpiId = kpi(unique("Cleanliness"));
		keywordId = reference(unique("room"), "dirty room");
		reviewId = review("The room was dirty", new Date());
		// Last, because the QC row reads the keyword, KPI, department, organization, source and
		// review ids set above.
		qcId = qc(keywordId, sentimentScore, polarity);
	}

	protected int reference(String keyword, String mention) {
		return insert("INSERT INTO GHN_REFERENCE(KEYWORD_NAME, MENTION, CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, 0, 0)", keyword, mention);
	}

	protected int qc(int keyword, float sentimentScore, String polarity) {
		// The id is given explicitly rather than generated, so it cannot clash with an analysis or
		// QC row.
		int id = freeQcId();
		insert("INSERT INTO GHN_QC_KPI_TAG_STAGING(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, "
				+ "SENTIMENT_SCORE, POLARITY, REVIEW_DATE) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, NOW())", id, keyword, kpiId, departmentId,
				organizationId, sourceId, reviewId, sentimentScore, polarity);
		return id;
	}

	/** An id no analysis, QC or QC staging row has: the QC copies of an analysis row keep its id. */
	protected int freeQcId() {
		// IFNULL counts an empty table as 0, so the first id is 1. Maxima of 40, 0 and 57 give 58.
		return jdbcTemplate.queryForObject("SELECT GREATEST((SELECT IFNULL(MAX(ID), 0) FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS), "
				+ "(SELECT IFNULL(MAX(ID), 0) FROM GHN_QC_KPI_TAG_STAGING), (SELECT IFNULL(MAX(ID), 0) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS)) + 1",
				Integer.class);
	}

	/** The activity types of the logs, in their order. */
	protected static List<String> activities(List<LogReportUI> logs) {
		List<String> types = new ArrayList<>();
		for (LogReportUI log : logs) {
			types.add(log.getActivityType());
		}
		return types;
	}

	protected ReviewSitesContentUI reviewUI(String status) {
		// Carries only the id, organization and status.
		ReviewSitesContentUI review = new ReviewSitesContentUI();
		review.setId(reviewId);
		review.setOrganizationId(organizationId);
		review.setReviewStatus(status);
		return review;
	}

	protected String reviewStatus() {
		return jdbcTemplate.queryForObject("SELECT REVIEW_STATUS FROM GHN_REVIEW_SITES_CONTENT WHERE ID = ?", String.class, reviewId);
	}
}
