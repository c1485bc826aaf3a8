/*
 * Holder that pairs a list of KPI tag sentiment analysis entries with a review sites content id;
 * its setters store the given references directly, so the list is shared with the caller rather
 * than copied.
 */
package com.galvenix.repufact.formula;

import java.util.List;

public class KpiTagSentiment {
	private List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysisList;
	private Integer reviewSitesContentId;
	
	public List<KpiTagSentimentAnalysis> getKpiTagSentimentAnalysisList() {
		return kpiTagSentimentAnalysisList;
	}
	public void setKpiTagSentimentAnalysisList(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysisList) {
		this.kpiTagSentimentAnalysisList = kpiTagSentimentAnalysisList;
	}
	public Integer getReviewSitesContentId() {
		return reviewSitesContentId;
	}
	public void setReviewSitesContentId(Integer reviewSitesContentId) {
		this.reviewSitesContentId = reviewSitesContentId;
	}
	
}
