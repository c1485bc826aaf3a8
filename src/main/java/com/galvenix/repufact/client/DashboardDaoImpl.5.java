package com.galvenix.repufact.client;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.formula.ScoreIndicator;
import com.galvenix.repufact.review.ReviewSitesContentUI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = { "dashboard", "languageFactor" })
public class DashboardDaoImpl implements DashboardDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private MessageSource messageSource;

	@Override
	@Cacheable(value = "dashboard", key = "T(java.lang.String).valueOf(#fromDate).concat('-').concat(#toDate).concat('-').concat(#organizationId).concat('-').concat(#departmentId).concat('-').concat(#kpiId).concat('-').concat(#root.method.name)")
	public List<ScoreIndicator> getByDateRengeAndKpiDepartmentId(Date fromDate, Date toDate, int organizationId, int departmentId, int kpiId)
			throws GHNDataAccessException {
		List<ScoreIndicator> organizationRepufactorScore = new ArrayList<ScoreIndicator>();
		try {
			organizationRepufactorScore = jdbcTemplate
					.query(
							"SELECT SCORE.ID, SCORE.KPI_TAG_SENTIMENT_ID, SCORE.REPUFACTOR_SCORE, SCORE.KPI_FACTOR_SCORE, SCORE.LANGUAGE_FACTOR_SCORE, SCORE.DEPARTMENT_FACTOR_SCORE, SCORE.CREATED_DATE,  SCORE.UPDATED_DATE FROM GHN_SCORE_INDICATOR SCORE, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS WHERE SCORE.KPI_TAG_SENTIMENT_ID=ANALYSIS.ID AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN DATE(?) AND DATE(?) AND ANALYSIS.ORGANIZATION_ID=? AND ANALYSIS.DEPARTMENT_ID=? AND ANALYSIS.KPI_ID=?",
							new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), organizationId,
									departmentId, kpiId },
							new BeanPropertyRowMapper<ScoreIndicator>(ScoreIndicator.class));

		} catch (RuntimeException r) {

			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicators", messageSource);
			throw new GHNDataAccessException(message, r);

		}
		return organizationRepufactorScore;
	}

	@Override
	@Cacheable(value = "dashboard", key = "T(java.lang.String).valueOf(#fromDate).concat('-').concat(#toDate).concat('-').concat(#organizationId).concat('-').concat(#sourceId).concat('-').concat(#root.method.name)")
	public Float getAverageSourcefactor(Date fromDate, Date toDate, int organizationId, int sourceId) throws GHNDataAccessException {
		float averageSourceFactorValue = 0.0F;
		try {
			String query = "SELECT AVG(SOURCE_FACTOR_SCORE) FROM GHN_SCORE_INDICATOR score, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review WHERE score.KPI_TAG_SENTIMENT_ID=analysis.ID AND review.ID=analysis.REVIEW_SITE_CONTENT_ID AND review.CONTENT_SOURCE_ID=analysis.SOURCE_ID AND review.ORGANIZATION_ID=analysis.ORGANIZATION_ID AND review.FLAG_APPROVED=0 AND  analysis.ORGANIZATION_ID=? AND DATE(review.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND review.CONTENT_SOURCE_ID=? AND review.REVIEW_STATUS <> 'DELETED'";
			Number averageSourceFactor = jdbcTemplate.queryForObject(query, new Object[] { organizationId,
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), sourceId }, Number.class);

			averageSourceFactorValue = averageSourceFactor == null ? 0.0F : averageSourceFactor.floatValue();
		} catch (RuntimeException r) {
			throw new GHNDataAccessException("Unable to calculate AverageSourcefactor", r);

		}
		return averageSourceFactorValue;
	}

	@Override
	@Cacheable(value = "dashboard", key = "T(java.lang.String).valueOf(#fromDate).concat('-').concat(#toDate).concat('-').concat(#organizationId).concat('-').concat(#sourceId)")
	public Map<String, Object> getSourcePolarityCounts(Date fromDate, Date toDate, int organizationId, int sourceId) throws GHNDataAccessException {
		Map<String, Object> polarityCounts = new HashMap<>();
		try {
			// Get Positive count
			String positiveQuery = "SELECT COUNT(analysis.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review WHERE review.ID=analysis.REVIEW_SITE_CONTENT_ID AND review.CONTENT_SOURCE_ID=analysis.SOURCE_ID AND review.ORGANIZATION_ID=analysis.ORGANIZATION_ID AND review.FLAG_APPROVED=0 AND analysis.ORGANIZATION_ID=? AND DATE(review.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND review.REVIEW_STATUS <> 'DELETED' AND review.CONTENT_SOURCE_ID=? AND POLARITY LIKE ? AND SENTIMENT_SCORE IS NOT NULL";
			int positiveCount = jdbcTemplate.queryForObject(positiveQuery, new Object[] { organizationId,
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), sourceId, "%POSITIVE%" },
					Integer.class);
			polarityCounts.put("positive", positiveCount);

			// Get Negative count
			String nagativeQuery = "SELECT COUNT(analysis.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review WHERE review.ID=analysis.REVIEW_SITE_CONTENT_ID AND review.CONTENT_SOURCE_ID=analysis.SOURCE_ID AND review.ORGANIZATION_ID=analysis.ORGANIZATION_ID AND review.FLAG_APPROVED=0 AND analysis.ORGANIZATION_ID=? AND DATE(review.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND review.REVIEW_STATUS <> 'DELETED' AND review.CONTENT_SOURCE_ID=? AND POLARITY LIKE ? AND SENTIMENT_SCORE IS NOT NULL";
			int nagativeCount = jdbcTemplate.queryForObject(nagativeQuery, new Object[] { organizationId,
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), sourceId, "%NEGATIVE%" },
					Integer.class);
			polarityCounts.put("negative", nagativeCount);

			// Get Neutral count
			String neautralQuery = "SELECT COUNT(analysis.ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review WHERE review.ID=analysis.REVIEW_SITE_CONTENT_ID AND review.CONTENT_SOURCE_ID=analysis.SOURCE_ID AND review.ORGANIZATION_ID=analysis.ORGANIZATION_ID AND review.FLAG_APPROVED=0 AND analysis.ORGANIZATION_ID=? AND DATE(review.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND review.REVIEW_STATUS <> 'DELETED' AND review.CONTENT_SOURCE_ID=? AND POLARITY LIKE ? AND SENTIMENT_SCORE IS NOT NULL";
			int neautralCount = jdbcTemplate.queryForObject(neautralQuery, new Object[] { organizationId,
					DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), sourceId, "%NEUTRAL%" },
					Integer.class);
			polarityCounts.put("neutral", neautralCount);

			// Get Total References count
			int totalReferences = positiveCount + nagativeCount + neautralCount;
			polarityCounts.put("totalReferences", totalReferences);

		} catch (RuntimeException e) {

			throw new GHNDataAccessException("Unable to get source polarity counts::", e);
		}
		return polarityCounts;
	}

	@Override
	@Cacheable(value = "dashboard")
	public int getReviewVolumeForSource(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ReviewSitesContentUI> list = new ArrayList<>();
		try {

			list = jdbcTemplate.query(
					"SELECT S.SOURCE_NAME as sourceName,S.ID as sourceId,S.MAX_OVERALL_RATING as maxOverallRating,R.* FROM GHN_REVIEW_SITES_CONTENT R, GHN_SOURCE_MASTER S, GHN_ORGANIZATION O WHERE O.ID = R.ORGANIZATION_ID AND R.CONTENT_SOURCE_ID = S.ID AND R.FLAG_APPROVED=0 AND O.ID =? AND S.ID =? AND DATE( R.REVIEW_TIME ) BETWEEN DATE(?) AND DATE(?) AND R.REVIEW_STATUS <> 'DELETED' ",
					new Object[] { organizationId, sourceId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					new BeanPropertyRowMapper<ReviewSitesContentUI>(ReviewSitesContentUI.class));

		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to get review volume", e);

		}
		return list.size();
	}

	@Override
	public List<ReviewSitesContentUI> getReviewDetailsForSource(int organizationId, int sourceId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ReviewSitesContentUI> reviewList = new ArrayList<>();
		try {

			reviewList = jdbcTemplate.query(
					"SELECT S.SOURCE_NAME as sourceName,S.ID as sourceId,S.MAX_OVERALL_RATING as maxOverallRating,R.* FROM GHN_REVIEW_SITES_CONTENT R, GHN_SOURCE_MASTER S, GHN_ORGANIZATION O WHERE O.ID = R.ORGANIZATION_ID AND R.CONTENT_SOURCE_ID = S.ID AND R.FLAG_APPROVED=0 AND O.ID =? AND S.ID =? AND DATE( R.REVIEW_TIME ) BETWEEN DATE(?) AND DATE(?) AND R.REVIEW_STATUS <> 'DELETED' ",
					new BeanPropertyRowMapper<ReviewSitesContentUI>(ReviewSitesContentUI.class),
					new Object[] { organizationId, sourceId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") });

		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ReviewSitesContentUI", messageSource);
			throw new GHNDataAccessException(message, e);
		}
		return reviewList;
	}

	@Override
	@Cacheable(value = "dashboard", key = "T(java.lang.String).valueOf(#organizationId).concat('-').concat(#reviewId)")
	public Float getReviewSourceFactor(int organizationId, int reviewId) throws GHNDataAccessException {
		Float reviewSourceFactor = 0.0F;
		try {
			String query = "SELECT AVG(SOURCE_FACTOR_SCORE) FROM GHN_SCORE_INDICATOR score, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS analysis, GHN_REVIEW_SITES_CONTENT review WHERE review.FLAG_APPROVED=0 AND score.KPI_TAG_SENTIMENT_ID=analysis.ID AND review.ID=analysis.REVIEW_SITE_CONTENT_ID AND review.ORGANIZATION_ID=analysis.ORGANIZATION_ID AND review.CONTENT_SOURCE_ID=analysis.SOURCE_ID AND analysis.ORGANIZATION_ID=? AND review.ID = ? AND review.REVIEW_STATUS <> 'DELETED'";
			reviewSourceFactor = jdbcTemplate.queryForObject(query, new Object[] { organizationId, reviewId }, Float.class);
		} catch (DataAccessException e) {
			throw new GHNDataAccessException("Unable to calculate source factor for review", e);
		}
		return reviewSourceFactor;
	}

	@Override
	@Cacheable(value = "dashboard")
	public List<ScoreIndicator> getByDateRengeAndKeywordDepartmentId(Date fromDate, Date toDate, int organizationId, int departmentId, int kpiId, int keywordId)
			throws GHNDataAccessException {
		List<ScoreIndicator> organizationRepufactorScore = new ArrayList<ScoreIndicator>();
		try {
			organizationRepufactorScore = jdbcTemplate
					.query(
							"SELECT SCORE.ID, SCORE.KPI_TAG_SENTIMENT_ID, SCORE.REPUFACTOR_SCORE, SCORE.KPI_FACTOR_SCORE, SCORE.LANGUAGE_FACTOR_SCORE, SCORE.DEPARTMENT_FACTOR_SCORE, SCORE.CREATED_DATE,  SCORE.UPDATED_DATE FROM GHN_SCORE_INDICATOR SCORE, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS ANALYSIS  WHERE SCORE.KPI_TAG_SENTIMENT_ID = ANALYSIS.ID AND ANALYSIS.ORGANIZATION_ID = ? AND ANALYSIS.DEPARTMENT_ID = ? AND ANALYSIS.KPI_ID = ? AND ANALYSIS.KEYWORD_ID = ?  AND DATE(ANALYSIS.REVIEW_DATE) BETWEEN  DATE(?) AND DATE(?) ",
							new Object[] { organizationId, departmentId, kpiId, keywordId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
							new BeanPropertyRowMapper<ScoreIndicator>(ScoreIndicator.class));

		} catch (RuntimeException r) {

			String message = CustomExceptionMessages.runtimeExceptionMessageForList("ScoreIndicators", messageSource);
			throw new GHNDataAccessException(message, r);

		}
		return organizationRepufactorScore;
	}

	@Override
	public Map<String, Object> getKeywordPolaritiesCounts(Date fromDate, Date toDate, int organizationId, int departmentId, int kpiId, int keywordId)
			throws GHNDataAccessException {
		Map<String, Object> polarityCounts = new HashMap<>();
		try {
			// Find counts by Possitive Polarity

			String positiveQuery = "SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)  AND ORGANIZATION_ID = ?  AND DEPARTMENT_ID=? AND KPI_ID=? AND KEYWORD_ID=? AND POLARITY LIKE '%POSITIVE%' AND SENTIMENT_SCORE IS NOT NULL";
			int positiveCount = jdbcTemplate.queryForObject(positiveQuery, new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), organizationId, departmentId, kpiId, keywordId }, Integer.class);
			polarityCounts.put("positive", positiveCount);

			// Find counts by Negative polarity
			String nagativeQuery = "SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)  AND ORGANIZATION_ID = ?  AND DEPARTMENT_ID=? AND KPI_ID=? AND KEYWORD_ID=? AND POLARITY LIKE '%NEGATIVE%' AND SENTIMENT_SCORE IS NOT NULL";
			int nagativeCount = jdbcTemplate.queryForObject(nagativeQuery, new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), organizationId, departmentId, kpiId, keywordId }, Integer.class);
			polarityCounts.put("negative", nagativeCount);

			// Find counts by Nutural Polarity

			String neautralQuery = "SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE  DATE(REVIEW_DATE) BETWEEN DATE(?) AND DATE(?)  AND ORGANIZATION_ID = ?  AND DEPARTMENT_ID=? AND KPI_ID=? AND KEYWORD_ID=? AND POLARITY LIKE '%NEUTRAL%' AND SENTIMENT_SCORE IS NOT NULL";
			int neautralCount = jdbcTemplate.queryForObject(neautralQuery, new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
					DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), organizationId, departmentId, kpiId, keywordId }, Integer.class);
			polarityCounts.put("neutral", neautralCount);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("unable to get KeywordPolaritiesCounts", e);
		}
		return polarityCounts;

	}
}
