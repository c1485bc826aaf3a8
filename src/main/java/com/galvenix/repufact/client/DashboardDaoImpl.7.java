package com.galvenix.repufact.client;

import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.industry.Department;
import com.galvenix.repufact.industry.DepartmentsUI;
import com.galvenix.repufact.industry.KeywordPolarity;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import com.galvenix.repufact.review.ReviewAction;
import com.galvenix.repufact.review.ReviewSitesContentUI;
import com.galvenix.repufact.review.SourceMasterService;
import com.galvenix.repufact.review.SourceMasterUI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CachePut;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
@CacheConfig(cacheNames={"dashboard" , "languageFactor"})
public class DashboardDaoImpl implements DashboardDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private MessageSource messageSource;

	@Autowired
	private SourceMasterService sourceMasterService;
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * To get the average language factor of an organization's reviews in one language
	 */
	@Override
	@CachePut(value = "dashboard")
	public float getLanguageFactor(int organizationId, java.util.Date fromDate, java.util.Date toDate,
			String language) throws GHNDataAccessException {
		float languageFactor = 0.0f;
		try {
			Number factorValue = jdbcTemplate.queryForObject(
					"SELECT AVG( LANGUAGE_FACTOR_SCORE ) FROM "
							+ "GHN_SCORE_INDICATOR score, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, "
							+ "GHN_REVIEW_SITES_CONTENT review " + "WHERE review.FLAG_APPROVED=0 AND "
							+ "score.KPI_TAG_SENTIMENT_ID = analysis.ID AND "
							+ "review.ID = analysis.REVIEW_SITE_CONTENT_ID AND "
							+ "review.ORGANIZATION_ID = analysis.ORGANIZATION_ID AND "
							+ "analysis.ORGANIZATION_ID =? AND " + "DATE( review.REVIEW_TIME ) "
							+ "BETWEEN DATE(?) AND DATE(?) AND review.REVIEW_LANGUAGE = ? "
							+ "AND review.REVIEW_STATUS <> 'DELETED' ",
					new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), language },
					Number.class);

			languageFactor = factorValue == null ? 0.0f : factorValue.floatValue();
		} catch (GHNDataAccessException e) {
			throw new GHNDataAccessException("Unable to calculate language factor", e);
		}
		return Commons.round(languageFactor, 2);
	}

	/**
	 * To get the review count of an organization in one language
	 */
	@Override
	@CachePut(value = "languageFactor")
	public int findLanguageVolume(int organizationId, java.util.Date fromDate, java.util.Date toDate,
			String language) throws GHNDataAccessException {
		int languageVolume = 0;
		try {
			languageVolume = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT " + "WHERE FLAG_APPROVED=0 AND "
							+ "ORGANIZATION_ID= ? AND REVIEW_TIME >= ? AND "
							+ "REVIEW_TIME < ? AND REVIEW_LANGUAGE= ? " + "AND REVIEW_STATUS <> 'DELETED' ",
					new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), language },
					Number.class).intValue();
		} catch (DataAccessException e) {
			throw new GHNDataAccessException("Unable to get LanguageVolume", e);
		}
		return languageVolume;
	}

	/**
	 * To get reviews based on language
	 */
	@Override
	public List<ReviewSitesContentUI> getReviewsForLanguage(int organizationId, java.util.Date fromDate,
			java.util.Date toDate, String language) throws GHNDataAccessException {
		List<ReviewSitesContentUI> reviewList = new ArrayList<ReviewSitesContentUI>();
		float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.multiplyer",null,Locale.ENGLISH));
		float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.min",null,Locale.ENGLISH));
		float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.max",null,Locale.ENGLISH));
		try {
			reviewList = jdbcTemplate
					.query("SELECT S.ID AS SOURCE_ID,S.SOURCE_NAME AS SOURCE_NAME,R.* FROM "
							+ "GHN_REVIEW_SITES_CONTENT R, GHN_SOURCE_MASTER S WHERE R.CONTENT_SOURCE_ID = S.ID AND "
							+ "R.FLAG_APPROVED=0 AND R.ORGANIZATION_ID= ? AND "
							+ "R.REVIEW_TIME >= ? AND R.REVIEW_TIME < ? AND " + "R.REVIEW_LANGUAGE= ? "
							+ "AND R.REVIEW_STATUS <> 'DELETED' ",
							new BeanPropertyRowMapper(ReviewSitesContentUI.class),
							new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), language });
			
			for (ReviewSitesContentUI reviewSitesContentUI : reviewList) {
				
				String SENTIMENT_SCORE_QUERY = "SELECT AVG(GHN_SCORE_INDICATOR.REPUFACTOR_SCORE) " + 
						"FROM GHN_SCORE_INDICATOR,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS  " + 
						"WHERE GHN_SCORE_INDICATOR.KPI_TAG_SENTIMENT_ID=GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ID   " + 
						"AND GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ORGANIZATION_ID=:organizationId AND GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.REVIEW_SITE_CONTENT_ID=:id ";
				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
				Number repufactorScore = namedParameterJdbcTemplate.queryForObject(SENTIMENT_SCORE_QUERY, param, Number.class);
				float repuFactorScore = repufactorScore == null ? 50.0f : repufactorScore.floatValue();
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);
				
				Map<String, String> addedFlags = new HashMap<String, String>();
				
				String flagsForReview = reviewSitesContentUI.getFlagStatus();
				if (StringUtils.hasText(flagsForReview)) {
					StringTokenizer st = new StringTokenizer(flagsForReview, ",");
					while (st.hasMoreTokens()) {
						String addedFlag = (String) st.nextToken();
						addedFlags.put(addedFlag, "EXIST");
					}
				}
				reviewSitesContentUI.setFlags(addedFlags);
				
				
				String keywordQuery = "SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
						+ "WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL";
				List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(keywordQuery, param,
						BeanPropertyRowMapper.newInstance(KeywordUI.class));
				
				//sentiment score
				for (KeywordUI keyword : keywordList) {
					float semantriaSentimentPoint = keyword.getSentimentScore();
					
					if(minRange < 0){
						if(semantriaSentimentPoint < minRange){
							semantriaSentimentPoint = minRange;
						}
						if(semantriaSentimentPoint > maxRange){
							semantriaSentimentPoint = maxRange;
						}
					}else {
						if(semantriaSentimentPoint > minRange){
							semantriaSentimentPoint = minRange;
						}
						if(semantriaSentimentPoint > maxRange){
							semantriaSentimentPoint = maxRange;
						}
					}
					
					float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier)+50.0f;
					keyword.setSentimentScore(sentimentScore);
				}
				
				reviewSitesContentUI.setKeywordList(keywordList);
				
				String mappedAPIQuery = "SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi "
						+ "WHERE review.ID=mapping.REVIEW_ID AND  review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND kpi.ID=mapping.KPI_SOURCE_ID AND  mapping.REVIEW_ID=:id";
				List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate.query(mappedAPIQuery,
						param, BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
				reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);
				
				List<SourceMasterUI> sourceMasterList = sourceMasterService.getMappedSourceForReview(Integer.toString(reviewSitesContentUI.getId()));
				reviewSitesContentUI.setSourceMasterUIList(sourceMasterList);
				
				Number countShared = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SOURCE_MAPPING WHERE REVIEW_ID=?", Number.class,
						reviewSitesContentUI.getId());
				reviewSitesContentUI.setSharedCount(countShared.intValue());
				
				Number countNotes = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_NOTE WHERE REVIEW_SITE_CONTENT_ID=?", Number.class,
						reviewSitesContentUI.getId());
				reviewSitesContentUI.setNotesCount(countNotes.intValue());
				
				List<ReviewAction> reviewActionList = jdbcTemplate.query("SELECT DISTINCT(ACTION_TYPE) FROM GHN_REVIEW_ACTIONS WHERE REVIEW_ID=?", 
						new Object[] {reviewSitesContentUI.getId()}, BeanPropertyRowMapper.newInstance(ReviewAction.class));
				
				String actionTypes = ",";
				for (ReviewAction reviewAction : reviewActionList) {
					if(reviewAction.getActionType().equalsIgnoreCase("General")) {
						actionTypes = actionTypes+"General,";
					}
					if(reviewAction.getActionType().equalsIgnoreCase("Task")) {
						actionTypes = actionTypes+"Task,";
					}
					if(reviewAction.getActionType().equalsIgnoreCase("Notify")) {
						actionTypes = actionTypes+"Notify,";
					}
					if(reviewAction.getActionType().equalsIgnoreCase("Raise a Ticket")) {
						actionTypes = actionTypes+"Ticket,";
					}
				}
				
				reviewSitesContentUI.setActionTypes(actionTypes);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return reviewList;
	}

	/**
	 * To get the average language factor of one review
	 */
	@Override
	public Float getReviewLanguageFactor(int organizationId, int reviewId, String language)
			throws GHNDataAccessException {
		Float languageFactor = 0.0f;

		try {
			Number factorValue = jdbcTemplate.queryForObject(
					"SELECT AVG(score.LANGUAGE_FACTOR_SCORE)" + " FROM GHN_SCORE_INDICATOR score, "
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review "
							+ "WHERE review.FLAG_APPROVED=0 AND " + "score.KPI_TAG_SENTIMENT_ID=analysis.ID AND "
							+ "review.ID=analysis.REVIEW_SITE_CONTENT_ID AND "
							+ "review.ORGANIZATION_ID=analysis.ORGANIZATION_ID AND " + "analysis.ORGANIZATION_ID= ? "
							+ "AND review.ID = ? AND " + "review.REVIEW_LANGUAGE= ? "
							+ "AND review.REVIEW_STATUS <> 'DELETED' ",
					new Object[] { organizationId, reviewId, language }, Number.class);
			languageFactor = factorValue == null ? 0.0f : factorValue.floatValue();
		} catch (GHNDataAccessException e) {
			throw new GHNDataAccessException("Unable to calculate language factor", e);
		}

		return Commons.round(languageFactor, 2);
	}

	@Override
	public List<DepartmentsUI> keywordAnalysis(int organizationId, Date fromDate, Date toDate)
			throws GHNDataAccessException {
		List<DepartmentsUI> departments = jdbcTemplate.query(
				"SELECT DEPARTMENT.ID, DEPARTMENT.DEPARTMENT_NAME, DEPARTMENT.ORGANIZATION_ID, "
						+ "DEPARTMENT.DEPARTMENT_TYPE_ID, DEPARTMENT.CREATED_DATE, "
						+ "DEPARTMENT.CREATED_USER_ID, DEPARTMENT.UPDATED_DATE, DEPARTMENT.UPDATED_USER_ID, "
						+ "DEPARTMENT.DEPARTMENT_HEAD_NAME,  DEPARTMENT.DESIGNATION, "
						+ "DEPARTMENT.MOBILE, DEPARTMENT.EMAIL, DEPARTMENT.STATUS "
						+ "FROM GHN_DEPARTMENT DEPARTMENT" + " WHERE ORGANIZATION_ID = ?",
				new Object[] { organizationId }, new BeanPropertyRowMapper(DepartmentsUI.class));

		try {
			Map<String, Object> kpiPolarityCounts = new HashMap<>();

			if (departments != null) {
				List<Integer> departmentIdList = new ArrayList<>();
				for (Department department : departments) {
					departmentIdList.add(department.getId());
				}
				
				//polarity wise sentiment count per department
				Map<Integer, Map<String,Object>> sentimentMap = getSentimentContsAsMap(fromDate, toDate,organizationId,departmentIdList);
				Map<Integer,Float> departmentFactorMap = getDepartmentFactor( fromDate,  toDate, organizationId,departmentIdList);
				Map<Integer,List<KpiIndustryMasterUi>> kpiMap = getKpiIndustryMasterUiMap( fromDate,  toDate,  organizationId,  departmentIdList);
				//key is "departmentId-kpiId", value is the kpi factor
				Map<String, Float> kpiFactorMap = getApiFactor( fromDate,  toDate,  organizationId,  departmentIdList);
				Map<Integer, List<KeywordPolarity>> keywordPolarityMap = getKeywordPolarity(fromDate, toDate,
						organizationId, departmentIdList);
				
				int departmentId;
				Float departmentFactor;
				List<KpiIndustryMasterUi> kpis;
				Float kpiFactor;
				Map<String, Object> polarityCounts;
				List<KeywordPolarity> keywordPolarityList;
				List<KeywordUI> keywords;
				for (DepartmentsUI department : departments) {
					departmentId = department.getId();
					departmentFactor = departmentFactorMap.get(department.getId());
					//Polarity wise review or transaction count
					polarityCounts = sentimentMap.get(department.getId());
					//If there is no data in DB then default count will be set.
					if (polarityCounts == null) {
						polarityCounts = new LinkedHashMap<>();
						polarityCounts.put("neutral", 0);
						polarityCounts.put("positive", 0);
						polarityCounts.put("negative", 0);
						polarityCounts.put("totalDepartmentCounts", 0);
					}
					//Polarity wise count is set to department object 
					department.setPolarityCount(polarityCounts);
					if (departmentFactor != null) {
						department.setDepartmentFactor(departmentFactor);
					}else{
						department.setDepartmentFactor(0.0f);
					}
					//All kpis/API mapped to department
					kpis =  kpiMap.get(departmentId);
					keywordPolarityList = keywordPolarityMap.get(departmentId);
					if (kpis != null) {
						for (KpiIndustryMasterUi kpi : kpis) {
							kpiFactor = kpiFactorMap.get(departmentId + "-" + kpi.getId());
							if (kpiFactor != null) {
								kpi.setKpiFactor(kpiFactor);								
							}else{
								kpi.setKpiFactor(0.0f);
							}
							//Polarity wise count per kpi
							kpiPolarityCounts = getPolaritiesCounts(keywordPolarityList, kpi.getId());
							//get keywords mapped for department & kpi
							keywords = getKeywordUIList(keywordPolarityList, kpi.getId());
							if(keywords!=null){
								//combine duplicate keywords
								List<KeywordUI>  _keywords = combineKeywords(keywords);
								kpi.setKeywords(_keywords);
							}
							//Polarity wise count per kpi is now set to kpi object
							kpi.setKpiPolarityCount(kpiPolarityCounts);
						}// Kpi loop end
						department.setKpiList(kpis);
					}else{
						kpis = new ArrayList<>();
						department.setKpiList(kpis);
					}
				}// departments loop end

			}

		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("departments", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return departments;
	}
	/**
	 * Used to get different keywords for a KPI
	 * @param keywordPolarityList list which contains keyword wise polarity count
	 * @param kpiId kpi id to get all the keywords mapped for the kpi
	 * @return List of keywordUI
	 */
	private List<KeywordUI> getKeywordUIList(List<KeywordPolarity> keywordPolarityList, int kpiId){
		
		List<KeywordUI> keywordUIList = new ArrayList<>();
		KeywordUI keywordUI;
		int index = 0;
		Map<String, Object> polarityCounts;
		if(keywordPolarityList!=null){		
			Iterator<KeywordPolarity> it = keywordPolarityList.iterator();
			KeywordPolarity keywordPolarity = null;
			while(it.hasNext()){
				keywordPolarity = (KeywordPolarity) it.next();
				if(keywordPolarity.getKpiId() == kpiId){
					keywordUI  = new KeywordUI();
					keywordUI.setId(keywordPolarity.getKeywordId());
					keywordUI.setNlpQueryName(keywordPolarity.getKeywordName());
					index = keywordUIList.indexOf(keywordUI);
					// if -1, add new
					if(index!=-1){
						keywordUI =  keywordUIList.get(index);
						polarityCounts = keywordUI.getKeywordPolarityCount();
						polarityCounts.put(keywordPolarity.getPolarity(), keywordPolarity.getCount());
						keywordUI.setKeywordPolarityCount(polarityCounts);
						keywordUIList.remove(index);
					}else{
						polarityCounts = new LinkedHashMap<>();
						polarityCounts.put("neutral", 0);
						polarityCounts.put("positive", 0);
						polarityCounts.put("negative", 0);
						polarityCounts.put(keywordPolarity.getPolarity(), keywordPolarity.getCount());
						keywordUI.setKeywordPolarityCount(polarityCounts);
					}
					keywordUIList.add(keywordUI);				
				}
			}
		}		
		return keywordUIList;
	}
	/**
	 * This method is used to get polarity wise count for a KPI
	 * @param keywordPolarityList list which contains keyword wise polarity count
	 * @param kpiId kpi id 
	 * @return returns polarity counts and also the organized list for the kpi
	 */
	private Map<String, Object> getPolaritiesCounts(List<KeywordPolarity> keywordPolarityList, int kpiId){
		Map<String, Object> polarityCount = new LinkedHashMap<>();
		polarityCount.put("neutral", 0);
		polarityCount.put("positive", 0);
		polarityCount.put("negative", 0);
		
		List<Integer> polarityCounts = new ArrayList<>();
		if(keywordPolarityList!=null){
			Iterator<KeywordPolarity> it = keywordPolarityList.iterator();
			KeywordPolarity keywordPolarity = null;
			while(it.hasNext()){
				keywordPolarity = (KeywordPolarity) it.next();
				if(keywordPolarity.getKpiId() == kpiId){
					polarityCount.put(keywordPolarity.getPolarity(), keywordPolarity.getCount());
					polarityCounts.add(keywordPolarity.getCount());
				}
			}
		}
		polarityCount.put("polarityCountList", polarityCounts);
		
		return polarityCount;
	}
}
