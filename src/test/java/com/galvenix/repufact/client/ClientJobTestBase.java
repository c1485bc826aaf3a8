package com.galvenix.repufact.client;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import com.galvenix.repufact.JobTestBase;

/** What the client job tests share: the rows the dashboard figures rest on. */
public abstract class ClientJobTestBase extends JobTestBase {

	/**
	 * Set by scoredOrganization. Zero and null until it runs.
	 */
	protected int org, dept, kpi, src, keyword;
	protected Date from, to;
	/** The filters of the organization over 1-10 March 2024, as {@link #scoredOrganization()} leaves them. */
	protected HashMap<String, Object> filters;

	/**
	 * A fresh organization over 1-10 March 2024: three scored reviews (two English, one French) from one trade
	 * source, one in the month before (3 Feb) and one in the equally long period before (25 Feb).
	 */
	protected void scoredOrganization() throws Exception {
		org = organization(unique("Dashboard hotel"));
		dept = department(org, "Rooms");
		kpi = kpi(unique("Cleanliness"));
		src = source("Trade site", "TradeSite");
		mapSource(org, src);
		// Must be set before scoredReview, whose tags use the latest keyword.
		keyword = insert("INSERT INTO GHN_REFERENCE (KEYWORD_NAME, NLP_QUERY_NAME, CREATED_USER_ID) VALUES (?, 'Clean room', 1)",
				unique("clean room"));
		insert("INSERT INTO GHN_KPI_ORGANIZATION_MAPPING (ORGANIZATION_ID, KPI_ID, CREATED_USER_ID) VALUES (?, ?, 1)",
				org, kpi);
		// scores: repufactor, department, KPI, language, source factor
		scoredReview(org, dept, kpi, src, "2024-03-02", "en", "positive", 80, 70, 65, 40, 90);
		scoredReview(org, dept, kpi, src, "2024-03-05", "en", "negative", 40, 30, 35, 60, 60);
		scoredReview(org, dept, kpi, src, "2024-03-05", "fr", "neutral", 60, 50, 45, 50, 30);
		// 1-10 March is 10 days. The period before is 20-29 Feb in leap year 2024, so 25 Feb falls
		// in it and 3 Feb only in the month before.
		scoredReview(org, dept, kpi, src, "2024-02-03", "en", "positive", 50, 50, 50, 50, 50);
		scoredReview(org, dept, kpi, src, "2024-02-25", "en", "positive", 30, 20, 25, 10, 40);
		from = date("2024-03-01");
		to = date("2024-03-10");
		filters = filters(org, "2024-03-01", "2024-03-10");
	}

	protected int source(String name, String type) {
		// Rating out of 5. Reviews are made with rating 4.
		return insert("INSERT INTO GHN_SOURCE_MASTER (SOURCE_NAME, SOURCE_TYPE, MAX_OVERALL_RATING, CREATED_USER_ID, "
				+ "UPDATED_USER_ID) VALUES (?, ?, 5, 1, 1)",
				unique(name), type);
	}

	protected void mapSource(int organizationId, int sourceId) {
		insert("INSERT INTO GHN_ORGANIZATION_SOURCE_MAPPING (ORGANIZATION_ID, SOURCE_ID, ENABLED, CREATED_USER_ID) VALUES (?, ?, 1, 1)",
				organizationId, sourceId);
	}

	protected int review(int organizationId, int sourceId, String day, String language) {
		return insert("INSERT INTO GHN_REVIEW_SITES_CONTENT (ORGANIZATION_ID, CONTENT_SOURCE_ID, REVIEW_TIME, "
				+ "REVIEW_LANGUAGE, REVIEW_CONTENT, REVIEW_OVERALL_RATING, RESPOND_STATUS, FROM_API, NEW_REVIEW) "
				+ "VALUES (?, ?, ?, ?, 'content', 4, 0, 0, 1)",
				organizationId, sourceId, day + " 10:00:00", language);
	}

	/**
	 * A review with one QC KPI tag and its score indicator: scores are repufactor, department, KPI, language and
	 * source factor; the tag is for the keyword last made. Gives the review id.
	 */
	protected int scoredReview(int organizationId, int departmentId, int kpiId, int sourceId, String day,
			String language, String polarity, double... scores) {
		int reviewId = review(organizationId, sourceId, day, language);
		// Every tag carries keyword name "room" and sentiment 0.5, whatever the polarity.
		int tagId = insert("INSERT INTO GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS (REVIEW_SITE_CONTENT_ID, ORGANIZATION_ID, "
				+ "DEPARTMENT_ID, KPI_ID, KEYWORD_ID, KEYWORD_NAME, SOURCE_ID, POLARITY, SENTIMENT_SCORE, REVIEW_DATE) "
				+ "VALUES (?, ?, ?, ?, ?, 'room', ?, ?, 0.5, ?)", reviewId, organizationId, departmentId, kpiId, keyword, sourceId,
				polarity, day + " 10:00:00");
		insert("INSERT INTO GHN_SCORE_INDICATOR (KPI_TAG_SENTIMENT_ID, REPUFACTOR_SCORE, DEPARTMENT_FACTOR_SCORE, "
				+ "KPI_FACTOR_SCORE, LANGUAGE_FACTOR_SCORE, SOURCE_FACTOR_SCORE) VALUES (?, ?, ?, ?, ?, ?)", tagId,
				scores[0], scores[1], scores[2], scores[3], scores[4]);
		return reviewId;
	}

	/** The filters the web layer passes: dates as MM/dd/yyyy, the organization id as text. */
	protected static HashMap<String, Object> filters(int organizationId, String fromDay, String toDay) {
		HashMap<String, Object> filters = new HashMap<>();
		filters.put("organizationId", String.valueOf(organizationId));
		filters.put("fromDate", usDate(fromDay));
		filters.put("toDate", usDate(toDay));
		return filters;
	}

	protected static String usDate(String day) {
		// Expects exactly yyyy-MM-dd: "2024-03-01" becomes "03/01/2024".
		return day.substring(5, 7) + "/" + day.substring(8) + "/" + day.substring(0, 4);
	}

	protected static Date date(String day) throws Exception {
		// Midnight in the JVM's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").parse(day);
	}
}
