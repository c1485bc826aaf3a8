/*
 * Delegates each QC sentiment call unchanged to the injected QCKpiTagSentimentAnalysisDao and adds
 * no checks. It is registered as a Spring bean through @Repository.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.review.ReviewSitesContent;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/*
 * QC KPI Tag based Sentiment Analysis
 */
@Repository
public class QCKpiTagSentimentAnalysisServiceImpl implements QCKpiTagSentimentAnalysisService {
    @Autowired
	QCKpiTagSentimentAnalysisDao qCKpiTagSentimentAnalysisDao;
     @Override
     public void save(List<QCKpiTagSentimentAnalysis> qcKpiTagSentimentAnalysis){
    	 qCKpiTagSentimentAnalysisDao.save(qcKpiTagSentimentAnalysis); 
     }
	/**
	 * Any GHNDataAccessException from the DAO passes through unwrapped. This compiles without a
	 * throws clause because that type is unchecked.
	 */
	@Override
	public List<KpiTagSentimentAnalysis> listAll() {
		return qCKpiTagSentimentAnalysisDao.listAll();
	}
	
	@Override
	public List<KpiTagSentimentAnalysis> listAll(List<ReviewSitesContent> reviews) {
		return qCKpiTagSentimentAnalysisDao.listAll(reviews);
	}
}
