/*
 * Extends the review record with the columns of one tag analysis row, so one object carries the
 * review and a single tag. A review with several tags therefore becomes several objects. The added
 * fields use wrapper types, so each is null when the joined row has no value.
 */
package com.galvenix.repufact.common;

import com.galvenix.repufact.review.ReviewSitesContent;

import java.util.Date;

/**
 * A review (GHN_REVIEW_SITES_CONTENT) read together with one of its QC tag sentiment analysis rows
 * (GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS): the keyword, KPI, department and source it was tagged with,
 * its sentiment score and polarity.
 */
public class ReviewAndQcTagSentimentAnalysisUI extends ReviewSitesContent {

	private static final long serialVersionUID = 1L;

	/**
	 * These ids can be null. Compare them with equals rather than ==, because == on Integer
	 * compares references outside the small cached range.
	 */
	private Integer keywordId;
	private Integer kpiId;
	private Integer departmentId;
	private Integer sourceId;
	private Integer reviewSiteContentId;
	/**
	 * Float rather than float, so a missing score stays null instead of 0. Unboxing a null score
	 * in float arithmetic throws NullPointerException.
	 */
	private Float sentimentScore;
	private Float sourceKeywordScore;
	private String polarity;
	/**
	 * This class's own field: any date the parent holds is separate and is not set by this setter.
	 */
	private Date reviewDate;

	public Integer getKeywordId() {
		return keywordId;
	}

	public void setKeywordId(Integer keywordId) {
		this.keywordId = keywordId;
	}

	public Integer getKpiId() {
		return kpiId;
	}

	public void setKpiId(Integer kpiId) {
		this.kpiId = kpiId;
	}

	public Integer getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Integer departmentId) {
		this.departmentId = departmentId;
	}

	public Integer getSourceId() {
		return sourceId;
	}

	public void setSourceId(Integer sourceId) {
		this.sourceId = sourceId;
	}

	public Integer getReviewSiteContentId() {
		return reviewSiteContentId;
	}

	public void setReviewSiteContentId(Integer reviewSiteContentId) {
		this.reviewSiteContentId = reviewSiteContentId;
	}

	public Float getSentimentScore() {
		return sentimentScore;
	}

	public void setSentimentScore(Float sentimentScore) {
		this.sentimentScore = sentimentScore;
	}

	public Float getSourceKeywordScore() {
		return sourceKeywordScore;
	}

	public void setSourceKeywordScore(Float sourceKeywordScore) {
		this.sourceKeywordScore = sourceKeywordScore;
	}

	public String getPolarity() {
		return polarity;
	}

	public void setPolarity(String polarity) {
		this.polarity = polarity;
	}

	public Date getReviewDate() {
		return reviewDate;
	}

	public void setReviewDate(Date reviewDate) {
		this.reviewDate = reviewDate;
	}
}
