/*
 * Declares the quality-control service contract above the DAO layer: listing and filtering
 * reviews, managing QcFlag records, updating KPI tag sentiment records, and changing a review on
 * behalf of a User. The review-changing operations return a ValidationResponse instead of the
 * ReviewSitesContentUI that the matching QualityControlDao methods return.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.QCKpiTagSentimentAnalysis;
import com.galvenix.repufact.formula.QCKpiTagSentimentAnalysisUI;
import com.galvenix.repufact.industry.User;

import java.util.List;
import java.util.Map;

public interface QualityControlService {
	
	public List<ReviewSitesContentUI> listReviewSitesContentUI(Map<String, Object> parameterMap);
	public List<ReviewSitesContentUI> listSortedReviewSitesContentUI(Map<String, Object> parameterMap);
	/**
	 * Two overloads exist. This one takes only the filter and reports through a
	 * ValidationResponse, while the next one applies the filter to a list the caller supplies and
	 * returns the resulting list.
	 */
	public ValidationResponse filterReviews(ReviewFilterUI reviewFilterUI);
	public List<ReviewSitesContentUI> filterReviews(List<ReviewSitesContentUI> reviewSitesContentUIList,ReviewFilterUI reviewFilterUI);
	public void addFlag(QcFlag qcFlag) throws GHNException;
	public QcFlag getById(int id,String userName) throws GHNException;
	public void delete(int id,String userName) throws GHNException;
	public void updateReviewFlag(ReviewSitesContent reviewSitesContent) throws GHNException;
	public ValidationResponse approveReview(ReviewSitesContentUI reviewSitesContent, User user);
	public ValidationResponse restoreStagingForReview(ReviewSitesContentUI reviewSitesContentUI, User user);
	public ValidationResponse restoreQcForReview(ReviewSitesContentUI reviewSitesContentUI, User user);
	public List<QcFlag> listAll() throws GHNException;
	public List<QCKpiTagSentimentAnalysis> listAllQc(List<QCKpiTagSentimentAnalysis> qcKpiTagSentimentAnalysis) throws GHNException;
	public ValidationResponse deleteReview(ReviewSitesContentUI reviewSitesContentUI, User user)throws GHNException;
	public void updateQc(List<QCKpiTagSentimentAnalysisUI> qcKpiTagSentimentAnalysisUIList) throws GHNException;
	public ReviewSitesContentUI fetchReview(ReviewSitesContentUI reviewSitesContentUI);
	/**
	 * Takes a userType beside the parameter map, whereas the DAO offers listReviewsForQcAdmin and
	 * listReviewsForQcBasic for this listing.
	 */
	List<ReviewSitesContentUI> listReviewsForQc(Map<String, Object> parameterMap, String userType)
			throws GHNException;
	

}
