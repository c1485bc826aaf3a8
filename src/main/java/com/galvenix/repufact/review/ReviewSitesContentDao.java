/*
 * Declares data-access operations for reviews in two shapes: ReviewSitesContent, used by save,
 * batch and processing-queue methods, and ReviewSitesContentUI, returned by listing, inner-page
 * and filter queries. Many methods declare the checked GHNDataAccessException, but others, such as
 * the filter, count and batch-insert methods, declare none and so cannot raise it as a checked
 * exception. Paging uses both start/count and start/end pairs, and the date-range lookups do not
 * all take their two Date arguments in the same order. The interface itself fixes no shared state
 * or call order.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.client.InnerPage;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.OrganizationResponse;
import com.galvenix.repufact.common.ReviewSemanticGraphDto;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysis;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisUI;
import com.galvenix.repufact.industry.LanguageOrganizationMapping;
import com.galvenix.repufact.industry.OrganizationSourceMapping;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ReviewSitesContentDao {

	/**
	 * Takes the whole InnerPage criteria object, as does kpiInnerPageReviewsCount, so a page of
	 * rows and its total count can be requested with the same InnerPage.
	 */
	public List<ReviewSitesContentUI> listKpiReviewsForInnerPage(InnerPage innerPage) throws GHNDataAccessException;
	
	/**
	 * Returns nothing and declares no checked exception, so any highlighting it performs must show
	 * up on the passed review or in storage.
	 */
	public void hightlightKeywords(OrganizationResponse organization, ReviewSitesContentUI review);

	List<ReviewSitesContentUI> export(int fetchRowSize) throws GHNDataAccessException;

	/**
	 * The parameter is the concrete HashMap type, so a caller holding a plain Map must copy it
	 * into a HashMap before calling; flagsForReview has the same requirement.
	 */
	void saveFlag(HashMap<String, Object> flags) throws GHNDataAccessException;

	String flagsForReview(HashMap<String, Object> flags) throws GHNDataAccessException;
	
	ReviewSitesContent getById(int reviewId) throws GHNDataAccessException;

	/**
	 * The bounds are boxed Integer, so null can be passed here, unlike the int-based range
	 * methods; the second bound is named end, not count.
	 */
	List<ReviewSemanticGraphDto> listUnProcessedSemanticReviews(Integer start, Integer end) throws GHNDataAccessException;
	
	/**
	 * Overloaded by the List form further down; this single-DTO form declares
	 * GHNDataAccessException and the List form does not.
	 */
	void updateSemantriaStatus(ReviewSemanticGraphDto semanticGraph) throws GHNDataAccessException;
	
	/**
	 * The signature returns a list rather than void, but it does not fix whether that is the input
	 * list or a new one.
	 */
	List<ReviewSitesContent> save(List<ReviewSitesContent> rows)
			throws GHNDataAccessException;

	List<ReviewSourceKeywordMapping> getSourceKpis(int sourceId);

	/**
	 * Both identifiers are Strings, reviewId first and sourceId second, so swapping them still
	 * compiles.
	 */
	ReviewSitesContentUI getByIds(String reviewId, String sourceId)
			throws GHNDataAccessException;

	void saveBroadcast(ReviewSitesContent review)
			throws GHNDataAccessException;

	List<Integer> sourceReviewIds(int organizationId, int sourceId, Date fromDate, Date toDate)
			throws GHNDataAccessException;

	/**
	 * The dates come as toDate then fromDate, the reverse of sourceReviewIds and
	 * departmentReviewIds; because both are Date, a call that uses the other order compiles
	 * without warning.
	 */
	List<Integer> languageReviewIds(int organizationId, String language,
			Date toDate, Date fromDate) throws GHNDataAccessException;
	List<Integer> departmentReviewIds(int organizationId, int departmentId,
			Date fromDate, Date toDate) throws GHNDataAccessException;
	
	List<ReviewSitesContentUI> getAllReviewForFilter(Map<String,Object> filterList);

	List<ReviewSitesContentUI> getAllReviews();

	void updateSourceVolume();

	void updateLanguageVolume();

	/**
	 * Takes paging and sort arguments but no text or sentiment filter, while innerPageReviewsCount
	 * takes those filters but no paging, so the two signatures do not carry the same criteria.
	 */
	List<ReviewSitesContentUI> listReviewsForInnerPage(int organizationId, int kpiId,
			Date startDate, Date endDate, int startCount, int maxCount,
			String sortColumn, String sortType) throws GHNDataAccessException;

	int innerPageReviewsCount(int organizationId, int kpiId, Date startDate,
			Date endDate, String filterByText, String sentiment) throws GHNDataAccessException;

	int kpiInnerPageReviewsCount(InnerPage innerPage) throws GHNDataAccessException;

	List<ReviewSitesContentUI> listKeywordReviewsForInnerPage(InnerPage innerPage) throws GHNDataAccessException;

	int keywordInnerPageReviewsCount(InnerPage innerPage) throws GHNDataAccessException;

	ReviewSitesContentUI fetchReview(String reviewId) throws GHNDataAccessException;

	List<ReviewSitesContentUI> broadcastedReviews(String broadcastKey) throws GHNDataAccessException;

	List<Integer> reviewIds(int organizationId, Date startDate, Date endDate) throws GHNDataAccessException;

	/**
	 * Returns a primitive float, so there is no null result; the second argument is named
	 * departmentId here.
	 */
	float repufactScoreForReviews(int organizationId, int departmentId) throws GHNDataAccessException;

	List<ReviewSitesContentUI> organizationReviews(int organizationId,
			Date startDate, Date endDate) throws GHNDataAccessException;

	List<ReviewSitesContentUI> kpiReviews(int organizationId, int kpiId,
			Date startDate, Date endDate) throws GHNDataAccessException;

	List<Integer> kpiListReview(int organizationId, int kpiId, Date startDate,
			Date endDate) throws GHNDataAccessException;

	List<Integer> organizationReviewId(int organizationId, Date startDate,
			Date endDate) throws GHNDataAccessException;

	List<ReviewSitesContentUI> kpiReviewsForDepartment(int organizationId,
			int kpiId, int departmentId, Date startDate, Date endDate) throws GHNDataAccessException;

	List<ReviewSitesContentUI> sourceReviews(int organizationId, int sourceId, Date fromDate,
			Date toDate) throws GHNDataAccessException;

	/**
	 * Like languageReviewIds, this takes toDate before fromDate.
	 */
	List<ReviewSitesContentUI> languageReviews(int organizationId, String language,
			Date toDate, Date fromDate) throws GHNDataAccessException;

	List<ReviewSitesContentUI> departmentReviews(int organizationId,
			int departmentId, Date fromDate, Date toDate) throws GHNDataAccessException;

	float repufactScoreForReview(int organizationId, int reviewId) throws GHNDataAccessException;

	List<KpiTagSentimentAnalysisUI> kpiListForReviews(int organizationId, int reviewId) throws GHNDataAccessException;

	float kpiFactorScoreForReviews(int organizationId, int reviewId) throws GHNDataAccessException;

	void updateReviewStatus(ReviewSitesContentUI review);

	/**
	 * start and count are primitive ints, so null is impossible here, unlike
	 * listUnProcessedSemanticReviews.
	 */
	List<ReviewSitesContent> listUnProcessedSymantriaReviews(int start, int count);

	List<ReviewSitesContent> listAllReviews(OrganizationSourceMapping org);

	void wipeHighlightedReviews();

	void wipeHighlightedReview(ReviewSitesContentUI reviewUI);

	List<ReviewSitesContentUI> keywordInnerPageReviews(int organizationId,
			int kpiId, int departmentId, int sourceId, Date fromDate,
			Date toDate);

	void updateTranslatedContent(List<ReviewSitesContent> reviews);

	List<ReviewSitesContent> listReviews(OrganizationSourceMapping org,
			int startCount, int maxCount);

	/**
	 * All three inputs are Strings and the result maps String keys to Integer counts.
	 */
	Map<String, Integer> getAllCountsForFilter(String filterName, String type, String filterValue);

	/**
	 * The Integer result is boxed, so unboxing a null into an int would throw
	 * NullPointerException; the same holds for getReviewCount, getReviewCountByScore and
	 * getFilteredReviewCount.
	 */
	Integer getAllCountsForRespondedFilterEfficiently(String filterName, Map<String, Object> filters);

	void batchInsert(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysises);

	void batchInsertForSemantriaResults(List<KpiTagSentimentAnalysis> kpiTagSentimentAnalysises);

	ReviewSitesContent getLatestReviewFromApi(String businessKey, int sourceId);

	List<ReviewSitesContentUI> departmentReviewsByPolarity(
			int organizationId, int departmentId, Date startDate, Date endDate,
			String polarity) throws GHNDataAccessException;
	ValidationResponse updateMarkRead(List<ReviewSitesContent> rows) throws GHNDataAccessException;

	List<ReviewSitesContentUI> kpiPolarityReviewsForDepartment(
			int organizationId, int kpiId, int departmentId, Date startDate,
			Date endDate, String polarity) throws GHNDataAccessException;

	List<ReviewSitesContentUI> keywordPolarityInnerPageReviews(
			int organizationId, int kpiId, int departmentId, int sourceId,
			Date fromDate, Date toDate, String polarity) throws GHNDataAccessException;

	/**
	 * Decides duplication from separate organization, API review id, source and type values, while
	 * isDuplicateCheck and isDuplicateCheckByApiReviewId take a whole entity.
	 */
	boolean duplicateReview(int organizationId, String apiReviewId, int sourceId, String type) throws GHNDataAccessException;

	/**
	 * This no-argument form returns UI objects, whereas the overload taking an
	 * OrganizationSourceMapping returns ReviewSitesContent entities.
	 */
	List<ReviewSitesContentUI> listAllNewReviews();

	void updateNewReviews(List<ReviewSitesContent> reviews);
	
	List<ReviewSitesContent> listReviewsWithKpis(OrganizationSourceMapping org,
			int startCount, int maxCount);

	List<ReviewSitesContent> listAllNewReviews(OrganizationSourceMapping org);

	/**
	 * Overloaded by a form that takes its date range as two Strings rather than Date values.
	 */
	List<ReviewSitesContent> listAllUnknownReviews();

	List<ReviewSitesContent> getAllReviewsBySourceID(Integer sourceId);

	void updateNormalizedOverallRating(Integer organizationId,
			Integer reviewId, Float rating);

	List<ReviewSourceKeywordMapping> getKpisOfReviews(ReviewSitesContent review);

	boolean isDuplicateCheck(ReviewSitesContent reviewSitesContent);

	boolean isDuplicateCheckByApiReviewId(ReviewSitesContent sitesContent);

	Integer getReviewCount(Map<String, Object> filters);

	Integer getReviewCountByScore(String filterName,
			Map<String, Object> filters);

	List<SourceMasterUI> getReviewCountBySource(String filterName,
			Map<String, Object> filters);

	List<LanguageOrganizationMapping> getReviewCountByLanguage(
			String filterName, Map<String, Object> filters);

	List<ReviewSitesContentUI> getPaginatedReviewForFilter(
			Map<String, Object> filterList);

	List<ReviewSitesContentUI> getFilteredReviewEfficiently(String filterName,
			Map<String, Object> filterList);

	Integer getFilteredReviewCount(String filterName,
			Map<String, Object> filterList);

	/**
	 * Pages with start and count, while listUnProcessedSemanticReviews pages with start and end.
	 */
	List<ReviewSitesContent> listUnProcessedSyntacticReviews(Integer start,Integer count) throws GHNDataAccessException;

	void clearSemantriaReviews(int start, int count);

	void clearBridgeReviews(int start, int count);

	List<ReviewSitesContent> listUnProcessedSyntaticReviewForSwitch(int start,
			int count);

	void batchInsertForSyntacticResults(ReviewSemanticGraphDto semanticGraph);

	/**
	 * Returns integer ids for an int start/end range; getTrecsResultInRange and
	 * getUnProcessedReviews share this shape.
	 */
	List<Integer> getSemantriaResultInRange(int start, int end);
	
	List<Integer> getTrecsResultInRange(int start, int end);

	List<Integer> getUnProcessedReviews(int start, int end);

	void updateSemantriaStatus(List<ReviewSitesContent> reviews);

	/**
	 * reviewId is a boxed Integer and flag a primitive boolean.
	 */
	void setBridgeProcessed(Integer reviewId, boolean flag);

	List<ReviewSitesContent> listAllUnknownReviews(String fromDate, String toDate);
}
