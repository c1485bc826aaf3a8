package com.galvenix.repufact.formula;

/**
 * A QC KPI tag edited in quality control, with the status of its review.
 */
public class QCKpiTagSentimentAnalysisUI extends QCKpiTagSentimentAnalysis {

	private static final long serialVersionUID = 1L;

	private String reviewStatus;

	public String getReviewStatus() {
		return reviewStatus;
	}

	public void setReviewStatus(String reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

}
