/*
 * Declares the queries a dashboard layer calls for one organization: scores and their change,
 * sentiment and polarity counts, review volumes, and breakdowns by source, language, KPI,
 * department and keyword, plus popup series, competitor lists and flagging with a reason. Most
 * methods take an organization id and a from/to Date pair, but where these sit in the argument
 * list varies between methods, so each call must follow its own signature. Many methods instead
 * take a HashMap of named filters. Every method declares GHNException except
 * getDepartmentKpiPolarityCount, which declares GHNDataAccessException.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.KpiPolarity;
import com.galvenix.repufact.common.OrganizationResponse;
import com.galvenix.repufact.common.SocialMentionsDTO;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.ScoreIndicator;
import com.galvenix.repufact.industry.ClientCompetitorMappingUI;
import com.galvenix.repufact.industry.DepartmentsUI;
import com.galvenix.repufact.industry.Keyword;
import com.galvenix.repufact.industry.KeywordKpiMapping;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.galvenix.repufact.review.ReviewSitesContentUI;
import com.galvenix.repufact.review.SocialMention;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface DashboardService {
	
	/**
	 * Overloaded with the six-argument getKeywordPolaritiesCounts, which adds kpiId, departmentId
	 * and keywordId after organizationId, in that order.
	 */
	Map<String,Object> getKeywordPolaritiesCounts(Date fromDate, Date toDate, int organizationId) throws GHNException; 
	Map<String, Object> getRepufactorWithChange(Date fromDate, Date toDate, int organizationId) throws GHNException;
	/**
	 * Same parameters as getRepufactorWithChange plus a trailing KPI id; both return Map<String,
	 * Object>, whose keys are chosen by the implementation.
	 */
	Map<String, Object> getKpiRepufactorWithChange(Date fromDate, Date toDate, int organizationId, int firstKpiId) throws GHNException;

	/**
	 * Takes the dates before organizationId, while getAverageKpiRepufactor just below takes
	 * organizationId first and the dates last; both Date arguments share a type, so swapping from
	 * and to compiles without error.
	 */
	float getAverageRepufactor(Date dateTimeFrom, Date dateTimeTo, int organizationId) throws GHNException;

	/**
	 * organizationId and industryKpiId are both int, so passing them in the wrong order also
	 * compiles; organizationId comes first here.
	 */
	float getAverageKpiRepufactor(int organizationId, int industryKpiId, Date dateTimeFrom, Date dateTimeTo) throws GHNException;

	/**
	 * The three int ids after the dates go in the order organizationId, departmentFactoridId,
	 * kpiId; getAverageKpiDepartmentRepufactor uses the same order but returns one float instead
	 * of a list of ScoreIndicator.
	 */
	List<ScoreIndicator> getByDateRengeAndKpiDepartmentId(Date fromDate, Date toDate, int organizationId, int departmentFactoridId, int kpiId) throws GHNException;

	float getAverageKpiDepartmentRepufactor(Date dateTimeFrom, Date dateTimeTo, int organizationId, int departmentFactoridId, int kpiId)throws GHNException;
	/**
	 * getSentimentCounts and getSentimentConts are separate methods, not overloads of one name;
	 * the second adds a departmentId.
	 */
	Map<String, Object> getSentimentCounts(Date fromDate,Date toDate,int organizationId) throws GHNException;
	Map<String, Object> getSentimentConts(Date fromDate, Date toDate, int organizationId, int departmentId) throws GHNException;
	/**
	 * Accepts a List of department ids rather than one id and returns DepartmentFacotorDTO
	 * objects, which carry per-department polarity counts among other fields.
	 */
	List<DepartmentFacotorDTO> getSentimentDetails(Date fromDate, Date toDate, int organizationId, List<Integer> departmentId) throws GHNException;
	/**
	 * Takes an OrganizationSourceMapping object instead of the separate organization id and source
	 * id that the other source methods take.
	 */
	int getReviewSorceCount(Date dateTimeFrom, Date dateTimeTo,OrganizationSourceMapping sourceId) throws GHNException;
	
	/**
	 * Returns Map<String, Float>, while the repufactor and source change methods return
	 * Map<String, Object>, so values read from this one need no cast.
	 */
	public Map<String, Float> getDepartmentFactorWithChange(Date fromDate, Date toDate, int organizationId, int departmentId) throws GHNException;
	/**
	 * _getPerDayReviewCount has the identical parameter list and return type; the two are distinct
	 * methods, and callers choose between them by name only.
	 */
	List<Date> getPerDayReviewCount(Date fromDate, Date toDate, int organizationId) throws GHNException;
	List<Date> _getPerDayReviewCount(Date fromDate, Date toDate, int organizationId) throws GHNException;
	/**
	 * Overloaded on the date argument: this form takes a single String, the next form a Date
	 * range; how the String is read is set by the implementation.
	 */
	int getReviewCount(String Date, int organizationId) throws GHNException;
	int getReviewCount(Date fromDate, Date toDate, int organizationId) throws GHNException;
	Map<String, Object> getReviewConts(Date fromDate,Date toDate,int organizationId) throws GHNException;
	/**
	 * getTotalReviewCounts, getReviewCount(Date, Date, int) and getReviewCountTotalReference share
	 * the parameter types (Date, Date, int) and return int; they are separate queries told apart
	 * only by name.
	 */
	int getTotalReviewCounts(Date fromdate,Date toDate, int organizationId) throws GHNException;
	float getAverageDepartmentFactor(int organizationId, int departmentId, Date dateTimeFrom, Date dateTimeTo) throws GHNException;
	List<ScoreIndicator> getScoreIndicatorsForDepartmentFacotor(int organizationId, int departmentId, Date dateTimeFrom,Date dateTimeTo) throws GHNException;
	Map<String, Float> getReviewCountWithChange(Date fromdate, Date toDate, int organizationId) throws GHNException;
	float getReviewCountValue(Date dateTimeFrom, Date dateTimeTo, int organizationId) throws GHNException;
	public List<ClientCompetitorMappingUI> listAllCompetitor(int organizationId) throws GHNException;
	/**
	 * Overloaded: the four-argument form narrows the KPI polarity list by a trailing departmentId.
	 */
	List<KpiPolarity> getKpiPolarityCount(Date dateTimeFrom, Date dateTimeTo,int organizationId) throws GHNException;
	List<KpiPolarity> getKpiPolarityCount(Date dateTimeFrom, Date dateTimeTo,	int organizationId, int departmentId)throws GHNException;
	int getReviewCountTotalReference(Date fromDate,Date toDate, int organizationId) throws GHNException;
	
	/**
	 * Overload that adds departmentIndexId after organizationId.
	 */
	int getReviewCountTotalReference(Date fromDate, Date toDate, int organizationId, int departmentIndexId) throws GHNException;
	/**
	 * Takes a search string and a base-language string, with no organization id.
	 */
	List<OrganizationResponse> listOrganizations(String searchText, String baseLanguage) throws GHNException;
	Map<String, Object> getSourceFactorWithChange(Date fromDate, Date toDate, int organizationId, int sourceId) throws GHNException;
	/**
	 * Returns a boxed Float, as does getAverageSourcefactor, so the declared type allows null;
	 * unboxing such a result into a float at the call site would throw NullPointerException.
	 */
	Float getReviewSourceFactor(int organizationId, int reviewSourceId) throws GHNException;
	Float getAverageSourcefactor(Date dateTimeFrom, Date dateTimeTo, int organizationId, int sourceId) throws GHNException;
	float getAverageKpiFactor(int organizationId, int industryKpiId, Date dateTimeFrom, Date dateTimeTo) throws GHNException;
	/**
	 * Four ints in a row (organizationId, departmentIndexId, kpiId, industryKeywordId) come before
	 * the dates, so the compiler cannot catch ids given in the wrong order.
	 */
	float getAverageKeywordFactor(int organizationId, int departmentIndexId, int kpiId, int industryKeywordId, Date dateTimeFrom, Date dateTimeTo) throws GHNException;
	public List<ScoreIndicator> getScoreIndicatorsForKpiFacotor(int organizationId, int kpiId, Date dateTimeFrom,Date dateTimeTo) throws GHNException;
	public List<KpiPolarity> listOfKpiId(Date dateTimeFrom, Date dateTimeTo,int organizationId) throws GHNException;
	public List<ScoreIndicator> getByDateRengeAndKpiId(Date fromDate, Date toDate, int organizationId, int kpiId)throws GHNException;
	List<ScoreIndicator> getByDateRengeAndKeywordId(Date fromDate, Date toDate, int organizationId, int departmentId, int kpiId, int keywordId) throws GHNException;
	Map<String, Object>getSourcePolarityCounts(Date fromDate, Date toDate, int organizationId, int sourceId) throws GHNException;
	int getReviewVolumeForSource(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNException;
	List<ReviewSitesContentUI> getReviewDetailsForSource(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNException;
	List<Keyword> listAll(int organizationId, int kpiId, Date dateFrom, Date dateTo)throws GHNException;
	List<KeywordKpiMapping> getKeywordId(int industryKeywordIndexId)throws GHNException;
	String getKeywordName(int keywordId)throws GHNException;
	/**
	 * Overloaded with the three-argument getPolaritiesCounts; this form adds kpiId then
	 * departmentId, the reverse of the department-then-KPI order in
	 * getByDateRengeAndKpiDepartmentId.
	 */
	Map<String, Object> getPolaritiesCounts(Date fromDate, Date toDate, int organizationId, int kpiId, int departmentId) throws GHNException;
	Map<String, Object> getKeywordPolaritiesCounts(Date fromDate, Date toDate, int organizationId, int kpiId, int departmentId,
			int keywordId)throws GHNException;
	float getRepufactScore(Date fromdate,Date todate,int organizationId)throws GHNException;
	/**
	 * Overloaded: a single int department id yields a float score, while a List of ids yields
	 * DepartmentFacotorDTO objects.
	 */
	float getDepartmentfactScore(Date fromdate,Date todate,int organizationId,int departmentIndexId)throws GHNException;
	public List<DepartmentFacotorDTO> getDepartmentfactScore(Date fromdate, Date todate, int organizationId, List<Integer> departmentIndexId)throws GHNException;
	/**
	 * Overloaded: with a trailing kpiId it returns one KpiPolarity; without it, a List of
	 * KpiPolarity.
	 */
	public KpiPolarity getOrganizationKpiPolarityCount(int organizationId, Date fromDate, Date toDate,int kpiId) throws GHNException;
	List<KpiPolarity> getOrganizationKpiPolarityCount(int organizationId, Date fromDate, Date toDate) throws GHNException;
	/**
	 * The only method declaring GHNDataAccessException rather than GHNException; it takes two int
	 * ids after the dates, indexId then industryKpiId.
	 */
	KpiPolarity getDepartmentKpiPolarityCount(int organizationId, Date fromDate, Date toDate, int indexId,int industryKpiId)throws GHNDataAccessException ;
	List<DepartmentsUI> keywordAnalysis(int organizationId, Date fromDate, Date toDate) throws GHNException;
	Map<String,Object> getPolaritiesCounts(Date fromDate, Date toDate,int organizationId)throws GHNException;
	float getKpiRepufatScore(Date fromdate,Date todate,int organizationId,int KpiId)throws GHNException;
	float getSourceRepufactScore(Date fromdate,Date todate,int organizationId,int sourceId)throws GHNException;
	/**
	 * Narrows by a keyword name String instead of the keyword id used by the six-argument
	 * getKeywordPolaritiesCounts.
	 */
	Map<String, Object> getKeywordNamePolaritiesCounts(Date fromDate, Date toDate, int organizationId, int kpiId, int departmentId, String name)throws GHNException;
	/**
	 * The interface fixes only that filters is a HashMap from String to Object, so a Map of
	 * another type cannot be passed; the keys expected are defined by the implementation.
	 */
	List<com.galvenix.repufact.common.ReviewCount> getAllReviewsPerDay(HashMap<String, Object> filters)throws GHNException;
	List<Map<String, Object>> getRepufactorValuesForPopup(HashMap<String, Object> filters)throws GHNException;
	List<Map<String, Object>> getPositiveSentimentValuesForPopup(HashMap<String, Object> filters)throws GHNException;
	List<Map<String, Object>> getNegativeSentimentValuesForPopup(HashMap<String, Object> filters)throws GHNException;	
	List<Map<String, Object>> getNeutralSentimentValuesForPopup(HashMap<String, Object> filters)throws GHNException;
	List<Map<String, Object>> getReviewCountPopupValues(HashMap<String, Object> filters)throws GHNException;
	/**
	 * getKpiPolarityValuesPopUp and kpiPolarityValuesPopUp share the same parameter and return
	 * types and are distinct methods.
	 */
	public List<Map<String, Object>> getKpiPolarityValuesPopUp(HashMap<String, Object> filters)throws GHNException;
	public List<Map<String, Object>> kpiPolarityValuesPopUp(HashMap<String, Object> filters)throws GHNException;
	List<OrganizationResponse> getOrganizationsByLoggedInUserRole(String searchText, String tokenauthorizeUserName)throws GHNException;
	List<OrganizationResponse> getOrganizationsByLoggedInUserRoleForBasicQC(String searchText, String tokenauthorizeUserName)throws GHNException;
	List<TradeSourceDTO> getTradeSourceData(HashMap<String, Object> filters)throws GHNException;
	List<SocialMentionsDTO> getSocialMentions(HashMap<String, Object> filters)throws GHNException;
	List<ClientCompetitorMappingUI> getCompetitorsWithRanking(HashMap<String, Object> filters)throws GHNException;
	List<DepartmentFacotorDTO> getDepartmentFactors(HashMap<String, Object> filters)throws GHNException;
	List<Map<String, Object>> getDepartmentFactorValuesForPopup(HashMap<String, Object> filters)throws GHNException;
	List<KpiPolarity> getKpiPolarities(HashMap<String, Object> filters)throws GHNException;
	List<TradeSourceDTO> getTradeSourceDataForPopup(HashMap<String, Object> filters)throws GHNException;
	List<SocialMentionsDTO> getSocialMentionsPopUpData(HashMap<String, Object> filters)throws GHNException;
	List<SocialMention> getDashboardSocialMentions(HashMap<String, Object> filters)throws GHNException;
	List<SocialMention> getUpdatedDashboardSocialMentions(HashMap<String, Object> filters)throws GHNException;
	List<SocialMention> getDashboardSocialMentionsAdminQC(HashMap<String, Object> filters)throws GHNException;
	/**
	 * Takes a Map rather than a HashMap, unlike the other filter-based methods, so any Map
	 * implementation is accepted here.
	 */
	List<SocialMentionsDTO> getMappedSocialMediaSourcesForOrganization(Map<String, Object> params) throws GHNException;
	List<LanguageFactorDTO> getLanguageVolumes(int organizationId, Date dateTimeFrom, Date dateTimeTo) throws GHNException; 
	Map<String, Object> getLanguagePolarityCounts(int organizationId, Date fromDate, Date toDate,String languageCode) throws GHNException;
	/**
	 * The language methods identify the language by a String code; getReviewLanguageFactor below
	 * takes an int second argument and a String third one.
	 */
	float getLanguageFactor(int organizationId,Date fromDate, Date toDate, String languageCode) throws GHNException;
	Map<String, Object> getLanguagefactorWithChange(int organizationId, Date fromDate, Date toDate, String languageCode) throws GHNException;
	public int findLanguageVolume(int organizationId, Date fromDate, Date toDate, String languageCode) throws GHNException;
	public List<ReviewSitesContentUI> getReviewsForLanguage(int organizationIndexId, Date fromDate, Date toDate,
	        String languageCode) throws GHNException;
	Float getReviewLanguageFactor(int organizationId,
	        int repufactorDashboardLanguageFactorRequestTO, String languageShortName) throws GHNException;
	/**
	 * Takes the target as a boxed Float percentage and returns a ValidationResponse rather than a
	 * number.
	 */
	public ValidationResponse getRepufactorTargetPercentage(int organizationId,
	        Float repuFactorAimInPercentage) throws GHNException;
	public ValidationResponse getDepartmentPerformanceIndicators(HashMap<String, Object> filters) throws GHNException;
	List<KpiPolarity> getKpisForDepartment(int organizationId,int departmentId,Date dateFrom,Date dateTo) throws GHNException;
	List<KpiPolarity> getKpisForOrganization(HashMap<String, Object> filters) throws GHNException;
	List<KpiFactorDTO> getKpiRepufactorScore(HashMap<String, Object> filters) throws GHNException;
	public List<DepartmentFacotorDTO> getAllDepartmentRelatedData(HashMap<String, Object> filters)throws GHNException;;
	public ValidationResponse getAllKpiRelatedData(HashMap<String, Object> filters)throws GHNException;;
	/**
	 * The three flagging methods return nothing and take the filters map plus a free-text reason
	 * String; they differ only by name.
	 */
	public void addingResionForFlaging(HashMap<String, Object> filters,String reason)throws GHNException;
	public void addingResionForFlagingAdminQC(HashMap<String, Object> filters,String reason)throws GHNException;
	public void addingResionForRejectFlagingAdminQC(HashMap<String, Object> filters,String reason)throws GHNException;
	public Map<String, Object> getReviewsCounts(Date fromDate,Date toDate,int organizationId) throws GHNException;
	/**
	 * Overload of getScoreIndicatorsForDepartmentFacotor that takes a List of department ids and
	 * returns a Map from Integer to ScoreIndicator lists instead of a single list.
	 */
	public  Map<Integer, List<ScoreIndicator>> getScoreIndicatorsForDepartmentFacotor(int organizationId,List<Integer> departmentIds,Date dateTimeFrom, Date dateTimeTo) throws GHNException;

}
