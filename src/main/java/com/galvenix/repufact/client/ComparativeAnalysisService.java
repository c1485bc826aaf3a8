/*
 * Declares the service layer for comparative analysis. It mirrors the single-value methods of
 * ComparativeAnalysisDao but throws GHNException, and adds an export that turns a map of data into
 * a String.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.SentimentPolarity;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ComparativeAnalysisService {
	
	/**
	 * The date window is passed separately, alongside the fromDate and toDate fields that the
	 * ComparativeAnalysis argument can also carry.
	 */
	public List<ComparativeAnalysis> overallReviewsComparativeAnalysis(ComparativeAnalysis comparativeAnalysis,List<SentimentPolarity> sentimentPolarities,Date fromDate, Date toDate) throws GHNException;
	
	public float repuFactorScore(int sourceId, int organizationId) throws GHNException;
	
	public float departmentFactorScore(int organizationId, int departmentId, int kpiId) throws GHNException;
	
	public float kpiFactorScore(int organizationId, int departmentId, int kpiId) throws GHNException;
	
	public float sourceFactorScore(int organizationId, int departmentId, int sourceId) throws GHNException ;
		
	public float languageFactorScore(int organizationId, int departmentId, int languageId) throws GHNException ;
	
	public int getCount(ComparativeAnalysis comparativeAnalysis) throws GHNException;
	
	public ValidationResponse getComparedData(ComparativeAnalysis comparativeAnalysis) throws GHNException;
	
	/**
	 * IllegalArgumentException and SecurityException are unchecked, so only the other listed
	 * exceptions force callers to catch or declare them.
	 */
	public String exportComparativeAnalysisData(Map<String,Object> data) throws IllegalArgumentException,
	SecurityException, InstantiationException, IllegalAccessException,
	InvocationTargetException, NoSuchMethodException, IOException , GHNException;
	
	public boolean isSourceHasReviews(int sourceId) throws GHNException;

}
