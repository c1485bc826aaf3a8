/*
 * Service contract for QC keyword sentiment scores: save a batch of QC beans, list all stored
 * scores, or list those for given reviews.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.review.ReviewSitesContent;

import java.util.List;

/*
 * QC KPI Tag based Sentiment Analysis
 */
public interface QCKpiTagSentimentAnalysisService {
     void save(List<QCKpiTagSentimentAnalysis> qcKpiTagSentimentAnalysis);
     List<KpiTagSentimentAnalysis> listAll();
     List<KpiTagSentimentAnalysis> listAll(List<ReviewSitesContent> reviews);
}
