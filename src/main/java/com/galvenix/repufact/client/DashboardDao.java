/*
 * Declares the read operations behind dashboard figures for an organization: score indicator
 * series, sentiment and polarity counts, review counts and volumes, and figures narrowed by
 * department, KPI, keyword, source or language, most over a from/to Date window. Overloads differ
 * by parameter list. Batch variants take lists of ids and return lists or maps keyed by Integer,
 * so one call replaces many. Each method declares GHNDataAccessException. Argument order varies:
 * some methods take the dates first, others take the organization first.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.KpiPolarity;
import com.galvenix.repufact.common.OrganizationResponse;
import com.galvenix.repufact.formula.OrganizationAverageScore;
import com.galvenix.repufact.formula.ScoreIndicator;
import com.galvenix.repufact.industry.ClientCompetitorMappingUI;
import com.galvenix.repufact.industry.DepartmentsUI;
import com.galvenix.repufact.industry.Keyword;
import com.galvenix.repufact.industry.KeywordKpiMapping;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.galvenix.repufact.review.ReviewSitesContentUI;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Methods without the public modifier are still public, as all interface methods are.
 */
public interface DashboardDao {

	/**
	 * Dates come first here, then ids. Compare with getScoreIndicatorsForDepartmentFacotor, which
	 * takes ids first, before reordering arguments, since swapped values of the same type still
	 * compile.
	 */
	public List<ScoreIndicator> getByDateRengeAndOrgId(Date from,Date to, int organizationId) throws GHNDataAccessException;

	public List<ScoreIndicator> getByDateRengeAndKpiId(Date from,Date to, int organizationId, int kpiId) throws GHNDataAccessException;

	public List<ScoreIndicator> getByDateRengeAndKpiDepartmentId(Date from, Date to, int organizationId, int departmentId, int kpiId) throws GHNDataAccessException;

	public List<ScoreIndicator> getByDateRengeAndKeywordDepartmentId(Date from, Date to, int organizationId, int departmentId, int kpiId, int keywordId) throws GHNDataAccessException;

	public Map<String, Object> getSentimentCounts(Date from, Date to, int organizationId) throws GHNDataAccessException;
	
	/**
	 * getSentimentConts is a separate method from getSentimentCounts above: its name differs by
	 * one letter and it takes an extra departmentId.
	 */
	public Map<String, Object> getSentimentConts(Date from, Date to, int organizationId, int departmentId) throws GHNDataAccessException;
	
	/**
	 * No import names DepartmentFacotorDTO, so it resolves to a type in this package; the same
	 * holds for LanguageFactorDTO.
	 */
	List<DepartmentFacotorDTO> getSentimentDetails(Date from, Date to, int organizationId,List<Integer> departmentIds) throws GHNDataAccessException;
	
	public Map<String, Object> getPolaritiesCounts(Date from, Date to, int organizationId,int departmentId,int kpiId) throws GHNDataAccessException;
	
	public Map<String, Object> getKeywordPolaritiesCounts(Date from, Date to, int organizationId,int departmentId,int kpiId,int keywordId) throws GHNDataAccessException;
	
	/**
	 * This overload of getKeywordPolaritiesCounts takes only the organization and window, with no
	 * department, KPI or keyword filter.
	 */
	public Map<String, Object> getKeywordPolaritiesCounts(Date from, Date to, int organizationId) throws GHNDataAccessException;
	
	public int getReviewSorceCount(Date from, Date to,OrganizationSourceMapping organizationSourceMapping) throws GHNDataAccessException;
	
	/**
	 * Returns a boxed Float, as do getReviewSourceFactor and getReviewLanguageFactor, unlike the
	 * primitive float of getSourceRepufactScore. Assigning a null result to a float throws
	 * NullPointerException during unboxing.
	 */
	public Float getAverageSourcefactor(Date from, Date to, int organizationId, int sourceId) throws GHNDataAccessException;
	
	public Float getReviewSourceFactor(int organizationId,int sourceId) throws GHNDataAccessException;
	
	public int getReviewVolumeForSource(int organizationId,int sourceId,Date from,Date to) throws GHNDataAccessException;

	public List<ReviewSitesContentUI> getReviewDetailsForSource(int organizationId,int sourceId,Date from,Date to) throws GHNDataAccessException;
	
	public List<Date> getPerDayReviewCount(Date from,Date to,int organizationId) throws GHNDataAccessException;
	
	/**
	 * Has the same parameters and return type as getPerDayReviewCount; only the leading underscore
	 * tells them apart, so choose by name with care.
	 */
	public List<Date> _getPerDayReviewCount(Date from,Date to,int organizationId) throws GHNDataAccessException;
	
	/**
	 * Overloaded on either a String source or a date window; the String form takes no dates.
	 */
	public int getReviewCount(String source,int organizationId) throws GHNDataAccessException;
	
	public int getReviewCount(Date from,Date to,int organizationId) throws GHNDataAccessException;

	public List<KeywordKpiMapping> getKeywordId(int organizationId) throws GHNDataAccessException;
	
	public String getKeywordName(int keywordId)throws GHNDataAccessException;
	
	public Map<String, Object> getReviewCounts(Date from, Date to, int organizationId) throws GHNDataAccessException;
	
	public int getTotalReviewCounts(Date from, Date to, int organizationId) throws GHNDataAccessException;
	
	/**
	 * Takes the organization and department first and the dates last, the reverse of
	 * getScoreIndicatorsForSourceFacotor below.
	 */
	public List<ScoreIndicator> getScoreIndicatorsForDepartmentFacotor(int organizationId,int departmenId,Date from,Date to)throws GHNDataAccessException;
	
	public List<ScoreIndicator> getScoreIndicatorsForKpiFacotor(int organizationId,int kpiId,Date from,Date to)throws GHNDataAccessException;
	
	public List<ScoreIndicator> getScoreIndicatorsForSourceFacotor(Date from, Date to, int organizationId, int sourceId) throws GHNDataAccessException;
	
	List<KpiPolarity> getKpiPolarityCount(Date from, Date to, int organizationid) throws GHNDataAccessException;
	
	public List<KpiPolarity> getKpiPolarityCount(Date from, Date to, int organizationId, int departmentId)throws GHNDataAccessException;
	
	public List<Map<String, Object>> getDistinctKPINameAndId(int organizationId,int departmentId,Date from, Date to)throws GHNDataAccessException;
	
	public List<Map<String, Object>> getDistinctKPINameAndId(int organizationId,Date from, Date to)throws GHNDataAccessException;
	
	public List<ClientCompetitorMappingUI> listAllCompetitor(int clientId) throws GHNDataAccessException; 
	
	public int getReviewCountTotalReference(Date from, Date to, int organizationId)throws GHNDataAccessException;
	
	public int getReviewCountTotalReference(Date from, Date to, int organizationId,int departmentId)throws GHNDataAccessException;
	
	List<OrganizationResponse> listOrganizations(int clientId) throws GHNDataAccessException;
	
	List<KpiPolarity> listOfKpiId(Date from, Date to, int organizationid)throws GHNDataAccessException;
	
	public Map<String, Object> getSourcePolarityCounts(Date from, Date to, int organizationId, int sourceId) throws GHNDataAccessException;
	
	List<Keyword> listAll(int organizationId,int depertmentId,Date from , Date to)throws GHNDataAccessException;

	public float getRepufactScore(Date fromDate, Date toDate,int organizationId) throws GHNDataAccessException;

	public float getDepartmentfactScore(Date fromDate, Date toDate,int organizationId,int deprtmentId) throws GHNDataAccessException;

	/**
	 * Batch form of getDepartmentfactScore: it takes many department ids and returns a list of
	 * DepartmentFacotorDTO instead of one float.
	 */
	List<DepartmentFacotorDTO> getDepartmentfactScore(Date fromDate, Date toDate, int organizationId,List<Integer> deprtmentIds)
			throws GHNDataAccessException;

	/**
	 * There are three overloads: this one, with a polarityId, returns a single KpiPolarity; the
	 * next returns a list for one organization; the last takes many organization ids.
	 */
	public KpiPolarity getOrganizationKpiPolarityCount(int organozationId, Date fromDate, Date toDate, int polarityId)throws GHNDataAccessException;
	
	List<KpiPolarity> getOrganizationKpiPolarityCount(int organizationid, Date fromDate, Date toDate)throws GHNDataAccessException;
	
	List<KpiPolarity> getOrganizationKpiPolarityCount(List<Integer> organizationids, Date fromDate, Date toDate)throws GHNDataAccessException;
	
	KpiPolarity getDepartmentKpiPolarityCount(int organizationId, Date fromDate, Date toDate,int polarityId,int departmentId)throws GHNDataAccessException;
	
	List<DepartmentsUI> keywordAnalysis(int kpiId,Date fromDate,Date toDate)throws GHNDataAccessException;
	
	Map<String, Object> getPolaritiesCounts(Date from, Date to, int organizationId) throws GHNDataAccessException;

	float getKpiRepufatScore(Date fromDate, Date toDate, int organizationId, int kpi) throws GHNDataAccessException;

	float getSourceRepufactScore(Date fromDate, Date toDate, int organizationId, int sourceId) throws GHNDataAccessException;
	
	List<LanguageFactorDTO> getLanguageVolumes(int id, Date from, Date to) throws GHNDataAccessException;

	/**
	 * Language methods key on languageName as a String rather than an id; getReviewLanguageFactor
	 * below takes both.
	 */
	Map<String, Object> getLanguagePolarityCounts(int organizationId, Date from, Date to, String languageName)throws GHNDataAccessException;

	float getLanguageFactor(int organizationId, Date from, Date to, String languageName)throws GHNDataAccessException;
	
	int findLanguageVolume(int organizationId,Date fromDate,Date toDate,String languageName) throws GHNDataAccessException;
	
	List<ReviewSitesContentUI> getReviewsForLanguage(int organizationId, Date from, Date to, String languageName) throws GHNDataAccessException;
	
	Float getReviewLanguageFactor(int organizationId,int languangeId,String languageName) throws GHNDataAccessException;

	Map<String, Object> getKeywordNamePolaritiesCounts(Date from, Date to, int organizationId, int departmentId,int kpiId, String keywordName) throws GHNDataAccessException;
	
	int getKpiCountForDepartment(Date fromDate, Date toDate, int organizationId,int departmentId, int kpiId)throws GHNDataAccessException;
	
	
	int getKpiCountForOrganization(Date fromDate, Date toDate, int organizationId,int kpiId)throws GHNDataAccessException;
	
	float getAverageKpiFactor(int organizationId,int kpiId,Date fromDate,Date toDate)throws GHNDataAccessException;

	/**
	 * Batch form that takes lists of organization ids and KPI ids and returns
	 * OrganizationAverageScore rows instead of one float.
	 */
	List<OrganizationAverageScore> getAverageKpiFactor(List<Integer> organizationId, List<Integer> kpiId,
			Date fromDate, Date toDate)throws GHNDataAccessException;
	
	List<OrganizationAverageScore> getScoreIndicatorsForKpiFacotor(List<Integer> organizationId,List<Integer> kpiId,Date from,Date to)throws GHNDataAccessException;

	List<ScoreIndicator> getScoreIndicatorsForKpiFacotorGroupByKpi(int organizationId, List<Integer> kpiIds,
			Date from, Date to) throws GHNDataAccessException;

	/**
	 * Returns results grouped under Integer keys, so a caller can look entries up instead of
	 * scanning a list; getKpiPolarityCountAsMap and getSentimentContsAsMap work the same way.
	 */
	Map<Integer, KpiPolarity> getOrganizationKpiPolarityCountAsMap(int organizationid, Date from, Date to)
			throws GHNDataAccessException;

	List<ScoreIndicator> getScoreIndicatorsForDepartmentFacotor(int organizationId, List<Integer> departmentIds,
			Date from, Date to) throws GHNDataAccessException;

	Map<Integer, List<KpiPolarity>> getKpiPolarityCountAsMap(Date from, Date to, int organizationId,List<Integer> kpiIds) throws GHNDataAccessException;

	/**
	 * Each value is a Map<String, Object>, the same shape getSentimentConts returns, so entries
	 * are read by string key and need a cast.
	 */
	Map<Integer, Map<String, Object>> getSentimentContsAsMap(Date from, Date to, int organizationId,
			List<Integer> kpiIds) throws GHNDataAccessException;
}
