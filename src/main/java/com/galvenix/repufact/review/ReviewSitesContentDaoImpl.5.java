package com.galvenix.repufact.review;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.inject.Inject;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataAccessException;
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
import org.springframework.util.StringUtils;

/**
 * Data access for review site content.
 */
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
			"customExceptionMessages", "noReview.tradeSource", new Object[0],
			Locale.ENGLISH);
	String duplicateReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "duplicateReview.tradeSource", new Object[0],
			Locale.ENGLISH);
	String moreReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "moreReviews.tradeSource", new Object[0],
			Locale.ENGLISH);
	String unknownErrorReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "unknownError.tradeSource", new Object[0],
			Locale.ENGLISH);

	@Override
	public ReviewSitesContentUI fetchReview(String id)
			throws GHNException {
		ReviewSitesContentUI reviewSitesContentUI = new ReviewSitesContentUI();
		try {
			reviewSitesContentUI = jdbcTemplate
					.queryForObject(
							"SELECT S.ID AS SOURCE_ID,S.SOURCE_NAME AS SOURCE_NAME,S.SOURCE_BASE_URL AS SOURCE_BASE_URL,S.MAX_OVERALL_RATING AS MAX_OVERALL_RATING,  R.* FROM GHN_REVIEW_SITES_CONTENT R,"
									+ "GHN_SOURCE_MASTER S,GHN_ORGANIZATION O "
									+ "WHERE O.ID = R.ORGANIZATION_ID  AND R.ID =? AND R.CONTENT_SOURCE_ID = S.ID  GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC",
							new BeanPropertyRowMapper<ReviewSitesContentUI>(
									ReviewSitesContentUI.class),
							new Object[] { id });
			
			float semantriaScoreMultiplier = Float
					.valueOf(MessageBundleUtil.getMessageResourceString(
							"messages", "sentimentScore.multiplyer", null,
							Locale.ENGLISH));
			float min = Float.valueOf(MessageBundleUtil
					.getMessageResourceString("messages",
							"sentimentScore.min", null, Locale.ENGLISH));
			float max = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max", null, Locale.ENGLISH));

			// Get overall repufactorScore
			SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
			Number repufactorScore = namedParameterJdbcTemplate
					.queryForObject(
							"SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id",
							param, Number.class);
			float repuFactorScore = ((repufactorScore == null)?50.0f:repufactorScore.floatValue());

			reviewSitesContentUI.setRepufactorScore(repuFactorScore);
			
			// Get KPI list with source scores
			List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate
					.query("SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi "
							+ "WHERE review.ID=mapping.REVIEW_ID AND  review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND kpi.ID=mapping.KPI_SOURCE_ID AND  mapping.REVIEW_ID=:id",
							param,
							BeanPropertyRowMapper
									.newInstance(KpiIndustryMasterUi.class));

			reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);

			//Get Flags
			String flagsForReview = reviewSitesContentUI.getFlagStatus();

			reviewSitesContentUI.setSourceMasterUIList(sourceMasterService.getMappedSourceForReview(Integer.toString(reviewSitesContentUI.getId())));

			Map<String,String> addedFlags = new HashMap<String, String>();
			if(StringUtils.hasText(flagsForReview)) {
				StringTokenizer st = new StringTokenizer(flagsForReview, ",");
				while (st.hasMoreTokens()) {
					String addedFlag = st.nextToken();
					addedFlags.put(addedFlag,"EXIST");
				}
			}

			reviewSitesContentUI.setFlags(addedFlags);
			
			//Get Keywords sentiment points
			List<KeywordUI> keywordList = namedParameterJdbcTemplate
					.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
							+ "WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
							param,
							BeanPropertyRowMapper
									.newInstance(KeywordUI.class));

			for (KeywordUI keyword : keywordList) {
				float semantriaSentimentPoint = keyword.getSentimentScore();
				if (min < 0) {
					if (semantriaSentimentPoint < min) {
						semantriaSentimentPoint = min;
					}
					if (semantriaSentimentPoint > max) {
						semantriaSentimentPoint = max;
					}
				} else {
					if (semantriaSentimentPoint > min) {
						semantriaSentimentPoint = min;
					}
					if (semantriaSentimentPoint > max) {
						semantriaSentimentPoint = max;
					}
				}
				float sentimentScore = (float)(50 + (semantriaSentimentPoint)
						* semantriaScoreMultiplier);
				keyword.setSentimentScore(sentimentScore);
			}
			reviewSitesContentUI.setKeywordList(keywordList);

			//Get shared count
			Number countShared = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_REVIEW_SOURCE_MAPPING WHERE REVIEW_ID=?",
					Number.class,
					new Object[] { Integer.valueOf(reviewSitesContentUI.getId()) });
			reviewSitesContentUI.setSharedCount(countShared.intValue());

			//Get Notes count
			Number countNotes = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_NOTE WHERE REVIEW_SITE_CONTENT_ID=?",
					Number.class,
					new Object[] { Integer.valueOf(reviewSitesContentUI.getId()) });
			reviewSitesContentUI.setNotesCount(countNotes.intValue());

			//get action types of a review
			List<ReviewAction> reviewActionList = jdbcTemplate
					.query("SELECT DISTINCT(ACTION_TYPE) FROM GHN_REVIEW_ACTIONS WHERE REVIEW_ID=?",
							BeanPropertyRowMapper
									.newInstance(ReviewAction.class),
							new Object[] { Integer.valueOf(reviewSitesContentUI.getId()) });

			String actionTypes = ",";
			for(ReviewAction reviewAction : reviewActionList) {
				if(reviewAction.getActionType().equalsIgnoreCase("General")) {
					actionTypes += "General,";
				}
				if(reviewAction.getActionType().equalsIgnoreCase("Task")) {
					actionTypes += "Task,";
				}
				if(reviewAction.getActionType().equalsIgnoreCase("Notify")) {
					actionTypes += "Notify,";
				}
				if(reviewAction.getActionType().equalsIgnoreCase("Raise a Ticket")) {
					actionTypes += "Ticket,";
				}
			}
			reviewSitesContentUI.setActionTypes(actionTypes);

		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		} catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
		return reviewSitesContentUI;
	}

	@Override
	public List<ReviewSitesContentUI> broadcastedReviews(String id)
			throws GHNException {
		List<ReviewSitesContentUI> reviewSitesContentUIList = new ArrayList<>();
		float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil
				.getMessageResourceString("messages",
						"sentimentScore.multiplyer", null, Locale.ENGLISH));
		float min = Float.valueOf(MessageBundleUtil.getMessageResourceString(
				"messages", "sentimentScore.min", null, Locale.ENGLISH));
		float max = Float.valueOf(MessageBundleUtil.getMessageResourceString(
				"messages", "sentimentScore.max", null, Locale.ENGLISH));

		try {
			Map<String, Object> orgParam = new HashMap<>();
			orgParam.put("organizationId", id);
			reviewSitesContentUIList = namedParameterJdbcTemplate
					.query("SELECT S.ID AS SOURCE_ID,S.SOURCE_NAME AS SOURCE_NAME,S.MAX_OVERALL_RATING AS MAX_OVERALL_RATING,  R.* FROM GHN_REVIEW_SITES_CONTENT R,"
							+ "GHN_SOURCE_MASTER S,GHN_ORGANIZATION O "
							+ "WHERE O.ID = R.ORGANIZATION_ID  AND R.ORGANIZATION_ID =:organizationId AND R.BROADCAST_STATUS='1' AND R.CONTENT_SOURCE_ID = S.ID  GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC",
							orgParam, new BeanPropertyRowMapper<ReviewSitesContentUI>(
									ReviewSitesContentUI.class));

			for (ReviewSitesContentUI reviewSitesContentUI : reviewSitesContentUIList) {
				// Get overall repufactorScore
				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
				Number repufactorScore = namedParameterJdbcTemplate
						.queryForObject(
								"SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id",
								param, Number.class);
				float repuFactorScore=((repufactorScore == null)?50.0f:repufactorScore.floatValue());
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);

				// Get KPI list with source scores
				List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate
						.query("SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi "
								+ "WHERE review.ID=mapping.REVIEW_ID AND  review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND kpi.ID=mapping.KPI_SOURCE_ID AND  mapping.REVIEW_ID=:id",
								param, BeanPropertyRowMapper
										.newInstance(KpiIndustryMasterUi.class));
				reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);
				reviewSitesContentUI.setSourceMasterUIList(sourceMasterService.getMappedSourceForReview(Integer.toString(reviewSitesContentUI.getId())));

				//Get Keywords sentiment points
				List<KeywordUI> keywordList = namedParameterJdbcTemplate
						.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
								+ "WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
								param,
								BeanPropertyRowMapper
										.newInstance(KeywordUI.class));

				for (KeywordUI keyword : keywordList) {
					float semantriaSentimentPoint = keyword.getSentimentScore();
					if (min < 0) {
						if (semantriaSentimentPoint < min) {
							semantriaSentimentPoint = min;
						}
						if (semantriaSentimentPoint > max) {
							semantriaSentimentPoint = max;
						}
					} else {
						if (semantriaSentimentPoint > min) {
							semantriaSentimentPoint = min;
						}
						if (semantriaSentimentPoint > max) {
							semantriaSentimentPoint = max;
						}
					}
					float sentimentScore = (float)(50 + (semantriaSentimentPoint)
							* semantriaScoreMultiplier);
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
	public List<Integer> reviewIds(int organizationId,
			Date kpiResearchStartDate, Date kpiResearchEndDate)
			throws GHNDataAccessException {
		List<Integer> reviewIds = new ArrayList<>();
		try {
			reviewIds = jdbcTemplate
					.queryForList(
							"SELECT ID FROM GHN_REVIEW_SITES_CONTENT WHERE FLAG_APPROVED=0 AND REVIEW_STATUS <> 'DELETED' AND ORGANIZATION_ID=? AND DATE(REVIEW_TIME) BETWEEN ? AND ? ",
							new Object[] { organizationId,
									kpiResearchStartDate, kpiResearchEndDate },
							Integer.class);
			return reviewIds;
		} catch (BadSqlGrammarException b) {
			String exceptionMessage = CustomExceptionMessages
					.badSqlGrammerException("Reviews", messageSource);
			throw new GHNDataAccessException(exceptionMessage, b);
		}
	}

	@Override
	public float repufactScoreForReviews(int id, int organizationId)
			throws GHNDataAccessException {
		float repuFactorScore = 0;
		try {
			MapSqlParameterSource paramMap = new MapSqlParameterSource();
			paramMap.addValue("id", id);
			paramMap.addValue("organizationId", organizationId);

			Number repufactorScore = namedParameterJdbcTemplate
					.queryForObject(
							"SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id",
							paramMap, Number.class);
			// Get overall repufactorScore
			repuFactorScore = ((repufactorScore == null)?50.0f:repufactorScore.floatValue());
			
			return repuFactorScore;

		} catch (BadSqlGrammarException e) {
			String exceptionMessage = CustomExceptionMessages
					.badSqlGrammerException("Review Repufact Score",
							messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		} catch (DataAccessException d) {
			String exceptionMessage = CustomExceptionMessages
					.runtimeExceptionMessage("Review Repufact Score",
							messageSource);
			throw new GHNDataAccessException(exceptionMessage, d);
		}
	}

	@Cacheable
	@Override
	public List<Integer> kpiListReview(int organizationId, int kpiId,
			Date researchStartDate, Date researchEndDate)
			throws GHNDataAccessException {
		List<Integer> listReviewId = new ArrayList<>();

		MapSqlParameterSource param = new MapSqlParameterSource();
		param.addValue("organizationId", organizationId);
		param.addValue("kpiId", kpiId);
		param.addValue("fromDate", researchStartDate);
		param.addValue("toDate", researchEndDate);
		try {
			listReviewId = namedParameterJdbcTemplate
					.query("SELECT R.ID FROM GHN_REVIEW_SITES_CONTENT R,"
							+ "GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A "
							+ "WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.ORGANIZATION_ID = :organizationId AND  A.KPI_ID = :kpiId "
							+ "AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN DATE(:fromDate) AND DATE(:toDate) "
							+ "AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC",
							param, new RowMapper<Integer>() {
								@Override
								public Integer mapRow(ResultSet rs, int rowNum)
										throws SQLException {
									return rs.getInt("ID");
								}
							});
			return listReviewId;
		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		} catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}
}
