/*
 * Bean for one KPI rating a review carries from its source, linking the review, a source KPI id
 * and a KPI id, with the source's label and score for that KPI and a list of
 * KpiTagSentimentAnalysis entries.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.formula.KpiTagSentimentAnalysis;

import java.util.Date;
import java.util.List;

/**
 * A rating a review gives on a KPI of its source (GHN_REVIEW_SOURCE_KEYWORD_MAPPING).
 */
public class ReviewSourceKeywordMapping {

	private int id;
	/**
	 * kpiSourceId and kpiId are plain ints with no link between them enforced here; each reads as
	 * 0 until set.
	 */
	private int kpiSourceId;
	private int kpiId;
	private String sourceKpi;
	/**
	 * The score is stored as set, with no range check or rescaling in this class.
	 */
	private float sourceKpiScore;
	private int reviewId;
	/**
	 * The list is held by reference and starts as null, so callers must check for null before
	 * iterating, and changes to the passed list show through the getter.
	 */
	private List<KpiTagSentimentAnalysis> kpiTagList;
	private Date createdDate;
	private Date updatedDate;
	private int createdUserId;
	private int updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getKpiSourceId() {
		return kpiSourceId;
	}

	public void setKpiSourceId(int kpiSourceId) {
		this.kpiSourceId = kpiSourceId;
	}

	public int getKpiId() {
		return kpiId;
	}

	public void setKpiId(int kpiId) {
		this.kpiId = kpiId;
	}

	public String getSourceKpi() {
		return sourceKpi;
	}

	public void setSourceKpi(String sourceKpi) {
		this.sourceKpi = sourceKpi;
	}

	public float getSourceKpiScore() {
		return sourceKpiScore;
	}

	public void setSourceKpiScore(float sourceKpiScore) {
		this.sourceKpiScore = sourceKpiScore;
	}

	public int getReviewId() {
		return reviewId;
	}

	public void setReviewId(int reviewId) {
		this.reviewId = reviewId;
	}

	public List<KpiTagSentimentAnalysis> getKpiTagList() {
		return kpiTagList;
	}

	public void setKpiTagList(List<KpiTagSentimentAnalysis> kpiTagList) {
		this.kpiTagList = kpiTagList;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

}
