/*
 * Declares the data-access operations for comparative analysis. They build ComparativeAnalysis
 * lists for reviews over a date window filtered by sentiment polarities, read single scores for a
 * source, department, KPI or language, count, return a ValidationResponse for a comparison, and
 * check whether a source has reviews. Each method declares GHNDataAccessException.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.OrganizationAverageScore;
import com.galvenix.repufact.formula.SentimentPolarity;

import java.util.Date;
import java.util.List;

public interface ComparativeAnalysisDao {	
	
	public List<ComparativeAnalysis> overallReviewsComparativeAnalysis(ComparativeAnalysis comparativeAnalysis, List<SentimentPolarity> sentimentPolarities, Date fromDate, Date toDate) throws GHNDataAccessException;

	public List<ComparativeAnalysis> comparativeAnalysisForReviews(List<ComparativeAnalysis> comparativeAnalysis, ComparativeAnalysis selectcomparativeFactors, List<SentimentPolarity> selectSentimentPolarities, Date fromDate, Date toDate) throws GHNDataAccessException;
	
	/**
	 * Takes sourceId before organizationId, the reverse of the other score methods. Swapped int
	 * arguments still compile but query the wrong ids.
	 */
	public float repuFactorScore(int sourceId, int organizationId) throws GHNDataAccessException;
	
	public float departmentFactorScore(int organizationId, int departmentId, int kpiId) throws GHNDataAccessException;
	
	public float kpiFactorScore(int organizationId, int departmentId, int kpiId) throws GHNDataAccessException;
	
	/**
	 * This overload takes many KPI ids at once and returns OrganizationAverageScore rows instead
	 * of one float. The list overloads of sourceFactorScore and languageFactorScore below follow
	 * the same pattern.
	 */
	public List<OrganizationAverageScore> kpiFactorScore(int organizationId, int departmentId, List<Integer> kpiId) throws GHNDataAccessException;
		
	public float sourceFactorScore(int organizationId, int departmentId, int sourceId) throws GHNDataAccessException;
	
	public float languageFactorScore(int organizationId, int departmentId, int languageId) throws GHNDataAccessException;
	
	public int getCount(ComparativeAnalysis comparativeAnalysis) throws GHNDataAccessException;
	
	public ValidationResponse getComparedData(ComparativeAnalysis comparativeAnalysis) throws GHNDataAccessException;
	
	public boolean isSourceHasReviews(int sourceId) throws GHNDataAccessException;


	/**
	 * There is no public modifier, but interface methods are implicitly public, so this is as
	 * visible as the others.
	 */
	List<OrganizationAverageScore> sourceFactorScore(int organizationId, int departmentId, List<Integer> sourceId)
			throws GHNDataAccessException;

	List<OrganizationAverageScore> languageFactorScore(int organizationId, int departmentId, List<Integer> languageIds)
			throws GHNDataAccessException;

}
