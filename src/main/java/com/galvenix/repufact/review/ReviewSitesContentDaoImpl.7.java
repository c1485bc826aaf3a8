package com.galvenix.repufact.review;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisUI;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import java.sql.ResultSet;
import java.sql.SQLException;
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
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames="tradeReviews")
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {

	@Inject
	private JdbcTemplate jdbcTemplate;
	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	@Inject
	private SourceMasterService sourceMasterService;
	@Inject
	private MessageSource messageSource;

	// GENERATE EXCEPTION MESSAGES
	String noReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
			"noReview.tradeSource", new Object[] {}, Locale.ENGLISH);
	String duplicateReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "duplicateReview.tradeSource", new Object[] {},
			Locale.ENGLISH);
	String moreReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
			"moreReviews.tradeSource", new Object[] {}, Locale.ENGLISH);
	String unknownErrorReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "unknownError.tradeSource", new Object[] {}, Locale.ENGLISH);

	@Override
	@Cacheable
	public List<ReviewSitesContentUI> languageReviews(final int organizationId,
			final String languageName, final Date fromDate,final Date toDate) throws GHNDataAccessException {
		Float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil.getMessageResourceString(
				"messages", "sentimentScore.multiplyer", null, Locale.ENGLISH));
		Float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages",
				"sentimentScore.min", null, Locale.ENGLISH));
		Float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages",
				"sentimentScore.max", null, Locale.ENGLISH));
		List<ReviewSitesContentUI> languageReviews = new ArrayList<>();
		try {
			languageReviews = jdbcTemplate
					.query("(SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND R.REVIEW_LANGUAGE = ? AND A.ORGANIZATION_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND FLAG_APPROVED=0 AND REVIEW_STATUS <> 'DELETED' AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC) UNION (SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S WHERE  R.REVIEW_LANGUAGE = ? AND R.ORGANIZATION_ID = ? AND DATE(R.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND FLAG_APPROVED=0 AND REVIEW_STATUS <> 'DELETED' AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC)",
							BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class),
							new Object[] { languageName, organizationId,fromDate,toDate,
									languageName, organizationId,fromDate,toDate });

			for (ReviewSitesContentUI reviewSitesContentUI : languageReviews) {
				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
				Number repufactorScore = namedParameterJdbcTemplate.queryForObject(
						"SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT "
								+ " WHERE ID=:id", param, Number.class);
				float repuFactorScore = repufactorScore == null ? 50
						: repufactorScore.floatValue();
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);
				List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate
						.query("SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, "
								+ "GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi WHERE review.ID=mapping.REVIEW_ID AND "
								+ " review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND kpi.ID=mapping.KPI_SOURCE_ID AND "
								+ " mapping.REVIEW_ID=:id", param,
								BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
				reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);
				reviewSitesContentUI.setSourceMasterUIList(sourceMasterService
						.getMappedSourceForReview(Integer.toString(reviewSitesContentUI.getId())));
				List<KeywordUI> keywordList = namedParameterJdbcTemplate
						.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE "
								+ " keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND "
								+ " qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
								param, BeanPropertyRowMapper.newInstance(KeywordUI.class));

				for (KeywordUI keyword : keywordList) {
					// clamp the raw sentiment point into [minRange, maxRange] before scaling
					float semantriaSentimentPoint = keyword.getSentimentScore();
					if (minRange < 0) {
						if (semantriaSentimentPoint < minRange) {
							semantriaSentimentPoint = minRange;
						}
						if (semantriaSentimentPoint > maxRange) {
							semantriaSentimentPoint = maxRange;
						}
					} else {
						if (semantriaSentimentPoint < minRange) {
							semantriaSentimentPoint = minRange;
						}
						if (semantriaSentimentPoint > maxRange) {
							semantriaSentimentPoint = maxRange;
						}
					}

					float sentimentScore = (float) (semantriaSentimentPoint
							* semantriaScoreMultiplier.floatValue() + 50);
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
		return languageReviews;
	}


	@Override
	@Cacheable
	public List<Integer> departmentReviewIds(final int organizationId, final int departmentId, final Date fromDate, final Date toDate) throws GHNDataAccessException {
		List<Integer> listdeptReviewIds = new ArrayList<>();
		try {
			 listdeptReviewIds = jdbcTemplate.queryForList(
					"SELECT R.ID FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = ? AND A.ORGANIZATION_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN ? AND ? AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC",
					new Object[] { departmentId, organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
					Integer.class);
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Reviews",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		}
		return listdeptReviewIds;

	}
	@Override
	@Cacheable
	public List<ReviewSitesContentUI> departmentReviews(final int organizationId,
			final int departmentId, final Date fromDate,final Date toDate) throws GHNDataAccessException {
		Float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil.getMessageResourceString(
				"messages", "sentimentScore.multiplyer", null, Locale.ENGLISH));
		Float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages",
				"sentimentScore.min", null, Locale.ENGLISH));
		Float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages",
				"sentimentScore.max", null, Locale.ENGLISH));
		List<ReviewSitesContentUI> reviewSitesContentUIList = new ArrayList<>();
		try {
			 reviewSitesContentUIList = jdbcTemplate.query(
					"SELECT S.SOURCE_NAME,S.MAX_OVERALL_RATING,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = ? AND A.ORGANIZATION_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN ? AND ? AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC",
					BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class),
					new Object[] { departmentId, organizationId,DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd")});
			for (ReviewSitesContentUI reviewSitesContentUI : reviewSitesContentUIList) {
				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
				Number repufactorScore = namedParameterJdbcTemplate.queryForObject(
						"SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT "
								+ " WHERE ID=:id", param, Number.class);
				float repuFactorScore = repufactorScore == null ? 50
						: repufactorScore.floatValue();
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);
				List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate
						.query("SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, "
								+ "GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi WHERE review.ID=mapping.REVIEW_ID AND "
								+ " review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND kpi.ID=mapping.KPI_SOURCE_ID AND "
								+ " mapping.REVIEW_ID=:id", param,
								BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
				reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);
				reviewSitesContentUI.setSourceMasterUIList(sourceMasterService
						.getMappedSourceForReview(Integer.toString(reviewSitesContentUI.getId())));
				List<KeywordUI> keywordList = namedParameterJdbcTemplate
						.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE "
								+ " keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND "
								+ " qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
								param, BeanPropertyRowMapper.newInstance(KeywordUI.class));

				for (KeywordUI keyword : keywordList) {
					// clamp the raw sentiment point into [minRange, maxRange] before scaling
					float semantriaSentimentPoint = keyword.getSentimentScore();
					if (minRange < 0) {
						if (semantriaSentimentPoint < minRange) {
							semantriaSentimentPoint = minRange;
						}
						if (semantriaSentimentPoint > maxRange) {
							semantriaSentimentPoint = maxRange;
						}
					} else {
						if (semantriaSentimentPoint < minRange) {
							semantriaSentimentPoint = minRange;
						}
						if (semantriaSentimentPoint > maxRange) {
							semantriaSentimentPoint = maxRange;
						}
					}

					float sentimentScore = (float) (semantriaSentimentPoint
							* semantriaScoreMultiplier.floatValue() + 50);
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
		return reviewSitesContentUIList;
	}
	
	@Override
	public float repufactScoreForReview(int reviewId,int organizationId)throws GHNDataAccessException {
		float score=0;
		try {
			MapSqlParameterSource param = new MapSqlParameterSource();
			param.addValue("organizationId", organizationId);
			param.addValue("id", reviewId);
			Number number =namedParameterJdbcTemplate.queryForObject("SELECT AVG(GHN_SCORE_INDICATOR.REPUFACTOR_SCORE) "
					+ "FROM GHN_SCORE_INDICATOR,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS  WHERE GHN_SCORE_INDICATOR.KPI_TAG_SENTIMENT_ID=GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ID "
					 	+"  AND GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ORGANIZATION_ID=:organizationId AND GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.REVIEW_SITE_CONTENT_ID=:id ",param, Number.class);
			score = number == null ? 50 : number.floatValue();
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Review RepufactScore",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		} catch (EmptyResultDataAccessException e) {
			String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("Review RepufactScore",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		} catch (IncorrectResultSizeDataAccessException i) {
			String exceptionMessage = CustomExceptionMessages.duplicateDataFoundExceptionMessage("Review RepufactScore",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, i);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Review RepufactScore",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return score;
	}
	@Override
	public List<KpiTagSentimentAnalysisUI> kpiListForReviews(int organizationId,int reviewId)throws GHNDataAccessException{
		List<KpiTagSentimentAnalysisUI> kpiList =new ArrayList<>();
		try {
			MapSqlParameterSource param = new MapSqlParameterSource();
			param.addValue("organizationId", organizationId);
			param.addValue("id", reviewId);
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Kpi TagSentiment List",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		} catch (EmptyResultDataAccessException e) {
			String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("Kpi TagSentiment List",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		} catch (IncorrectResultSizeDataAccessException i) {
			String exceptionMessage = CustomExceptionMessages.duplicateDataFoundExceptionMessage("Kpi TagSentiment List",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, i);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessageForList("Kpi TagSentiment List",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return kpiList;
	}
	@Override
	public float kpiFactorScoreForReviews(int kpiId,int organizationId)throws GHNDataAccessException{
		float score = 0;
		try {
			MapSqlParameterSource param = new MapSqlParameterSource();
			param.addValue("organizationId", organizationId);
			param.addValue("id", kpiId);
			Number number = namedParameterJdbcTemplate.queryForObject(
					"SELECT AVG(KPI_FACTOR_SCORE) FROM GHN_SCORE_INDICATOR,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS"
							+ " WHERE KPI_TAG_SENTIMENT_ID=GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ID "
							+ "AND GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ORGANIZATION_ID=:organizationId "
							+ " AND KPI_TAG_SENTIMENT_ID=:id",
					param, Number.class);
			score = number == null ? 0: number.floatValue();
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Review Kpi Factor",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		} catch (EmptyResultDataAccessException e) {
			String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("Review Kpi Factor",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		} catch (IncorrectResultSizeDataAccessException i) {
			String exceptionMessage = CustomExceptionMessages.duplicateDataFoundExceptionMessage("Review Kpi Factor",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, i);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Review Kpi Factor",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
		return score;
	}
	@Override
	public List<Integer> organizationReviewId(int organizationId,Date fromDate,Date toDate)throws GHNDataAccessException{
		List<Integer> listReviewId=new ArrayList<>();
		MapSqlParameterSource param = new MapSqlParameterSource();
		param.addValue("organizationId", organizationId);
		param.addValue("fromDate",fromDate);
		param.addValue("toDate",toDate);
		try{
		listReviewId=namedParameterJdbcTemplate.query("SELECT"
		+" ID FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=:organizationId AND "
		+"REVIEW_TIME BETWEEN DATE(:fromDate) AND DATE(:toDate) ORDER BY REVIEW_TIME DESC ",param,new RowMapper<Integer>(){
			@Override
			public Integer mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rs.getInt("ID");
			}
				 
			});
	}
	catch(EmptyResultDataAccessException e){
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
}
