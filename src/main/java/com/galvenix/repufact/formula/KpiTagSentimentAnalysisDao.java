/*
 * Data-access contract for KPI tag sentiment analysis entries covering listing, bulk save and
 * delete, polarity and mention updates from UI objects, QC restore and staging deletion. Most
 * methods declare GHNDataAccessException, but the list save, deleteStaging and
 * listAllMappedKpiTags declare none.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.industry.KpiSourceMapping;
import com.galvenix.repufact.industry.User;
import com.galvenix.repufact.review.ReviewSitesContentUI;

import java.util.List;

public interface KpiTagSentimentAnalysisDao {
	public List<KpiTagSentimentAnalysis> listAll() throws GHNDataAccessException;

	public void save(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysisList);

	/**
	 * Unlike the list overload, this save takes one UI entry plus the acting user and returns a
	 * ReviewSitesContentUI.
	 */
	public ReviewSitesContentUI save(KpiTagSentimentAnalysisUI keyPartContentNew, User user) throws GHNDataAccessException;

	public void delete(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysisList) throws GHNDataAccessException;

	public void updatePolarity(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList) throws GHNDataAccessException;

	public void updateMention(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList) throws GHNDataAccessException;

	/**
	 * Returns the QC base type rather than the KpiTagSentimentAnalysis subtype.
	 */
	public QCKpiTagSentimentAnalysis getById(int id) throws GHNDataAccessException;

	public void restoreStagingQc(KpiTagSentimentAnalysisUI kpiTagSentimentAnalysis) throws GHNDataAccessException;

	public void restoreQc(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList) throws GHNDataAccessException;

	public void deleteStaging(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysisList);
	
	public List<KpiTagSentimentAnalysis> listAllMappedKpiTags(KpiSourceMapping kpiSourceMappings, Integer reviewSitesContentId,int kpiId);

}
