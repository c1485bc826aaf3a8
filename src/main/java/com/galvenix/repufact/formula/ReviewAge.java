/*
 * Mutable bean that adds a name and a float value to the inherited PercentageRange state, and its
 * setters accept any input without checks.
 */
package com.galvenix.repufact.formula;

/**
 * A review age range and its value (GHN_CONFIGURATION_REVIEW_AGE).
 */
public class ReviewAge extends PercentageRange {

	private String reviewName;
	/**
	 * A primitive float, so an unset value reads 0.0.
	 */
	private float reviewValue;

	public String getReviewName() {
		return reviewName;
	}

	public void setReviewName(String reviewName) {
		this.reviewName = reviewName;
	}

	public float getReviewValue() {
		return reviewValue;
	}

	public void setReviewValue(float reviewValue) {
		this.reviewValue = reviewValue;
	}

}
