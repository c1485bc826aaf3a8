package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.LanguageFactorInnerGraph;
import com.galvenix.repufact.review.ReviewSitesContentUI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Services for DashBoard Language Factor
 * 
 *
 */
public interface LanguageFactorService {

	
	/* This Method returns languages list along with its Language Factor with polarity counts */ 
	List<LanguageFactorDTO> getLanguageFactorsColumnChartData(HashMap<String, Object> clientSelectedData) throws GHNException;
	
	/* This Method gives inner graph data which is rendered on language factor inner page */
	List<Map<Object, Object>> getLanguageFactorInnerPageChartData(HashMap<String, Object> clientSelectedData) throws GHNException;
	
	/* This Method gives inner graph data which is rendered on language volume inner page */
	List<LanguageFactorInnerGraph> getLanguageVolumeInnerPageChartData( HashMap<String, Object> clientSelectedData) throws GHNException;
	
	/* This Method gives list of review details for which user clicked on Language factor inner page pie chart */
	List<ReviewSitesContentUI> getReviewDetailsForLanguage (HashMap<String, Object> clientSelectedData) throws GHNException;
}
