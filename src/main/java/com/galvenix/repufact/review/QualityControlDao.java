/*
 * Declares the data access contract for quality-control work on review content. It covers list
 * queries driven by a key-value parameter map, operations that take and return
 * ReviewSitesContentUI, create, read and delete of QcFlag records by id together with a user name,
 * and bulk reading and updating of QC KPI tag sentiment analysis records. Only some methods
 * declare GHNDataAccessException, so callers of the others get no checked failure.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.formula.QCKpiTagSentimentAnalysis;
import com.galvenix.repufact.formula.QCKpiTagSentimentAnalysisUI;

import java.util.List;
import java.util.Map;

public interface QualityControlDao {

	List<ReviewSitesContentUI> listReviewSitesContentUI(Map<String, Object> parameterMap);

	ReviewSitesContentUI restoreStagingForReview(ReviewSitesContentUI reviewSitesContentUI);
	List<ReviewSitesContentUI> listSortedReviewSitesContentUI(Map<String, Object> parameterMap);

	void addFlag(QcFlag qcFlag) throws GHNDataAccessException;

	QcFlag getById(int id,String userName) throws GHNDataAccessException;

	void delete(int id,String userName) throws GHNDataAccessException;

	void updateReviewFlag(ReviewSitesContent reviewSitesContent) throws GHNDataAccessException;

	void restoreQcForReview(ReviewSitesContentUI reviewSitesContent);

	ReviewSitesContentUI approveReview(ReviewSitesContentUI reviewSitesContent);

	List<QcFlag> listAll() throws GHNDataAccessException;

	List<QCKpiTagSentimentAnalysis> listAllQc(List<QCKpiTagSentimentAnalysis> qcKpiTagSentimentAnalysis) throws GHNDataAccessException;

	void updateQc(List<QCKpiTagSentimentAnalysisUI> list) throws GHNDataAccessException;

	ReviewSitesContentUI deleteReview(ReviewSitesContentUI reviewSitesContent);

	ReviewSitesContentUI fetchReview(ReviewSitesContentUI reviewSitesContentUI);
	QcFlag getQcById(int id, String userName) throws GHNDataAccessException;

	/**
	 * Two listing variants exist here, while QualityControlService exposes a single
	 * listReviewsForQc that also takes a userType.
	 */
	List<ReviewSitesContentUI> listReviewsForQcAdmin(Map<String, Object> parameterMap) throws GHNDataAccessException;

	List<ReviewSitesContentUI> listReviewsForQcBasic(Map<String, Object> parameterMap) throws GHNDataAccessException;
}
