/*
 * Data for the dashboard's review-source analysis: source factors, sparkline and column-chart
 * series, popups, review volumes and the reviews or social mentions behind them. Almost every
 * method takes its filter values in a HashMap keyed by name, so each caller must put in the keys
 * the implementation reads. The declared exceptions are unchecked.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.SocialMentionsDTO;
import com.galvenix.repufact.review.ReviewSitesContentUI;
import com.galvenix.repufact.review.SocialMention;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ReviewSourceAnalysisService {

	/**
	 * Returns one SourceFactorDTO per trade source matching the selection.
	 */
	List<SourceFactorDTO> getTradeSourceFactors(HashMap<String, Object> clientSelectedData) throws GHNDataAccessException;

	List<SourceFactorDTO> getSourceFactorsSparkLineChartData(HashMap<String, Object> clientSelectedData) throws GHNDataAccessException;

	List<SocialMentionsDTO> getSocialMediaSourcesColumnChartData(HashMap<String, Object> clientSelectedData) throws GHNDataAccessException;

	List<SourceFactorDTO> getSourceFactorPopupData(HashMap<String, Object> clientSelectedData) throws GHNDataAccessException;

	List<SourceFactorDTO> getSocialMediaSourcesPopUpData(HashMap<String, Object> clientSelectedData) throws GHNDataAccessException;

	/**
	 * Rows come back as loose maps rather than typed objects, so callers read the columns by key.
	 */
	List<Map<Object, Object>> getReviewVolumeDataForSource(HashMap<String, Object> params) throws GHNDataAccessException;

	List<ReviewSitesContentUI> getReviewDetailsForSource(HashMap<String, Object> clientSelectedData) throws GHNDataAccessException;

	List<SocialMentionsDTO> getSocialMediaSourcesSparkLineChartData(HashMap<String, Object> params) throws GHNDataAccessException;

	List<SocialMentionsDTO> getSocialMentionsInnerPageColumnChartData(HashMap<String, Object> params) throws GHNDataAccessException;

	List<SocialMention> getReviewDetailsForSocialMediaSource(HashMap<String, Object> clientSelectedData) throws GHNDataAccessException;

	Map<String, Object> getTotalMentionsAndTrendChange(HashMap<String, Object> clientSelectedData) throws GHNDataAccessException;

	/**
	 * The only method here with typed arguments; the range is passed as two Dates.
	 */
	SourceFactorDTO getSourceFactorDetailsForSource(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNException;

}
