package com.galvenix.repufact.review;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.BadSqlGrammarException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = "tradeReviews")
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {

	@Inject
	private JdbcTemplate jdbcTemplate;

	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Inject
	private SourceMasterService sourceMasterService;

	@Inject
	private MessageSource messageSource;

	String noReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "noReview.tradeSource", new Object[] {},
			Locale.ENGLISH);
	String duplicateReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "duplicateReview.tradeSource",
			new Object[] {}, Locale.ENGLISH);
	String moreReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "moreReviews.tradeSource", new Object[] {},
			Locale.ENGLISH);
	String unknownErrorReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "unknownError.tradeSource",
			new Object[] {}, Locale.ENGLISH);
	/**
	 * This method describes the reviews for a selected KPI for a particular
	 * organization within a date range.
	 */
	@Cacheable
	@Override
	public List<ReviewSitesContentUI> kpiReviews(int organizationId, int kpiId,
			Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ReviewSitesContentUI> kpiReviews = new ArrayList<ReviewSitesContentUI>();
		final float semantriaScoreMultiplier = Float
				.valueOf(MessageBundleUtil.getMessageResourceString("messages",
						"sentimentScore.multiplyer", null, Locale.ENGLISH));
		final float minRange = Float.valueOf(MessageBundleUtil
				.getMessageResourceString("messages", "sentimentScore.min", null,
						Locale.ENGLISH));
		final float maxRange = Float.valueOf(MessageBundleUtil
				.getMessageResourceString("messages", "sentimentScore.max", null,
						Locale.ENGLISH));
		try {
			kpiReviews = this.jdbcTemplate.query(
					"SELECT S.SOURCE_NAME,S.MAX_OVERALL_RATING,R.* FROM "
							+ "GHN_REVIEW_SITES_CONTENT" + " R,"
							+ "GHN_SOURCE_MASTER" + " S,"
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS"
							+ " A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND "
							+ "A.ORGANIZATION_ID = ? AND  A.KPI_ID = ? AND "
							+ "A.ORGANIZATION_ID = R.ORGANIZATION_ID AND"
							+ " DATE(R.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND "
							+ "R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID ORDER BY"
							+ " R.REVIEW_TIME DESC",
					BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class),
					organizationId, kpiId, fromDate, toDate);
			for (ReviewSitesContentUI reviewSitesContentUI : kpiReviews) {
				SqlParameterSource param = new BeanPropertySqlParameterSource(
						reviewSitesContentUI);
				Number repufactorScore = (Number) this.namedParameterJdbcTemplate
						.queryForObject(
								"SELECT INDIVIDUAL_REPUFACTSCORE FROM "
										+ "GHN_REVIEW_SITES_CONTENT"
										+ "  WHERE ID=:id", param, Number.class);
				float repuFactorScore = repufactorScore == null ? 50
						: repufactorScore.floatValue();
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);
				List<KpiIndustryMasterUi> kpiIndustryMasterList = this.namedParameterJdbcTemplate
						.query("SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM "
								+ "GHN_REVIEW_SOURCE_KEYWORD_MAPPING"
								+ " mapping, "
								+ "GHN_REVIEW_SITES_CONTENT" + " review, "
								+ "GHN_KPI_SOURCE_MAPPING"
								+ " kpi WHERE review.ID=mapping.REVIEW_ID AND "
								+ " review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND "
								+ "kpi.ID=mapping.KPI_SOURCE_ID AND "
								+ " mapping.REVIEW_ID=:id", param,
								BeanPropertyRowMapper
										.newInstance(KpiIndustryMasterUi.class));
				reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);
				reviewSitesContentUI.setSourceMasterUIList(this.sourceMasterService
						.getMappedSourceForReview(reviewSitesContentUI.getId() + ""));
				List<KeywordUI> keywordList = this.namedParameterJdbcTemplate
						.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM "
								+ "GHN_REFERENCE" + "  keyword, "
								+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS"
								+ " qc WHERE qc.KEYWORD_ID=keyword.ID AND "
								+ " qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
								param,
								BeanPropertyRowMapper.newInstance(KeywordUI.class));
				for (KeywordUI keyword : keywordList) {
					float semantriaSentimentPoint = keyword.getSentimentScore();
					if (minRange < 0) {
						if (semantriaSentimentPoint < minRange) {
							semantriaSentimentPoint = minRange;
						}
						if (semantriaSentimentPoint > maxRange) {
							semantriaSentimentPoint = maxRange;
						}
					} else {
						if (semantriaSentimentPoint > minRange) {
							semantriaSentimentPoint = minRange;
						}
						if (semantriaSentimentPoint > maxRange) {
							semantriaSentimentPoint = maxRange;
						}
					}
					float sentimentScore = semantriaSentimentPoint
							* semantriaScoreMultiplier + 50;
					keyword.setSentimentScore(sentimentScore);
				}
				reviewSitesContentUI.setKeywordList(keywordList);
			}
		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		} catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
		return kpiReviews;
	}

	/**
	 * This method describes the list of review ids for selected source for a
	 * particular organization within a date range.
	 */
	@Override
	public List<Integer> sourceReviewIds(int organizationId, int sourceId,
			Date fromDate, Date toDate) throws GHNDataAccessException {
		List<Integer> listReviewId = null;
		try {
			listReviewId = this.jdbcTemplate
					.queryForList(
							"(SELECT R.ID FROM "
									+ "GHN_REVIEW_SITES_CONTENT"
									+ " R,"
									+ "GHN_SOURCE_MASTER"
									+ " S,"
									+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS"
									+ " A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND "
									+ " A.SOURCE_ID = ? AND A.ORGANIZATION_ID = ? AND "
									+ "A.ORGANIZATION_ID = R.ORGANIZATION_ID AND R.REVIEW_TIME BETWEEN"
									+ " DATE(?) AND DATE(?) AND "
									+ " FLAG_APPROVED = 0 AND REVIEW_STATUS <> 'DELETED' AND "
									+ "R.CONTENT_SOURCE_ID = S.ID " + " GROUP BY R.ID ORDER "
									+ "BY R.REVIEW_TIME DESC) " + "UNION "
									+ "(SELECT R.ID FROM "
									+ "GHN_REVIEW_SITES_CONTENT"
									+ " R,"
									+ "GHN_SOURCE_MASTER"
									+ " S WHERE R.CONTENT_SOURCE_ID = ? " + " AND "
									+ "R.ORGANIZATION_ID = ? AND DATE(R.REVIEW_TIME) BETWEEN "
									+ "DATE(?) AND DATE(?) AND FLAG_APPROVED=0 AND REVIEW_STATUS <> 'DELETED' AND " + " R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC)",
							new Object[] { sourceId, organizationId, fromDate,
									toDate, sourceId, organizationId, fromDate, toDate },
							Integer.class);

		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		} catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
		return listReviewId;
	}

	/**
	 * This method describes the reviews for a selected source for a particular
	 * organization within a date range.
	 */
	@Override
	public List<ReviewSitesContentUI> sourceReviews(int organizationId, int sourceId,
			Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ReviewSitesContentUI> sourceReviews = new ArrayList<ReviewSitesContentUI>();
		final float semantriaScoreMultiplier = Float
				.valueOf(MessageBundleUtil.getMessageResourceString("messages",
						"sentimentScore.multiplyer", null, Locale.ENGLISH));
		final float minRange = Float.valueOf(MessageBundleUtil
				.getMessageResourceString("messages", "sentimentScore.min", null,
						Locale.ENGLISH));
		final float maxRange = Float.valueOf(MessageBundleUtil
				.getMessageResourceString("messages", "sentimentScore.max", null,
						Locale.ENGLISH));
		try {
			sourceReviews = this.jdbcTemplate.query(
					"(SELECT S.SOURCE_NAME,R.* FROM "
							+ "GHN_REVIEW_SITES_CONTENT" + " R,"
							+ "GHN_SOURCE_MASTER" + " S,"
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS"
							+ " A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND "
							+ "A.SOURCE_ID = ? AND "
							+ "A.ORGANIZATION_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND "
							+ "DATE(R.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND FLAG_APPROVED=0 AND REVIEW_STATUS <> 'DELETED' AND "
							+ "R.CONTENT_SOURCE_ID = S.ID " + "GROUP BY R.ID ORDER BY "
							+ "R.REVIEW_TIME DESC) "
							+ "UNION (SELECT S.SOURCE_NAME,R.* FROM "
							+ "GHN_REVIEW_SITES_CONTENT" + " R,"
							+ "GHN_SOURCE_MASTER" + " S WHERE "
							+ "R.CONTENT_SOURCE_ID = ? AND R.ORGANIZATION_ID = ? AND DATE(R.REVIEW_TIME) "
							+ "BETWEEN DATE(?) AND DATE(?) AND FLAG_APPROVED=0 AND REVIEW_STATUS <> 'DELETED' AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC)",
					BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class),
					sourceId, organizationId, fromDate, toDate, sourceId, organizationId,
					fromDate, toDate);
			for (ReviewSitesContentUI reviewSitesContentUI : sourceReviews) {
				SqlParameterSource param = new BeanPropertySqlParameterSource(
						reviewSitesContentUI);
				Number repufactorScore = (Number) this.namedParameterJdbcTemplate
						.queryForObject(
								"SELECT INDIVIDUAL_REPUFACTSCORE FROM "
										+ "GHN_REVIEW_SITES_CONTENT"
										+ "  WHERE ID=:id", param, Number.class);
				float repuFactorScore = repufactorScore == null ? 50
						: repufactorScore.floatValue();
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);
				List<KpiIndustryMasterUi> kpiIndustryMasterList = this.namedParameterJdbcTemplate
						.query("SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM "
								+ "GHN_REVIEW_SOURCE_KEYWORD_MAPPING"
								+ " mapping, "
								+ "GHN_REVIEW_SITES_CONTENT" + " review, "
								+ "GHN_KPI_SOURCE_MAPPING"
								+ " kpi WHERE review.ID=mapping.REVIEW_ID AND "
								+ " review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND "
								+ "kpi.ID=mapping.KPI_SOURCE_ID AND "
								+ " mapping.REVIEW_ID=:id", param,
								BeanPropertyRowMapper
										.newInstance(KpiIndustryMasterUi.class));
				reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);
				reviewSitesContentUI.setSourceMasterUIList(this.sourceMasterService
						.getMappedSourceForReview(reviewSitesContentUI.getId() + ""));
				List<KeywordUI> keywordList = this.namedParameterJdbcTemplate
						.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM "
								+ "GHN_REFERENCE" + "  keyword, "
								+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS"
								+ " qc WHERE qc.KEYWORD_ID=keyword.ID AND "
								+ " qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
								param,
								BeanPropertyRowMapper.newInstance(KeywordUI.class));
				for (KeywordUI keyword : keywordList) {
					float semantriaSentimentPoint = keyword.getSentimentScore();
					if (minRange < 0) {
						if (semantriaSentimentPoint < minRange) {
							semantriaSentimentPoint = minRange;
						}
						if (semantriaSentimentPoint > maxRange) {
							semantriaSentimentPoint = maxRange;
						}
					} else {
						if (semantriaSentimentPoint > minRange) {
							semantriaSentimentPoint = minRange;
						}
						if (semantriaSentimentPoint > maxRange) {
							semantriaSentimentPoint = maxRange;
						}
					}
					float sentimentScore = semantriaSentimentPoint
							* semantriaScoreMultiplier + 50;
					keyword.setSentimentScore(sentimentScore);
				}
				reviewSitesContentUI.setKeywordList(keywordList);
			}
		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		} catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}

		return sourceReviews;
	}

	/**
	 * This method describes the list of review ids for a selected language for
	 * a particular organization within a date range.
	 */

	@Cacheable
	@Override
	public List<Integer> languageReviewIds(int organizationId,
			String languageName, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<Integer> listLangreviewIds = new ArrayList<Integer>();
		try {
			listLangreviewIds = this.jdbcTemplate
					.queryForList(
							"(SELECT R.ID FROM "
									+ "GHN_REVIEW_SITES_CONTENT"
									+ " R,"
									+ "GHN_SOURCE_MASTER"
									+ " S,"
									+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS"
									+ " A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND "
									+ "R.REVIEW_LANGUAGE = ? AND A.ORGANIZATION_ID = ? AND "
									+ "A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN "
									+ "DATE(?) AND DATE(?)  AND FLAG_APPROVED=0 AND REVIEW_STATUS <> 'DELETED' AND "
									+ "R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC) UNION "
									+ "(SELECT R.ID FROM "
									+ "GHN_REVIEW_SITES_CONTENT"
									+ " R,"
									+ "GHN_SOURCE_MASTER"
									+ " S WHERE  " + "R.REVIEW_LANGUAGE = ? AND "
									+ "R.ORGANIZATION_ID = ? AND DATE(R.REVIEW_TIME)  "
									+ "BETWEEN DATE(?) AND DATE(?) AND FLAG_APPROVED=0 AND REVIEW_STATUS <> 'DELETED' AND "
									+ "R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC)",
							new Object[] { languageName, organizationId, fromDate, toDate,
									languageName, organizationId, fromDate, toDate },
							Integer.class);

		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException(
					"Reviews", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		}
		return listLangreviewIds;
	}

}
