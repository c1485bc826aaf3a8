package com.galvenix.repufact.client;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.formula.OrganizationAverageScore;
import com.galvenix.repufact.formula.ScoreIndicator;
import com.galvenix.repufact.industry.KeywordPolarity;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
@CacheConfig(cacheNames = { "dashboard", "languageFactor"})
public class DashboardDaoImpl implements DashboardDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private MessageSource messageSource;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	private Map<Integer, List<KeywordPolarity>> getKeywordPolarity(
			Date fromDate, Date toDate, int organizationId,
			List<Integer> departmentIdList) {
		Map<Integer, List<KeywordPolarity>> KeywordPolarityMap = new LinkedHashMap<>();
		List<Map<String, Object>> queryForList = jdbcTemplate
				.queryForList(
						MessageFormat
								.format("SELECT DISTINCT "
										+ "DEPARTMENT_ID,KPI_ID,KEYWORD.ID AS KEYWORD_ID, NLP_QUERY_NAME AS KEYWORD_NAME,QC.POLARITY,"
										+ "COUNT(QC.ID) AS COUNT FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS QC, GHN_REFERENCE KEYWORD WHERE "
										+ "QC.KEYWORD_ID=KEYWORD.ID AND ORGANIZATION_ID=? AND SENTIMENT_SCORE IS NOT NULL AND "
										+ "DEPARTMENT_ID IN ({0}) AND DATE(REVIEW_DATE) BETWEEN DATE(?) "
										+ "AND DATE(?) GROUP BY DEPARTMENT_ID,KPI_ID,POLARITY;",
										StringUtils.collectionToCommaDelimitedString(departmentIdList)),
						new Object[] { organizationId,
								DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
								DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") });

		for (Map<String, Object> row : queryForList) {
			int deparmentId = Integer.valueOf(String.valueOf(row
					.get("DEPARTMENT_ID")));
			KeywordPolarity keywordPolarity = new KeywordPolarity();
			keywordPolarity.setKpiId(Integer.valueOf(String.valueOf(row
					.get("KPI_ID"))));
			keywordPolarity.setKeywordId(Integer.valueOf(String.valueOf(row
					.get("KEYWORD_ID"))));
			keywordPolarity.setKeywordName(String.valueOf(row
					.get("KEYWORD_NAME")));
			keywordPolarity.setPolarity(String.valueOf(row.get("POLARITY")));
			keywordPolarity.setCount(Integer.valueOf(String.valueOf(row
					.get("COUNT"))));

			if (KeywordPolarityMap.containsKey(deparmentId)) {
				List<KeywordPolarity> kkeywordPolarityList = KeywordPolarityMap
						.get(deparmentId);
				kkeywordPolarityList.add(keywordPolarity);
				KeywordPolarityMap.put(deparmentId, kkeywordPolarityList);
			} else {
				List<KeywordPolarity> keywordPolarityList = new ArrayList<>();
				keywordPolarityList.add(keywordPolarity);
				KeywordPolarityMap.put(deparmentId, keywordPolarityList);
			}
		}
		return KeywordPolarityMap;
	}

	private Map<String, Float> getApiFactor(Date fromDate, Date toDate,
			int organizationId, List<Integer> departmentIdList) {
		Map<String, Float> apiFactorMap = new LinkedHashMap<>();
		List<Map<String, Object>> queryForList = jdbcTemplate
				.queryForList(
						MessageFormat
								.format("SELECT "
										+ "ANALYSIS.DEPARTMENT_ID,ANALYSIS.KPI_ID,AVG(SCORE.KPI_FACTOR_SCORE) AS FACTOR_SCORE "
										+ "FROM GHN_SCORE_INDICATOR SCORE,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
										+ "WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID=? "
										+ "AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) "
										+ "AND ANALYSIS.DEPARTMENT_ID IN ({0}) GROUP BY ANALYSIS.DEPARTMENT_ID,ANALYSIS.KPI_ID;",
										StringUtils.collectionToCommaDelimitedString(departmentIdList)),
						new Object[] { organizationId,
								DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
								DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") });

		for (Map<String, Object> row : queryForList) {
			apiFactorMap.put(
					String.valueOf(row.get("DEPARTMENT_ID")) + "-"
							+ String.valueOf(row.get("KPI_ID")),
					Float.parseFloat(String.valueOf(row.get("FACTOR_SCORE"))));
		}
		return apiFactorMap;
	}

	private Map<Integer, List<KpiIndustryMasterUi>> getKpiIndustryMasterUiMap(
			Date fromDate, Date toDate, int organizationId,
			List<Integer> departmentIdList) {
		Map<Integer, List<KpiIndustryMasterUi>> kpiIndustryMasterUiMap = new LinkedHashMap<>();
		List<Map<String, Object>> queryForList = jdbcTemplate
				.queryForList(
						MessageFormat
								.format("SELECT DISTINCT DEPARTMENT_ID,KPI.ID AS KPI_ID, KPI_NAME FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS QC, "
										+ "GHN_KPI_INDUSTRY_MASTER KPI WHERE KPI.ID=QC.KPI_ID AND DEPARTMENT_ID IN ({0}) "
										+ "AND ORGANIZATION_ID=? AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND "
										+ "DATE(?)",
										StringUtils.collectionToCommaDelimitedString(departmentIdList)),
						new Object[] { organizationId,
								DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
								DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") });
		for (Map<String, Object> row : queryForList) {
			int deparmentId = Integer.valueOf(String.valueOf(row
					.get("DEPARTMENT_ID")));
			KpiIndustryMasterUi kpiIndustryMasterUi = new KpiIndustryMasterUi();
			kpiIndustryMasterUi.setId(Integer.valueOf(String.valueOf(row
					.get("KPI_ID"))));
			kpiIndustryMasterUi.setKpiName(String.valueOf(row.get("KPI_NAME")));
			if (kpiIndustryMasterUiMap.containsKey(deparmentId)) {
				List<KpiIndustryMasterUi> kpiIndustryMasterUiList = kpiIndustryMasterUiMap
						.get(deparmentId);
				kpiIndustryMasterUiList.add(kpiIndustryMasterUi);
				kpiIndustryMasterUiMap.put(deparmentId,
						kpiIndustryMasterUiList);
			} else {
				List<KpiIndustryMasterUi> kpiIndustryMasterUiList = new ArrayList<KpiIndustryMasterUi>();
				kpiIndustryMasterUiList.add(kpiIndustryMasterUi);
				kpiIndustryMasterUiMap.put(deparmentId,
						kpiIndustryMasterUiList);
			}
		}
		return kpiIndustryMasterUiMap;
	}

	private Map<Integer, Float> getDepartmentFactor(Date fromDate, Date toDate,
			int organizationId, List<Integer> departmentIdList) {
		Map<Integer, Float> departmentFactor = new LinkedHashMap<>();
		List<Map<String, Object>> qUserMst = jdbcTemplate
				.queryForList(
						MessageFormat
								.format("SELECT "
										+ "ANALYSIS.DEPARTMENT_ID AS DEPARTMENT_ID,AVG(SCORE.DEPARTMENT_FACTOR_SCORE) AS SCORE "
										+ "FROM GHN_SCORE_INDICATOR SCORE,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
										+ "WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND DATE(ANALYSIS.REVIEW_DATE) "
										+ "BETWEEN DATE(?) AND "
										+ "DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? AND  ANALYSIS.DEPARTMENT_ID IN ({0}) GROUP BY ANALYSIS.DEPARTMENT_ID",
										StringUtils.collectionToCommaDelimitedString(departmentIdList)),
						new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
								DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
								organizationId });


		for (Map<String, Object> row : qUserMst) {
			departmentFactor.put(
					Integer.valueOf(String.valueOf(row.get("DEPARTMENT_ID"))),
					Float.parseFloat(String.valueOf(row.get("SCORE"))));
		}
		return departmentFactor;
	}

	// Merges keywords sharing the same NLP query name, summing their polarity counts.
	private List<KeywordUI> combineKeywords(List<KeywordUI> keywords) {

		List<KeywordUI> _keywords = new ArrayList<>();
		List<String> uniqueKeywords = new ArrayList<>();
		Map<String, Object> map = new HashMap<String, Object>();

		int index = -1;

		for (KeywordUI keyword : keywords) {
			if (!uniqueKeywords.contains(keyword.getNlpQueryName())) {
				uniqueKeywords.add(keyword.getNlpQueryName());
				KeywordUI _keyword = new KeywordUI();
				_keyword.setNlpQueryName(keyword.getNlpQueryName());
				_keyword.setKeywordPolarityCount(keyword
						.getKeywordPolarityCount());
				_keyword.setId(keyword.getId());
				_keywords.add(_keyword);
				index++;

				map.put(_keyword.getNlpQueryName(), _keyword);
				map.put(_keyword.getNlpQueryName() + "Index", index);
			} else {
				KeywordUI _keyword = (KeywordUI) map.get(keyword
						.getNlpQueryName());
				int _index = (int) map.get(keyword.getNlpQueryName() + "Index");

				Map<String, Object> map1 = keyword.getKeywordPolarityCount();
				Map<String, Object> map2 = _keyword.getKeywordPolarityCount();
				Map<String, Object> combinedMap = new HashMap<String, Object>();

				int positiveCount = ((int) map1.get("positive") + (int) map2
						.get("positive"));
				int neutralCount = ((int) map1.get("neutral") + (int) map2
						.get("neutral"));
				int negativeCount = ((int) map1.get("negative") + (int) map2
						.get("negative"));
				combinedMap.put("positive", positiveCount);
				combinedMap.put("neutral", neutralCount);
				combinedMap.put("negative", negativeCount);

				_keyword.setKeywordPolarityCount(combinedMap);
				_keywords.set(_index, _keyword);

				map.put(_keyword.getNlpQueryName(), _keyword);
				map.put(_keyword.getNlpQueryName() + "Index", _index);
			}
		}
		return _keywords;
	}

	@Override
	public Map<String, Object> getKeywordNamePolaritiesCounts(Date fromDate,
			Date toDate, int organizationId, int departmentId, int kpiId,
			String keywordName) throws GHNDataAccessException {
		Map<String, Object> polarityCounts = new HashMap<>();

		try {

			int positiveCount = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
									+ "WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)  AND ORGANIZATION_ID = ?  "
									+ "AND DEPARTMENT_ID=? AND KPI_ID=? AND KEYWORD_NAME=? AND POLARITY LIKE '%POSITIVE%' AND SENTIMENT_SCORE IS NOT NULL",
							new Object[] {
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
									organizationId, departmentId, kpiId,
									keywordName }, Integer.class);

			polarityCounts.put("positive", positiveCount);

			int nagativeCount = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
									+ "WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)  AND ORGANIZATION_ID = ?  "
									+ "AND DEPARTMENT_ID=? AND KPI_ID=? AND KEYWORD_NAME=? AND POLARITY LIKE '%NEGATIVE%' AND SENTIMENT_SCORE IS NOT NULL",
							new Object[] {
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
									organizationId, departmentId, kpiId,
									keywordName }, Integer.class);

			polarityCounts.put("negative", nagativeCount);

			int neautralCount = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
									+ "WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)  AND ORGANIZATION_ID = ?  "
									+ "AND DEPARTMENT_ID=? AND KPI_ID=? AND KEYWORD_NAME=? AND POLARITY LIKE '%NEUTRAL%' AND SENTIMENT_SCORE IS NOT NULL",
							new Object[] {
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
									organizationId, departmentId,
									kpiId,keywordName}, Integer.class);
			polarityCounts.put("neutral", neautralCount);
			return polarityCounts;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("unable to get KeywordPolaritiesCounts", e);
		}
	}
	
	@Override
	@CachePut("dashboard")
	public int getKpiCountForDepartment(Date fromDate, Date toDate, int organizationId, int departmentId,int kpiId) throws GHNDataAccessException {
		
		int kpiCount = 0;
		try{
		kpiCount = jdbcTemplate.queryForObject("SELECT COUNT( ID ) "
				+ "FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
				+ "WHERE ORGANIZATION_ID = ? AND DEPARTMENT_ID = ? AND KPI_ID = ? "
				+ "AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND SENTIMENT_SCORE IS NOT NULL",
				new Object[] { organizationId, departmentId,kpiId,
						DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
						DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") }, Number.class).intValue();
		}catch(DataAccessException e){
			throw new GHNDataAccessException("unable to get KPI count",e);
		}
		return kpiCount;
	}
	
	@Override
	public int getKpiCountForOrganization(Date fromDate, Date toDate, int organizationId,int kpiId) throws GHNDataAccessException {
		
		int kpiCount = 0;
		try{
			kpiCount = jdbcTemplate.queryForObject("SELECT COUNT( ID ) "
					+ "FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
					+ "WHERE ORGANIZATION_ID = ? AND KPI_ID = ? "
					+ "AND DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND SENTIMENT_SCORE IS NOT NULL",
					new Object[] { organizationId,kpiId,
							DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") }, Number.class).intValue();
		}catch(DataAccessException e){
			throw new GHNDataAccessException("unable to get KPI count",e);
		}
		return kpiCount;
	}
	
	@Override
	public float getAverageKpiFactor(int organizationId, int kpiId,Date fromDate, Date toDate) throws GHNDataAccessException {
		float kpiFactor = 0f;
		float averageKpiFacotr = 0;

		List<ScoreIndicator> indicators = getScoreIndicatorsForKpiFacotor(
				organizationId, kpiId, fromDate, toDate);
		for (ScoreIndicator indicator : indicators) {
			kpiFactor += indicator.getDepartmentFactorScore();
		}
		if (indicators.size() > 0) {
			averageKpiFacotr = kpiFactor / indicators.size();
		} else {
			averageKpiFacotr = 0;
		}
		return averageKpiFacotr;
	}

	@Override
	public List<OrganizationAverageScore> getAverageKpiFactor(
			List<Integer> organizationId, List<Integer> kpiId, Date fromDate,
			Date toDate) throws GHNDataAccessException {

		return getScoreIndicatorsForKpiFacotor(organizationId, kpiId, fromDate,
				toDate);
	}

	@Override
	@Cacheable("dashboard")
	public List<OrganizationAverageScore> getScoreIndicatorsForKpiFacotor(
			List<Integer> listOrgId, List<Integer> listKpiId, Date fromDate,
			Date toDate) throws GHNDataAccessException {

		List<OrganizationAverageScore> orgAverageScore = new ArrayList<OrganizationAverageScore>();

		MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("kpiId", listKpiId);
		parameters.addValue("fromDate", fromDate);
		parameters.addValue("toDate", toDate);
		parameters.addValue("organizationId", listOrgId);
		try {
			orgAverageScore = namedParameterJdbcTemplate
					.query("SELECT ANALYSIS.KPI_ID AS KPI_ID, ANALYSIS.ORGANIZATION_ID AS ORGANIZATION_ID, AVG(SCORE.DEPARTMENT_FACTOR_SCORE) AS DEPARTMENT_FACTOR_SCORE "
							+ "FROM GHN_SCORE_INDICATOR SCORE, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
							+ "WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID in (:organizationId)  "
							+ "AND \tANALYSIS.KPI_ID in (:kpiId) AND DATE(ANALYSIS.REVIEW_DATE) "
							+ "BETWEEN  DATE(:fromDate) AND DATE(:toDate) group by ANALYSIS.KPI_ID, ANALYSIS.ORGANIZATION_ID",
							parameters, new RowMapper<OrganizationAverageScore>() {
								@Override
								public OrganizationAverageScore mapRow(
										ResultSet rs, int rowNum)
										throws SQLException {
									OrganizationAverageScore orgAverageScore = new OrganizationAverageScore();
									orgAverageScore.setId(rs.getInt("ORGANIZATION_ID"));
									orgAverageScore.setKpiId(rs.getInt("KPI_ID"));
									orgAverageScore
											.setAvgDepartmentFactorScore(rs
													.getFloat("DEPARTMENT_FACTOR_SCORE"));
									return orgAverageScore;
								}
							});
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages
					.runtimeExceptionMessageForList("ScoreIndicator",
							messageSource);
			throw new GHNDataAccessException(message, r);
		}

		return orgAverageScore;
	}
}
