package com.galvenix.repufact.common;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Review counts of an organization over a date range for the dashboard: the running count per day (maps with
 * reviewDate, count and totalReferences), the total and its change against the previous range in percent.
 */
public class ReviewCount implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Map<String, Object>> reviewCountPerDay;
	private int totalReviewCount;
	private float reviewCountChange;

	public List<Map<String, Object>> getReviewCountPerDay() {
		return reviewCountPerDay;
	}

	public void setReviewCountPerDay(List<Map<String, Object>> reviewCountPerDay) {
		this.reviewCountPerDay = reviewCountPerDay;
	}

	public int getTotalReviewCount() {
		return totalReviewCount;
	}

	public void setTotalReviewCount(int totalReviewCount) {
		this.totalReviewCount = totalReviewCount;
	}

	public float getReviewCountChange() {
		return reviewCountChange;
	}

	public void setReviewCountChange(float reviewCountChange) {
		this.reviewCountChange = reviewCountChange;
	}

}
