package com.galvenix.repufact.client;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.KpiPolarity;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = { "dashboard", "languageFactor" })
public class DashboardDaoImpl implements DashboardDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private MessageSource messageSource;

	@Override
	public KpiPolarity getDepartmentKpiPolarityCount(int organizationId, Date fromDate, Date toDate, int kpiId, int departmentId)
			throws GHNDataAccessException {
		KpiPolarity kpiPolarity = new KpiPolarity();
		try {
			final int positivePolarity = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND "
							+ " DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND POLARITY LIKE ? AND KPI_ID  = ? AND DEPARTMENT_ID = ? AND SENTIMENT_SCORE IS NOT NULL" ,
					new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%POSITIVE%", kpiId, departmentId },
					Number.class).intValue();
			kpiPolarity.setPositivePolarity(positivePolarity);
			final int negativePolarity = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND "
							+ " DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND POLARITY LIKE ? AND KPI_ID  = ? AND DEPARTMENT_ID = ? AND SENTIMENT_SCORE IS NOT NULL" ,
					new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%NEGATIVE%", kpiId, departmentId },
					Number.class).intValue();
			kpiPolarity.setNegativePolarity(negativePolarity);
			final int neutralPolarity = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID = ? AND "
							+ " DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND POLARITY LIKE ? AND KPI_ID  = ? AND DEPARTMENT_ID = ? AND SENTIMENT_SCORE IS NOT NULL" ,
					new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%NEUTRAL%", kpiId, departmentId },
					Number.class).intValue();
			kpiPolarity.setNeutralPolarity(neutralPolarity);
			return kpiPolarity;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Error In Department Kpi PolarityCount", e);
		}
	}

	@Override
	public Map<String, Object> getKeywordPolaritiesCounts(Date fromDate, Date toDate, int keywordId) throws GHNDataAccessException {
		Map<String, Object> polarityCounts = new HashMap<String, Object>();
		try {

			final int positiveCount = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) "
							+ " AND KEYWORD_ID=? AND POLARITY LIKE '%POSITIVE%' AND SENTIMENT_SCORE IS NOT NULL", new Object[] {
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
									keywordId }, Integer.class);
			polarityCounts.put("positive", positiveCount);

			final int nagativeCount = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) "
							+ " AND KEYWORD_ID=? AND POLARITY LIKE '%NEGATIVE%' AND SENTIMENT_SCORE IS NOT NULL", new Object[] {
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
									keywordId }, Integer.class);
			polarityCounts.put("negative", nagativeCount);

			final int neautralCount = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) "
							+ " AND KEYWORD_ID=? AND POLARITY LIKE '%NEUTRAL%' AND SENTIMENT_SCORE IS NOT NULL", new Object[] {
									DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),
									keywordId }, Integer.class);
			polarityCounts.put("neutral", neautralCount);
			return polarityCounts;
		} catch (RuntimeException r) {
			throw new GHNDataAccessException("Unable to get KeywordPolaritiesCounts");
		}
	}

	@Override
	public Map<String, Object> getPolaritiesCounts(Date fromDate, Date toDate, int kpiId) throws GHNDataAccessException {
		Map<String, Object> polarityCount = new HashMap<String, Object>();
		List<Integer> polarityCounts = new ArrayList<Integer>();
		try {
			final int depratmentKpiMappingPositive = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND KPI_ID = ? AND SENTIMENT_SCORE IS NOT NULL AND POLARITY LIKE '%POSITIVE%'",
							new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), kpiId }, Integer.class);
			polarityCount.put("positive", depratmentKpiMappingPositive);
			polarityCounts.add(depratmentKpiMappingPositive);
			final int depratmentKpiMappingNegative = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) "
							+ " AND KPI_ID = ? AND SENTIMENT_SCORE IS NOT NULL AND POLARITY LIKE '%NEGATIVE%'",
							new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), kpiId }, Integer.class);
			polarityCounts.add(depratmentKpiMappingNegative);
			polarityCount.put("negative", depratmentKpiMappingNegative);
			final int depratmentKpiMappingNeutral = jdbcTemplate
					.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) "
							+ " AND KPI_ID = ? AND SENTIMENT_SCORE IS NOT NULL AND POLARITY LIKE '%NEUTRAL%'",
							new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), kpiId }, Integer.class);
			polarityCounts.add(depratmentKpiMappingNeutral);
			polarityCount.put("neutral", depratmentKpiMappingNeutral);
			polarityCount.put("polarityCountList", polarityCounts);
			return polarityCount;
		} catch (RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("polarityCount", messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	@Override
	@Cacheable(value = "dashboard")
	public float getKpiRepufatScore(Date fromDate, Date toDate, int organizationId, int kpiId) throws GHNDataAccessException {
		float kpiRepufactScore = 0.0f;
		try {
			Number kpiNumber = jdbcTemplate.queryForObject(
					"SELECT AVG(SCORE.KPI_FACTOR_SCORE) FROM GHN_SCORE_INDICATOR SCORE,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS"
							+ " WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID = ? AND ANALYSIS.KPI_ID = ? "
							+ "AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND  DATE(?) ",
					new Object[] { organizationId, kpiId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					Number.class);
			kpiRepufactScore = (kpiNumber == null) ? 0.0f : kpiNumber.floatValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to calculate KPI RepufactScore", e);
		}
		return kpiRepufactScore;
	}

	@Override
	public float getSourceRepufactScore(Date fromDate, Date toDate, int organizationId, int sourceId) throws GHNDataAccessException {
		float sourceRepufactScore = 0.0f;
		try {
			Number sourceNumber = jdbcTemplate.queryForObject(
					"SELECT AVG(SCORE.SOURCE_FACTOR_SCORE) FROM GHN_SCORE_INDICATOR SCORE,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS"
							+ " WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID = ? AND"
							+ " ANALYSIS.SOURCE_ID = ? AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) ",
					new Object[] { organizationId, sourceId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					Number.class);
			sourceRepufactScore = (sourceNumber == null) ? 0.0f : sourceNumber.floatValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to calculate Source RepufactScore", e);
		}
		return sourceRepufactScore;
	}

	@Override
	@Cacheable(value = "languageFactor", key = "T(java.lang.String).valueOf(#organizationId).concat('-').concat(#fromDate).concat('-').concat(#toDate).concat('-').concat(#root.method.name)")
	public List<LanguageFactorDTO> getLanguageVolumes(int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<LanguageFactorDTO> languageVolumes = new ArrayList<LanguageFactorDTO>();
		try {
			languageVolumes = jdbcTemplate.query(
					"SELECT COUNT(ID) as languageVolume,REVIEW_LANGUAGE as languageName FROM GHN_REVIEW_SITES_CONTENT review "
							+ "WHERE review.FLAG_APPROVED=0 AND review.ORGANIZATION_ID=? AND review.REVIEW_TIME >= ? "
							+ "AND review.REVIEW_TIME < ? AND review.REVIEW_STATUS <> 'DELETED' GROUP BY(review.REVIEW_LANGUAGE)",
					new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					(RowMapper) new BeanPropertyRowMapper(LanguageFactorDTO.class));
		} catch (DataAccessException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("LanguageFactorDTO", messageSource);
			throw new GHNDataAccessException(message, r);
		}
		return languageVolumes;
	}

	@Override
	@CachePut("languageFactor")
	public Map<String, Object> getLanguagePolarityCounts(int organizationId, Date fromDate, Date toDate, String language)
			throws GHNDataAccessException {
		Map<String, Object> polarityCounts = new HashMap<String, Object>();
		int totalReferences = 0;
		try {
			if (!language.equalsIgnoreCase("N/A")) {
				final int positiveCount = jdbcTemplate
						.queryForObject("SELECT COUNT(qc.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REVIEW_SITES_CONTENT review "
								+ "WHERE qc.REVIEW_SITE_CONTENT_ID = review.ID AND qc.ORGANIZATION_ID = review.ORGANIZATION_ID AND qc.ORGANIZATION_ID =? "
								+ "AND DATE(REVIEW_DATE ) >= ? AND DATE(REVIEW_DATE ) <= ? AND qc.POLARITY LIKE ? AND "
								+ "review.REVIEW_LANGUAGE = ? AND SENTIMENT_SCORE IS NOT NULL", new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%POSITIVE%", language },
										Integer.class);
				polarityCounts.put("positive", positiveCount);

				final int nagativeCount = jdbcTemplate
						.queryForObject("SELECT COUNT(qc.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REVIEW_SITES_CONTENT review "
								+ "WHERE qc.REVIEW_SITE_CONTENT_ID = review.ID AND qc.ORGANIZATION_ID = review.ORGANIZATION_ID AND qc.ORGANIZATION_ID =? "
								+ "AND DATE(REVIEW_DATE ) >= ? AND DATE(REVIEW_DATE ) <= ? AND qc.POLARITY LIKE ? AND "
								+ "review.REVIEW_LANGUAGE = ? AND SENTIMENT_SCORE IS NOT NULL", new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%NEGATIVE%", language },
										Integer.class);
				polarityCounts.put("negative", nagativeCount);

				final int neutralCount = jdbcTemplate
						.queryForObject("SELECT COUNT(qc.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REVIEW_SITES_CONTENT review "
								+ "WHERE qc.REVIEW_SITE_CONTENT_ID = review.ID AND qc.ORGANIZATION_ID = review.ORGANIZATION_ID AND qc.ORGANIZATION_ID =? "
								+ "AND DATE(REVIEW_DATE ) >= ? AND DATE(REVIEW_DATE ) <= ? AND qc.POLARITY LIKE ? AND "
								+ "review.REVIEW_LANGUAGE = ? AND SENTIMENT_SCORE IS NOT NULL", new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%NEUTRAL%", language },
										Integer.class);
				polarityCounts.put("neutral", neutralCount);
				totalReferences = positiveCount + nagativeCount + neutralCount;
			} else {
				final int positiveCount = jdbcTemplate
						.queryForObject("SELECT COUNT(qc.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REVIEW_SITES_CONTENT review "
								+ "WHERE qc.REVIEW_SITE_CONTENT_ID = review.ID AND qc.ORGANIZATION_ID = review.ORGANIZATION_ID AND qc.ORGANIZATION_ID =? "
								+ "AND DATE(REVIEW_DATE ) >= ? AND DATE(REVIEW_DATE ) <= ? AND qc.POLARITY LIKE ? AND "
								+ "review.REVIEW_LANGUAGE IS NULL AND SENTIMENT_SCORE IS NOT NULL", new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%POSITIVE%" }, Integer.class);
				polarityCounts.put("positive", positiveCount);

				final int nagativeCount = jdbcTemplate
						.queryForObject("SELECT COUNT(qc.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REVIEW_SITES_CONTENT review "
								+ "WHERE qc.REVIEW_SITE_CONTENT_ID = review.ID AND qc.ORGANIZATION_ID = review.ORGANIZATION_ID AND qc.ORGANIZATION_ID =? "
								+ "AND DATE(REVIEW_DATE ) >= ? AND DATE(REVIEW_DATE ) <= ? AND qc.POLARITY LIKE ? AND "
								+ "review.REVIEW_LANGUAGE IS NULL AND SENTIMENT_SCORE IS NOT NULL", new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%NEGATIVE%" }, Integer.class);
				polarityCounts.put("negative", nagativeCount);

				final int neutralCount = jdbcTemplate
						.queryForObject("SELECT COUNT(qc.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REVIEW_SITES_CONTENT review "
								+ "WHERE qc.REVIEW_SITE_CONTENT_ID = review.ID AND qc.ORGANIZATION_ID = review.ORGANIZATION_ID AND qc.ORGANIZATION_ID =? "
								+ "AND DATE(REVIEW_DATE ) >= ? AND DATE(REVIEW_DATE ) <= ? AND qc.POLARITY LIKE ? AND "
								+ "review.REVIEW_LANGUAGE IS NULL AND SENTIMENT_SCORE IS NOT NULL", new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), "%NEUTRAL%" }, Integer.class);
				polarityCounts.put("neutral", neutralCount);
				totalReferences = positiveCount + nagativeCount + neutralCount;
			}
			polarityCounts.put("totalReferences", totalReferences);
			return polarityCounts;
		} catch (RuntimeException r) {
			throw new GHNDataAccessException("Unable to get LanguagePolarityCounts");
		}
	}

}
