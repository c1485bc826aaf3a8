package com.galvenix.repufact.review;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.SentimentPolarity;
import com.galvenix.repufact.formula.SentimentPolarityService;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import org.apache.log4j.Logger;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.context.MessageSource;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = {"tradeReviews"})
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {

	protected static Logger logger = Logger
			.getLogger(ReviewSitesContentDaoImpl.class);

	@Inject
	private JdbcTemplate jdbcTemplate;

	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Inject
	private SourceMasterService sourceMasterService;

	@Inject
	private MessageSource messageSource;

	@Inject
	private SentimentPolarityService sentimentPolarityService;

	String noReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "noReview.tradeSource", new Object[] {},
			Locale.ENGLISH);

	String duplicateReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "duplicateReview.tradeSource",
			new Object[] {}, Locale.ENGLISH);

	String moreReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "moreReviews.tradeSource",
			new Object[] {}, Locale.ENGLISH);

	String unknownErrorReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "unknownError.tradeSource",
			new Object[] {}, Locale.ENGLISH);

	@Override
	public List<ReviewSitesContentUI> departmentReviewsByPolarity(int organizationId, int departmentId, Date fromDate,
																  Date toDate, String polarity) throws GHNDataAccessException {
		float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages",
				"sentimentScore.multiplyer", null, Locale.ENGLISH));
		float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min", null, Locale.ENGLISH));
		float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max", null, Locale.ENGLISH));
		List<ReviewSitesContentUI> reviewSitesContentUIList = new ArrayList<ReviewSitesContentUI>();
		List<ReviewSitesContentUI> list = new ArrayList<ReviewSitesContentUI>();
		try {
			reviewSitesContentUIList = jdbcTemplate
					.query("SELECT S.SOURCE_NAME,S.MAX_OVERALL_RATING,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID "
							+ "AND A.DEPARTMENT_ID = ? AND A.ORGANIZATION_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN ? AND ? AND "
							+ "R.CONTENT_SOURCE_ID = S.ID AND A.POLARITY LIKE ? GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC",
							BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class), departmentId,
							organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), polarity);

			if (reviewSitesContentUIList != null && reviewSitesContentUIList.size() > 0) {
				for (ReviewSitesContentUI reviewSitesContentUIFilter : reviewSitesContentUIList) {
					SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUIFilter);
					final Number repufactorScore = reviewSitesContentUIFilter.getIndividualRepufactscore();
					final float repuFactorScore = (repufactorScore == null ? 50 : repufactorScore.floatValue());
					reviewSitesContentUIFilter.setRepufactorScore(repuFactorScore);
					// Getting kpi contents for each review
					List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate
							.query("SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review,"
											+ " GHN_KPI_SOURCE_MAPPING kpi WHERE review.ID=mapping.REVIEW_ID AND  review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND"
											+ " kpi.ID=mapping.KPI_SOURCE_ID AND  mapping.REVIEW_ID=:id",
									param, BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
					reviewSitesContentUIFilter.setKpiIndustryMasterUiList(kpiIndustryMasterList);
					// Getting source details for each review
					reviewSitesContentUIFilter.setSourceMasterUIList(
							sourceMasterService.getMappedSourceForReview(Integer.toString(reviewSitesContentUIFilter.getId())));
					// Getting Mapped keywords for review
					List<KeywordUI> keywordList = namedParameterJdbcTemplate
							.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc"
											+ " WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
									param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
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
						float sentimentScore = (float) ((semantriaSentimentPoint * semantriaScoreMultiplier) + 50);
						keyword.setSentimentScore(sentimentScore);
					}
					reviewSitesContentUIFilter.setKeywordList(keywordList);
				}
			}
			return reviewSitesContentUIList;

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

	@Override
	public ValidationResponse updateMarkRead(List<ReviewSitesContent> reviews) throws GHNDataAccessException {
		ValidationResponse response = new ValidationResponse();
		try {
			SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(reviews.toArray());

			namedParameterJdbcTemplate.batchUpdate(
					"UPDATE GHN_REVIEW_SITES_CONTENT SET MARK_READ =:markRead WHERE ID = :id", params);
		} catch (Exception e) {
			response.setStatus("ERROR");
			throw new GHNDataAccessException(unknownErrorReview, e);
		}

		response.setStatus("SUCCESS");
		return response;
	}

	@Override
	public List<ReviewSitesContentUI> listAllNewReviews() {
		return jdbcTemplate
				.query("SELECT review.*, SOURCE_NAME, SOURCE_BASE_URL FROM GHN_REVIEW_SITES_CONTENT review, GHN_SOURCE_MASTER source_master"
						+ " WHERE review.CONTENT_SOURCE_ID=source_master.ID AND NEW_REVIEW=1 AND SEMANTRIA_PROCESSED=1",
						BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));
	}

	@Override
	public void updateNewReviews(List<ReviewSitesContent> reviews) {
		SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(reviews.toArray());
		namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_REVIEW_SITES_CONTENT SET NEW_REVIEW=0 WHERE ID=:id",
				params);
	}

	@Override
	public boolean duplicateReview(int sourceId, String reviewerName, int organizationId, String reviewContent)
			throws GHNDataAccessException {

		try {
			final Number count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE CONTENT_SOURCE_ID=? AND ORGANIZATION_ID=? AND REVIEWER_NAME=? AND REVIEW_CONTENT=?",
					new Object[] { sourceId, organizationId, reviewerName, reviewContent }, Number.class);
			if (count.intValue() <= 0) {
				return false;
			} else {
				return true;
			}

		} catch (RuntimeException e) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("IndustryType", messageSource);
			throw new GHNDataAccessException(message, e);
		}
	}

	@Override
	public List<ReviewSitesContent> listReviewsWithKpis(OrganizationSourceMapping organizationSourceMapping, int from,
			int to) {
		List<ReviewSitesContent> list = jdbcTemplate.query(
				"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE ID>=? AND ID<=? AND ORGANIZATION_ID=? AND CONTENT_SOURCE_ID=?",
				new Object[] { from, to, organizationSourceMapping.getOrganizationId(),
						organizationSourceMapping.getSourceId() },
				new BeanPropertyRowMapper<ReviewSitesContent>(ReviewSitesContent.class));
		if (list != null) {
			for (ReviewSitesContent review : list) {
				List<ReviewSourceKeywordMapping> reviewKpis = jdbcTemplate
						.query("SELECT * FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING WHERE REVIEW_ID = ?",
								BeanPropertyRowMapper.newInstance(ReviewSourceKeywordMapping.class), review.getId());
				review.setReviewKpis(reviewKpis);
			}
		}
		return list;
	}

	@Override
	public List<ReviewSitesContentUI> kpiPolarityReviewsForDepartment(int organizationId, int departmentId, int kpiId,
			Date fromDate, Date toDate, String polarity) throws GHNDataAccessException {

		List<ReviewSitesContentUI> kpiReviews = new ArrayList<ReviewSitesContentUI>();
		float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.multiplyer", null, Locale.ENGLISH));
		float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min", null, Locale.ENGLISH));
		float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max", null, Locale.ENGLISH));
		try {
			kpiReviews = jdbcTemplate
					.query("SELECT S.SOURCE_NAME,S.MAX_OVERALL_RATING,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,"
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.ORGANIZATION_ID = ? AND"
							+ " A.DEPARTMENT_ID = ? AND  A.KPI_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) "
							+ "BETWEEN DATE(?) AND DATE(?) AND R.CONTENT_SOURCE_ID = S.ID AND POLARITY like ? GROUP BY R.ID",

							BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class), organizationId,
							departmentId, kpiId, fromDate, toDate, polarity);

			if (null != kpiReviews && kpiReviews.size() > 0) {
				for (ReviewSitesContentUI reviewSitesContentUIFilter : kpiReviews) {
					SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUIFilter);
					final Number repufactorScore = reviewSitesContentUIFilter.getIndividualRepufactscore();
					final float repuFactorScore = (repufactorScore == null ? 50 : repufactorScore.floatValue());
					reviewSitesContentUIFilter.setRepufactorScore(repuFactorScore);
					List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(
							"SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword,"
									+ " GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND  "
									+ "qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
							param, BeanPropertyRowMapper.newInstance(KeywordUI.class));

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
						float sentimentScore = (float) ((semantriaSentimentPoint * semantriaScoreMultiplier) + 50);
						keyword.setSentimentScore(sentimentScore);
					}
					reviewSitesContentUIFilter.setKeywordList(keywordList);
				}
			}
		} catch (EmptyResultDataAccessException emp) {
			logger.error(emp.getMessage(), emp);
		}

		return kpiReviews;
	}

	@Override
	public List<ReviewSitesContentUI> keywordPolarityInnerPageReviews(int organizationId, int departmentId,
			int kpiId, int keywordId, Date fromDate, Date toDate, String polarity) throws GHNDataAccessException {
		List<ReviewSitesContentUI> keywordReviews = new ArrayList<ReviewSitesContentUI>();
		List<ReviewSitesContentUI> reviewSitesContentUIFilterList = new ArrayList<ReviewSitesContentUI>();
		float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages",
				"sentimentScore.multiplyer", null, Locale.ENGLISH));
		float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min", null, Locale.ENGLISH));
		float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max", null, Locale.ENGLISH));
		int minimumRange = 0;
		int maximumRange = 0;
		try {
			List<SentimentPolarity> sentimentPolarity = sentimentPolarityService.listAll();
			for (SentimentPolarity sentiment : sentimentPolarity) {
				if (sentiment.getSentimentName().equalsIgnoreCase(polarity)) {
					minimumRange = sentiment.getMinPercentage();
					maximumRange = sentiment.getMaxPercentage();
				}
			}
			keywordReviews = jdbcTemplate.query(
					"SELECT S.SOURCE_NAME,S.MAX_OVERALL_RATING,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A  "
							+ "WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.ORGANIZATION_ID = ? AND A.DEPARTMENT_ID = ? AND  A.KPI_ID = ? AND A.KEYWORD_ID = ?  "
							+ "AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) "
							+ " AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID",

					BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class), organizationId, departmentId,
					kpiId, keywordId, fromDate, toDate);

			for (ReviewSitesContentUI reviewSitesContentUI : keywordReviews) {
				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
				final Number repufactorScore = namedParameterJdbcTemplate.queryForObject(
						"SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id", param,
						Number.class);
				final float repuFactorScore = (repufactorScore == null ? 50 : repufactorScore.floatValue());
				if (repuFactorScore >= minimumRange && repuFactorScore<=maximumRange) {
					reviewSitesContentUI.setRepufactorScore(repuFactorScore);
					reviewSitesContentUIFilterList.add(reviewSitesContentUI);
				}
			}
			for (ReviewSitesContentUI reviewSitesContentUIFilter : reviewSitesContentUIFilterList) {

				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUIFilter);
				final Number repufactorScore = namedParameterJdbcTemplate.queryForObject(
						"SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id", param,
						Number.class);
				final float repuFactorScore = (repufactorScore == null ? 50 : repufactorScore.floatValue());
				reviewSitesContentUIFilter.setRepufactorScore(repuFactorScore);
				List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(
						"SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword,"
								+ " GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND  "
								+ "qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
						param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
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
					float sentimentScore = (float) ((semantriaSentimentPoint * semantriaScoreMultiplier) + 50);
					keyword.setSentimentScore(sentimentScore);
				}
				reviewSitesContentUIFilter.setKeywordList(keywordList);
			}
		} catch (EmptyResultDataAccessException emp) {
			logger.error(emp.getMessage(), emp);
		}
		return reviewSitesContentUIFilterList;
	}
}
