/*
 * Declares review operations that largely mirror ReviewSitesContentDao by name, mostly declaring
 * GHNException where the DAO declares GHNDataAccessException, although getById, save, both
 * updateSemantriaStatus forms and the unprocessed-review listings keep GHNDataAccessException.
 * Several operations come in pairs: a plain form returning the value and an underscore-prefixed
 * form returning ValidationResponse. Some methods take request-style Map<String, String[]>
 * arguments or a User, and others have no same-named DAO method, such as translateReview,
 * setKPITagsForReviews, generateErrorReport, sort and filterReviews. Parameter names and orders
 * sometimes differ from the matching DAO method, so each pair must be read on its own.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.client.InnerPage;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.OrganizationResponse;
import com.galvenix.repufact.common.ReviewSemanticGraphDto;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisUI;
import com.galvenix.repufact.formula.SentimentPolarity;
import com.galvenix.repufact.industry.KpiSourceMapping;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.galvenix.repufact.industry.User;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ReviewSitesContentService {
	
	public void wipeHighlightedReviews();

	public void wipeHighlightedReview(ReviewSitesContentUI reviewUI);
	
	public void hightlightKeywords(OrganizationResponse organization, ReviewSitesContentUI review);
	
	/**
	 * The argument is named trackId here, while the DAO fetchReview names it reviewId;
	 * _fetchReview takes the same String and returns a ValidationResponse instead.
	 */
	public ReviewSitesContentUI fetchReview(String trackId)
			throws GHNException;

	/**
	 * Takes a parameter map plus two separate Strings, pinCode and jobId, and returns a
	 * String-keyed map.
	 */
	public Map<String, Object> getOrganizationDepartments(Map<String, Object> params,String pinCode, String jobId)
			throws GHNException;

	public ValidationResponse _fetchReview(String trackId) throws GHNException;

	public ValidationResponse getReview(Map<String, Object> params)
			throws GHNException;

	public List<ReviewSitesContentUI> export(int fetchRowSize)
			throws GHNException;

	public void saveFlag(HashMap<String, Object> paramsMap)
			throws GHNException;

	/**
	 * Overloaded on the map type: a HashMap<String, Object> argument selects this String-returning
	 * form, while a Map<String, String[]> selects the next one. Because generics are invariant, a
	 * HashMap<String, String[]> goes to the next one too.
	 */
	public String flagsForReview(HashMap<String, Object> paramsMap) throws GHNException;

	public Map<String, Object> flagsForReview(Map<String, String[]> paramsMap)
			throws GHNException;

	public ValidationResponse _flagsForReview(HashMap<String, Object> paramsMap)
			throws GHNException;

	/**
	 * Declares GHNDataAccessException rather than GHNException, as do both updateSemantriaStatus
	 * forms and save below.
	 */
	public ReviewSitesContent getById(int reviewId)
			throws GHNDataAccessException;
	
	public void updateSemantriaStatus(List<ReviewSitesContent> rows) throws GHNDataAccessException;

	public void updateSemantriaStatus(ReviewSemanticGraphDto semanticGraph) throws GHNDataAccessException;
	
	/**
	 * Unlike the DAO save, which takes only the rows, this needs the KPI source mappings and the
	 * organization id as well.
	 */
	public List<ReviewSitesContent> save(List<ReviewSitesContent> rows,List<KpiSourceMapping> kpiMapping,int organizationId)
			throws GHNDataAccessException;

	/**
	 * Takes error rows as String arrays, a path string and an emailId. It returns nothing and
	 * declares no checked exception.
	 */
	public void generateErrorReport(List<String[]> errorRows, String realPathtoUploads, String emailId);

	public List<ReviewSourceKeywordMapping> getSourceKpis(int sourceId);

	/**
	 * Parameter names run source then apiReviewId, while the DAO getByIds runs reviewId then
	 * sourceId. Both are Strings, so passing them straight through compiles whatever their
	 * meaning.
	 */
	public ReviewSitesContentUI getByIds(String source, String apiReviewId);

	public ValidationResponse _getByIds(String reviewId, String action);

	public void saveBroadcast(ReviewSitesContent review);

	public ValidationResponse _saveBroadcast(ReviewSitesContent review);
	
	public List<ReviewSitesContentUI> getAllReviewForFilter(Map<String,Object> filterList);
	
	/**
	 * This form takes an already-fetched list together with the filter and returns a list; the
	 * overload with only the filter returns a ValidationResponse.
	 */
	public List<ReviewSitesContentUI> filterReviews(
			List<ReviewSitesContentUI> filteredReviews, ReviewFilterUI filter);
	
	public ValidationResponse filterReviews(ReviewFilterUI filter);

	public List<ReviewSitesContentUI> getAllReviews();

	/**
	 * Takes pageNumber and pageSize, whereas the DAO method of the same name takes startCount and
	 * maxCount.
	 */
	public List<ReviewSitesContentUI> listReviewsForInnerPage(int organizationId, int kpiId,
			Date startDate, Date endDate, int pageNumber, int pageSize,
			String sortColumn, String sortType) throws GHNException;

	public int innerPageReviewsCount(int organizationId, int kpiId,
			Date startDate, Date endDate, String filterByText, String sentiment) throws GHNException;

	public List<ReviewSitesContentUI> listKpiReviewsForInnerPage(InnerPage innerPage) throws GHNException;

	public int kpiInnerPageReviewsCount(InnerPage innerPage) throws GHNException;

	public List<ReviewSitesContentUI> listKeywordReviewsForInnerPage(InnerPage innerPage) throws GHNException;

	public int keywordInnerPageReviewsCount(InnerPage innerPage) throws GHNException;

	public void updateSourceVolume();

	public void updateLanguageVolume();
	
	public List<ReviewSitesContentUI> broadcastedReviews(String businessKey) throws GHNException;

	public List<Integer> reviewIds(int organizationId, Date startDate, Date endDate) throws GHNException;

	/**
	 * The second argument is named kpiId here but departmentId in the DAO method of the same name.
	 */
	public float repufactScoreForReviews(int organizationId, int kpiId) throws GHNException;

	public List<ReviewSitesContentUI> organizationReviews(int organizationId,
			Date startDate, Date endDate) throws GHNException;

	public List<ReviewSitesContentUI> kpiReviews(int organizationId, int kpiId,
			Date startDate, Date endDate) throws GHNException;

	public List<ReviewSitesContentUI> kpiReviewsForDepartment(int organizationId,
			int kpiId, int departmentId, Date startDate, Date endDate) throws GHNException;

	public List<ReviewSitesContentUI> sourceReviews(int organizationId, int sourceId, Date fromDate,
			Date toDate) throws GHNException;

	/**
	 * As in the DAO, toDate comes before fromDate.
	 */
	public List<ReviewSitesContentUI> languageReviews(int organizationId, String language,
			Date toDate, Date fromDate) throws GHNException;

	public List<ReviewSitesContentUI> departmentReviews(int organizationId,
			int departmentId, Date fromDate, Date toDate) throws GHNException;

	public float repufactScoreForReview(int organizationId, int reviewId) throws GHNException;

	public List<KpiTagSentimentAnalysisUI> kpiListForReviews(int organizationId, int reviewId) throws GHNException;

	public float kpiFactorScoreForReviews(int organizationId, int reviewId) throws GHNException;

	public ValidationResponse sort(Map<String, String[]> parameters);

	/**
	 * Needs a User as well as the review and returns a ValidationResponse, while the DAO
	 * updateReviewStatus takes only the review and returns void.
	 */
	public ValidationResponse updateReviewStatus(ReviewSitesContentUI reviewUI,User user);

	public List<ReviewSitesContent> listUnProcessedSymantriaReviews(int start,
			int count);
	
	public List<ReviewSitesContent> listAllReviews(OrganizationSourceMapping org);

	public List<ReviewSitesContentUI> keywordInnerPageReviews(int organizationId,int kpiId, int departmentId, int sourceId, Date fromDate, Date toDate) throws GHNException;

	public void updateTranslatedContent(List<ReviewSitesContent> reviews);

	public List<ReviewSitesContent> listReviews(
			OrganizationSourceMapping org, int startCount, int maxCount);

	List<KpiSourceMapping> getKpiSourceMappings(int organizationId);

	public ReviewSitesContent getLatestReviewFromApi(String businessKey,
			int sourceId);

	public List<ReviewSitesContentUI> departmentReviewsByPolarity(
			int organizationId, int departmentId, Date fromDate, Date toDate,
			String polarityName) throws GHNException;

	public List<ReviewSitesContentUI> kpiPolarityReviewsForDepartment(
			int organizationId, int kpiId, int departmentId, Date fromDate,
			Date toDate, String polarityName) throws GHNException;

	public List<ReviewSitesContentUI> keywordPolarityInnerPageReviews(
			int organizationId, int kpiId, int departmentId, int sourceId,
			Date fromDate, Date toDate, String polarity) throws GHNException;
	
	public ValidationResponse updateMarkRead(List<ReviewSitesContent> rows) throws GHNException;

	/**
	 * Names and order differ from the DAO duplicateReview (organizationId, apiReviewId, sourceId,
	 * type). Both signatures are int, String, int, String, so a positional pass-through compiles
	 * regardless of which value goes where.
	 */
	public boolean duplicateReview(int sourceId, String businessKey,
			int reviewId, String polarity) throws GHNException;

	public List<ReviewSitesContentUI> listAllNewReviews();

	public void updateNewReviews(List<ReviewSitesContent> reviews);

	public ReviewSitesContent translateReview(ReviewSitesContent review);

	/**
	 * Takes the reviews, the KPI mappings, an organization id and a list of SentimentPolarity
	 * values, and returns nothing, so any tags it sets must land on the passed reviews or
	 * elsewhere.
	 */
	public void setKPITagsForReviews(List<ReviewSitesContent> reviews,
			List<KpiSourceMapping> mappings,int organizationId,List<SentimentPolarity> sentimentPolarities);

	public void batchInsertKPITags(List<ReviewSitesContent> reviews);
	
	public List<ReviewSitesContent> listReviewsWithKpis(
			OrganizationSourceMapping org, int startCount, int maxCount);

	public List<ReviewSitesContent> listAllNewReviews(OrganizationSourceMapping org);

	public List<ReviewSitesContent> listAllUnknownReviews();

	public List<ReviewSitesContent> getAllReviewsBySourceID(Integer sourceId);

	public void updateNormalizedOverallRating(Integer organizationId,
			Integer reviewId ,Float overallRating);

	public List<ReviewSourceKeywordMapping> getKpisOfReviews(
			ReviewSitesContent review);

	/**
	 * Returns a boxed Float, so a null result is possible at the type level.
	 */
	public Float getMaxOverallRating(ReviewSitesContent review);

	public boolean isDuplicateCheck(ReviewSitesContent review);
	
	public boolean isDuplicateCheckByApiReviewId(ReviewSitesContent review);

	public List<ReviewSitesContentUI> getPaginatedReviewForFilter(
			Map<String, Object> filterList);

	public List<ReviewSitesContentUI> filterReviewsEfficiently(String filterName,
			Map<String, Object> filterParams);

	public Integer getAllReviewCountForFilter(Map<String, Object> filterList);

	/**
	 * Both bounds are boxed Integers named start and end.
	 */
	public List<ReviewSemanticGraphDto> listUnProcessedSemanticReviews(Integer start,Integer end) throws GHNDataAccessException;
	
	/**
	 * Spelled Syntatic here, while the DAO method is listUnProcessedSyntacticReviews and its
	 * second argument is named count, not end.
	 */
	public List<ReviewSitesContent> listUnProcessedSyntaticReviews(Integer start,Integer end) throws GHNDataAccessException;

	public void clearSemantriaReviews(int start, int count);

	public void clearBridgeReviews(int start, int count);

	public List<ReviewSitesContent> listUnProcessedSyntaticReviewForSwitch(int start, int count);
	
	/**
	 * The second argument is named limit here, while the DAO counterparts name it end; the same
	 * holds for getSemantriaResultInRange and getUnProcessedReviews.
	 */
	public List<Integer> getTrecsResultInRange(int start, int limit);

	public List<Integer> getSemantriaResultInRange(int start, int limit);
	
	public List<Integer> getUnProcessedReviews(int start, int limit);

	public void setBridgeProcessed(Integer id, boolean flag);

	/**
	 * The range arrives as two Strings, from and to, not Date values.
	 */
	public List<ReviewSitesContent> listAllUnknownReviews(String from, String to);
	
}
