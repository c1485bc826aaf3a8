/*
 * Service contract over KPI tag sentiment analysis entries that mirrors the DAO but reports
 * GHNException. Polarity, mention, restore and single-entry save calls also take the acting User,
 * and the restore and single-entry save calls return a ValidationResponse where the DAO returns
 * void or ReviewSitesContentUI.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.industry.User;

import java.util.List;

public interface KpiTagSentimentAnalysisService {

	public List<KpiTagSentimentAnalysis> listAll() throws GHNException;

	public void save(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysisList);

	public void delete(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysisList) throws GHNException;

	public void updatePolarity(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList, User user) throws GHNException;

	public void updateMention(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList, User user) throws GHNException;

	public ValidationResponse restoreStagingQc(KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI, User user) throws GHNException;

	public QCKpiTagSentimentAnalysis getById(int id) throws GHNException;

	public ValidationResponse restoreQc(List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList, User user) throws GHNException;

	/**
	 * Unlike the restore methods, which also return a ValidationResponse, this single-entry save
	 * declares no exception.
	 */
	public ValidationResponse save(KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI, User user);

	public void deleteStaging(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysisList);
}
