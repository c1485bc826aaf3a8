/*
 * Persistence contract for QC keyword sentiment scores. Writes take QCKpiTagSentimentAnalysis
 * beans, while reads return rows as KpiTagSentimentAnalysis: all of them, those for given reviews,
 * or one by id.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.review.ReviewSitesContent;

import java.util.List;

/*
 * QC KPI Tag based Sentiment Analysis
 */
public interface QCKpiTagSentimentAnalysisDao {
	   void save(List<QCKpiTagSentimentAnalysis> qcKpiTagSentimentAnalysis);
	   List<KpiTagSentimentAnalysis> listAll() throws GHNDataAccessException;
	   List<KpiTagSentimentAnalysis> listAll(List<ReviewSitesContent> reviews);
	   KpiTagSentimentAnalysis getById(int id) throws GHNDataAccessException;
}
