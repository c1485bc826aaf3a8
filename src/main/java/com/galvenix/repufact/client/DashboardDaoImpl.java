package com.galvenix.repufact.client;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.KpiPolarity;
import com.galvenix.repufact.formula.ScoreIndicator;
import com.galvenix.repufact.industry.ClientCompetitorMappingUI;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.galvenix.repufact.review.ReviewSitesContent;
import com.galvenix.repufact.review.SourceMasterService;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
@CacheConfig(cacheNames={"dashboard","languageFactor"})
public class DashboardDaoImpl implements DashboardDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	private MessageSource messageSource;
	@Autowired
	private SourceMasterService sourceMasterService;
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public List<ScoreIndicator> getByDateRengeAndOrgId(Date fromDate, Date toDate, int organizationId)throws GHNDataAccessException {
		List<ScoreIndicator> scoreIndicators = new ArrayList<ScoreIndicator>();
		try {
			scoreIndicators = jdbcTemplate.query("SELECT SCORE.ID, SCORE.KPI_TAG_SENTIMENT_ID, SCORE.REPUFACTOR_SCORE, SCORE.KPI_FACTOR_SCORE, SCORE.LANGUAGE_FACTOR_SCORE, SCORE.DEPARTMENT_FACTOR_SCORE, SCORE.CREATED_DATE, "
					+ "SCORE.UPDATED_DATE FROM GHN_SCORE_INDICATOR SCORE, "
					+ " GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID "
					+ "AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID = ? ",
					new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), organizationId },
					new BeanPropertyRowMapper<ScoreIndicator>(ScoreIndicator.class));
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicators", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return scoreIndicators;
	}
	@Override
	public int getReviewSorceCount(Date fromDate, Date toDate,
			OrganizationSourceMapping mapping) throws GHNDataAccessException {
		int reviewSourceCout = 0;
		try {
			reviewSourceCout = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE FLAG_APPROVED=0 AND CONTENT_SOURCE_ID=? AND ORGANIZATION_ID = ? AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?)" +
									" AND REVIEW_STATUS <> 'DELETED'",
							new Object[] { mapping.getSourceId(),
									mapping.getOrganizationId(),
									fromDate, toDate }, Number.class)
					.intValue();
		} catch (DataAccessException e) {
			throw new GHNDataAccessException(
					"unable to get review source count", e);
		}
		return reviewSourceCout;
	}	
	@Override
	public List<Date> getPerDayReviewCount(Date fromDate, Date toDate,int organizationId) throws GHNDataAccessException {
		List<Date> reviewCount = new ArrayList<>();
		try {
			reviewCount = jdbcTemplate.queryForList("SELECT DISTINCT DATE(REVIEW_TIME) FROM GHN_REVIEW_SITES_CONTENT "
					+ "WHERE FLAG_APPROVED=0 AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID=? AND REVIEW_STATUS <> 'DELETED' ORDER BY DATE(REVIEW_TIME) ASC",
					new Object[] { fromDate, toDate, organizationId }, Date.class);

		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to get review count", e);
		}
		return reviewCount;
	}

	@Override
	public List<Date> _getPerDayReviewCount(Date fromDate, Date toDate,int organizationId)throws GHNDataAccessException {
		List<Date> reviewCount=new ArrayList<>();
		try {
			reviewCount = jdbcTemplate.queryForList(
					"SELECT DISTINCT DATE(REVIEW_TIME) FROM GHN_REVIEW_SITES_CONTENT "
							+ "WHERE FLAG_APPROVED=0 AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND ORGANIZATION_ID=? AND REVIEW_STATUS <> 'DELETED' ORDER BY DATE(REVIEW_TIME) ASC",
					new Object[] { fromDate, toDate, organizationId },  Date.class);
					
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to get review count", e);
		}		return reviewCount;
	}

	@Override
	@Cacheable(value="dashboard")
	public int getReviewCount(String reviewDate, int organizationId)throws GHNDataAccessException {
		int reviewCount = 0;
		try {
			reviewCount = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE FLAG_APPROVED=0 AND DATE(REVIEW_TIME)=? AND ORGANIZATION_ID=? AND REVIEW_STATUS <> 'DELETED'",
							new Object[] { reviewDate, organizationId },Number.class).intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("unable to get review count", e);
			
		}
		return reviewCount;
	}

	@Override
	public int getReviewCount(Date fromDate, Date toDate,int organizationId)throws GHNDataAccessException {
		int reviewCount = 0;
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
		String fromDateStr=dateFormat.format(fromDate);
		String toDateStr=dateFormat.format(toDate);
		try {
			reviewCount = jdbcTemplate
					.queryForObject(
							"SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE FLAG_APPROVED=0 "
									+ "AND ORGANIZATION_ID=? AND REVIEW_STATUS <> 'DELETED' AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) ",
							new Object[] { organizationId,  fromDateStr,toDateStr},Number.class).intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("unable to get review count", e);
			
		}
		return reviewCount;
	}


	@Override
	public List<ScoreIndicator> getScoreIndicatorsForDepartmentFacotor(int organizationId, int departmentId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ScoreIndicator> departmentScore = new ArrayList<ScoreIndicator>();
		try {
			departmentScore = jdbcTemplate
					.query("SELECT SCORE.ID, SCORE.KPI_TAG_SENTIMENT_ID, SCORE.REPUFACTOR_SCORE, SCORE.KPI_FACTOR_SCORE, SCORE.LANGUAGE_FACTOR_SCORE, SCORE.DEPARTMENT_FACTOR_SCORE,"
							+ " SCORE.CREATED_DATE,  SCORE.UPDATED_DATE FROM GHN_SCORE_INDICATOR SCORE, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
							+ "WHERE SCORE.KPI_TAG_SENTIMENT_ID=ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID=? "
							+ "AND ANALYSIS.DEPARTMENT_ID=? AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ",
							new Object[] { organizationId,departmentId,
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
									new BeanPropertyRowMapper<ScoreIndicator>(ScoreIndicator.class));
		} catch (RuntimeException r) {
			r.printStackTrace();
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicators", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return departmentScore;
	}
	@Override
	public List<ScoreIndicator> getScoreIndicatorsForDepartmentFacotor(int organizationId, List<Integer> departmentIds, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ScoreIndicator> departmentScore = new ArrayList<ScoreIndicator>();
		try {
			departmentScore = jdbcTemplate
					.query(MessageFormat.format(
							"SELECT ANALYSIS.DEPARTMENT_ID,SCORE.ID, SCORE.KPI_TAG_SENTIMENT_ID, SCORE.REPUFACTOR_SCORE, SCORE.KPI_FACTOR_SCORE, SCORE.LANGUAGE_FACTOR_SCORE, SCORE.DEPARTMENT_FACTOR_SCORE, SCORE.CREATED_DATE, SCORE.UPDATED_DATE "
									+ "FROM GHN_SCORE_INDICATOR SCORE, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS "
									+ "WHERE SCORE.KPI_TAG_SENTIMENT_ID=ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID=? AND ANALYSIS.DEPARTMENT_ID IN ({0}) AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ORDER BY ANALYSIS.DEPARTMENT_ID",
									StringUtils.collectionToCommaDelimitedString(departmentIds)),
							new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
							new BeanPropertyRowMapper<ScoreIndicator>(ScoreIndicator.class));
		} catch (RuntimeException r) {
			r.printStackTrace();
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicators", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return departmentScore;
	}


	@Override
	public Map<String, Object> getReviewCounts(Date fromDate, Date toDate,
			int organizationId) throws GHNDataAccessException {
		Map<String, Object> reviewCounts = new HashMap<String, Object>();
		try {
			String reviewFactorQuery = "SELECT DISTINCT DATE(REVIEW_TIME) FROM GHN_REVIEW_SITES_CONTENT WHERE FLAG_APPROVED=0 "
					+ "AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?)"
					+ " AND ORGANIZATION_ID=? AND REVIEW_STATUS <> 'DELETED' ORDER BY DATE(REVIEW_TIME) ASC";
			reviewCounts.put(
					"reviewCount",
					jdbcTemplate
							.query(reviewFactorQuery,
									new Object[] { DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,"yyyy-MM-dd"), organizationId },
									new BeanPropertyRowMapper<ReviewSitesContent>(
											ReviewSitesContent.class)));
		} catch (DataAccessException e) {
			throw new GHNDataAccessException("Error in getting review count", e);

		}
		return reviewCounts;
	}

	@Override
	public List<KpiPolarity> getKpiPolarityCount(Date fromDate, Date toDate,int organizationId) throws GHNDataAccessException {
		List<KpiPolarity> kpiPolarities = new ArrayList<>();
		try {
			List<Map<String, Object>> kpisList = new ArrayList<Map<String, Object>>();
			kpisList=getDistinctKPINameAndId(organizationId, fromDate, toDate);
			
			Map<String, Object> KpiMap = new HashMap<>();
			Map<String, String> polarityTypeMap = new HashMap<String, String>();
			polarityTypeMap.put("POSITIVE","POSITIVE");
			polarityTypeMap.put("NEUTRAL","NEUTRAL");
			polarityTypeMap.put("NEGATIVE","NEGATIVE");
			
			for (int i = 0; i < kpisList.size(); i++) {
				KpiPolarity kpiPolarity = new KpiPolarity();
				KpiMap = kpisList.get(i);
				Iterator<String> it1 = KpiMap.keySet().iterator();
				String kpiName = null;
				Integer kpiId=0;
				while (it1.hasNext()) {
					String key=it1.next().toString();
					if (key.equals("KPI_NAME")){
						kpiName = KpiMap.get(key).toString();
						kpiPolarity.setKpiName(kpiName);
					}
					else if(key.equals("KPI_ID") ){
						kpiId=Integer.parseInt(KpiMap.get(key).toString());
						kpiPolarity.setKpiId(kpiId);
					}

				}
				// one count query per polarity type for the current KPI
				Iterator<String> it2 = polarityTypeMap.keySet().iterator();
				while(it2.hasNext()){
					
					String polarityType = it2.next().toString();
					if(polarityType.equalsIgnoreCase("POSITIVE")){
						try {
							int kpiPositiveCount=0;
							kpiPositiveCount=jdbcTemplate.queryForObject(
									"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE ANALYSIS.ORGANIZATION_ID= ? AND "
									+ " ANALYSIS.KPI_ID=? AND ANALYSIS.POLARITY LIKE ? AND "
									+ " DATE(ANALYSIS.REVIEW_DATE) BETWEEN "
									+ " DATE(?) AND DATE(?) AND ANALYSIS.SENTIMENT_SCORE IS NOT NULL",
									new Object[] {organizationId,kpiId, "%"+ polarityType + "%",DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),
											DateUtils.getDateInFormat(toDate,"yyyy-MM-dd")  }, Integer.class);
							kpiPolarity.setPositivePolarity(kpiPositiveCount);
						} catch (DataAccessException e) {
							e.printStackTrace();
						}
					}
					else if(polarityType.equalsIgnoreCase("NEUTRAL")){
						int kpiNeutralCount=0;
							kpiNeutralCount=jdbcTemplate.queryForObject(
									"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE ANALYSIS.ORGANIZATION_ID= ? AND "
									+ " ANALYSIS.KPI_ID=? AND ANALYSIS.POLARITY LIKE ? AND "
									+ " DATE(ANALYSIS.REVIEW_DATE) BETWEEN "
									+ " DATE(?) AND DATE(?) AND ANALYSIS.SENTIMENT_SCORE IS NOT NULL",
									new Object[] {organizationId, kpiId, "%"+polarityType + "%",DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),
											DateUtils.getDateInFormat(toDate,"yyyy-MM-dd") }, Integer.class);
							kpiPolarity.setNeutralPolarity(kpiNeutralCount);
					}else{
						int kpiNegativeCount=0;
							kpiNegativeCount=jdbcTemplate.queryForObject(
									"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE ANALYSIS.ORGANIZATION_ID= ? AND "
									+ " ANALYSIS.KPI_ID=? AND ANALYSIS.POLARITY LIKE ? AND "
									+ " DATE(ANALYSIS.REVIEW_DATE) BETWEEN "
									+ " DATE(?) AND DATE(?) AND ANALYSIS.SENTIMENT_SCORE IS NOT NULL",
									new Object[] {organizationId, kpiId, "%"+polarityType + "%",DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),
											DateUtils.getDateInFormat(toDate,"yyyy-MM-dd") }, Integer.class);
							kpiPolarity.setNegativePolarity(kpiNegativeCount);
					}
				}
				kpiPolarities.add(kpiPolarity);
			}
			Collections.sort(kpiPolarities);
		} catch (NumberFormatException n) {
			String message = CustomExceptionMessages.numberFormatExceptionMessageForObject("KpiPolarity", messageSource);
			throw new GHNDataAccessException(message, n);
		}

		catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("KpiPolarity", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return kpiPolarities;
	}
	@Override
	@Cacheable(value="dashboard", key="T(java.lang.String).valueOf(#departmentId).concat('-').concat(#organizationId).concat('-').concat(#fromDate).concat('-').concat(#toDate)")
	public List<Map<String, Object>> getDistinctKPINameAndId(int departmentId,
			int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<Map<String, Object>> kpiMap = new ArrayList<Map<String, Object>>();
		try {
			kpiMap = jdbcTemplate
					.queryForList(
							"SELECT DISTINCT KPI_ID, KPI_NAME  FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_KPI_INDUSTRY_MASTER kpi "
							+ "WHERE DEPARTMENT_ID = ? AND ORGANIZATION_ID = ? AND REVIEW_DATE BETWEEN DATE(?) AND DATE(?)"
							+ " AND KPI_ID=kpi.ID",
							new Object[] { departmentId,organizationId,DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate,"yyyy-MM-dd")});
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("distinct kpiName and Id",
					messageSource);
			throw new GHNDataAccessException(message, r);
		}

		return kpiMap;
	}


	@Cacheable(value="dashboard")
	@Override
	public List<ClientCompetitorMappingUI> listAllCompetitor(int organizationId) throws GHNDataAccessException {
		List<ClientCompetitorMappingUI> listOfCompetitors = new ArrayList<ClientCompetitorMappingUI>();
		try {
			listOfCompetitors = jdbcTemplate.query(
					"SELECT C.CLIENT_ID,C.COMPETITOR, O1.ORGANIZATION_FULL_NAME AS CLIENTNAME,"
					+ "O2.ORGANIZATION_FULL_NAME AS COMPETITORNAME FROM GHN_CLIENT C1 INNER JOIN "
					+ "  GHN_CLIENT_COMPETITOR_MAPPING C ON C1.ID= C.CLIENT_ID INNER JOIN GHN_ORGANIZATION O1 "
					+ "ON O1.ID=C1.ORGANIZATION_ID INNER JOIN GHN_ORGANIZATION O2 ON C.COMPETITOR=O2.ID AND O1.ID=?",
					BeanPropertyRowMapper.newInstance(ClientCompetitorMappingUI.class),
					new Object[] { organizationId});
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ClientCompetitorMappingUI",
					messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return listOfCompetitors;
	}
}
