/*
 * Holds the three weights of one configuration row: semantriaScore, sourceKpiScore and
 * overallRatingScore. It does not combine them, and nothing here checks that they add up to any
 * total.
 */
package com.galvenix.repufact.formula;

/**
 * Weights of the individual review score (GHN_CONFIG_INDIVIDUAL_REVIEW_SCORE).
 */
public class IndividualReviewScore {

	/**
	 * An int that reads as 0 when never set.
	 */
	private int id;
	private float semantriaScore;
	private float sourceKpiScore;
	private float overallRatingScore;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public float getSemantriaScore() {
		return semantriaScore;
	}

	public void setSemantriaScore(float semantriaScore) {
		this.semantriaScore = semantriaScore;
	}

	public float getSourceKpiScore() {
		return sourceKpiScore;
	}

	public void setSourceKpiScore(float sourceKpiScore) {
		this.sourceKpiScore = sourceKpiScore;
	}

	public float getOverallRatingScore() {
		return overallRatingScore;
	}

	public void setOverallRatingScore(float overallRatingScore) {
		this.overallRatingScore = overallRatingScore;
	}

}
