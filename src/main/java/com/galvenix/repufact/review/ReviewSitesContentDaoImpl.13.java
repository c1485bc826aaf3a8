package com.galvenix.repufact.review;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import org.apache.log4j.Logger;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = "tradeReviews")
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {
	// get all the customer reviews with sentiment score
	@Override
	public List<ReviewSitesContentUI> listReviewsForInnerPage(int organizationId, int departmentId, Date fromDate,
			Date toDate, int offset, int recordsPerPage,String moduleName,String searchText) {
		List<ReviewSitesContentUI> list = new ArrayList<ReviewSitesContentUI>();
		List<ReviewSitesContentUI> listWithCalculation = new ArrayList<ReviewSitesContentUI>();
		try {
			if(searchText.length()>2){
				searchText = "%" + searchText + "%";
				list = jdbcTemplate.query(
						"SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE (R.REVIEW_TITLE LIKE ? OR  R.REVIEW_CONTENT LIKE ?)  AND A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = ? AND A.ORGANIZATION_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN ? AND ? AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID LIMIT ?,?",
						BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class),
						new Object[] {searchText,searchText, departmentId, organizationId,
								DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),
								DateUtils.getDateInFormat(toDate,"yyyy-MM-dd"), offset, recordsPerPage });
				for (ReviewSitesContentUI reviewSitesContentUI : list) {
					SqlParameterSource param = new BeanPropertySqlParameterSource(
							reviewSitesContentUI);
					Number repufactorScore = namedParameterJdbcTemplate
							.queryForObject(
									"SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id",
									param, Number.class);
					float repuFactorScore = repufactorScore == null ? 50
							: repufactorScore.floatValue();
					reviewSitesContentUI.setRepufactorScore(repuFactorScore);
					listWithCalculation.add(reviewSitesContentUI);
				}
			}else{
				list = jdbcTemplate.query(
						"SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = ? AND A.ORGANIZATION_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN ? AND ? AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID LIMIT ?,?",
						BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class),
						new Object[] { departmentId, organizationId,
								DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),
								DateUtils.getDateInFormat(toDate,"yyyy-MM-dd"), offset, recordsPerPage });
				for (ReviewSitesContentUI reviewSitesContentUI : list) {
					SqlParameterSource param = new BeanPropertySqlParameterSource(
							reviewSitesContentUI);
					Number repufactorScore = namedParameterJdbcTemplate
							.queryForObject(
									"SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id",
									param, Number.class);
					float repuFactorScore = repufactorScore == null ? 50
							: repufactorScore.floatValue();
					reviewSitesContentUI.setRepufactorScore(repuFactorScore);
					List<KeywordUI> keywordList = namedParameterJdbcTemplate
							.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
									param,
									BeanPropertyRowMapper
											.newInstance(KeywordUI.class));
					float semantriaSentimentPoint = 0, semantriaScoreMultiplier = 0;
					semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil
							.getMessageResourceString("messages",
									"sentimentScore.multiplyer", null,
									Locale.ENGLISH));
					// get semantria score limits
					float minRange = Float.valueOf(MessageBundleUtil
							.getMessageResourceString("messages",
									"sentimentScore.min", null, Locale.ENGLISH));
					float maxRange = Float.valueOf(MessageBundleUtil
							.getMessageResourceString("messages",
									"sentimentScore.max", null, Locale.ENGLISH));
					// loop through the sentiment score field
					for (KeywordUI keyword : keywordList) {
						semantriaSentimentPoint = keyword.getSentimentScore();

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
					listWithCalculation.add(reviewSitesContentUI);
				}
			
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
		return listWithCalculation;
	}

	// get all the customer reviews related to sub category KPI
	@Override
	public List<ReviewSitesContentUI> keywordInnerPageReviews(
			int organizationId, int departmentId, int kpiId, int keywordId,
			Date fromDate, Date toDate) {

		List<ReviewSitesContentUI> keywordReviews = new ArrayList<ReviewSitesContentUI>();
		List<ReviewSitesContentUI> listWithCalculation = new ArrayList<ReviewSitesContentUI>();
		float semantriaScoreMultiplier = Float
				.valueOf(MessageBundleUtil.getMessageResourceString(
						"messages", "sentimentScore.multiplyer", null,
						Locale.ENGLISH));
		float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.min",null,Locale.ENGLISH));
		float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.max",null, Locale.ENGLISH));
		try {
			keywordReviews = jdbcTemplate
					.query("SELECT S.SOURCE_NAME,S.MAX_OVERALL_RATING,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A  WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.ORGANIZATION_ID = ? AND A.DEPARTMENT_ID = ? AND  A.KPI_ID = ? AND A.KEYWORD_ID = ?  AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?)  AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID",
							BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class),
							new Object[] { organizationId, departmentId, kpiId, keywordId,
									fromDate, toDate });
			for (ReviewSitesContentUI reviewSitesContentUI : keywordReviews) {
				SqlParameterSource param = new BeanPropertySqlParameterSource(	reviewSitesContentUI);
				Number repufactorScore = namedParameterJdbcTemplate
						.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id",param,Number.class);
				float repuFactorScore = repufactorScore == null ? 50 : repufactorScore.floatValue();
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);
				List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(
						"SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL", param,
						BeanPropertyRowMapper.newInstance(KeywordUI.class));
				// loop through the sentiment score field for re-calculation of
				// sentiment score
				for (KeywordUI keyword : keywordList) {
					float semantriaSentimentPoint = keyword.getSentimentScore();
					// keep the score within the configured limits
					if (minRange < 0) {
						if(semantriaSentimentPoint <minRange){
							semantriaSentimentPoint = minRange;
						}
						
						if  (semantriaSentimentPoint > maxRange){
							semantriaSentimentPoint = maxRange;
						}
					}else{
						if(semantriaSentimentPoint > minRange){
							semantriaSentimentPoint = minRange;
						}

						if(semantriaSentimentPoint > maxRange){
							semantriaSentimentPoint = maxRange;
						}
					}
					float sentimentScore = semantriaSentimentPoint * semantriaScoreMultiplier + 50;
					keyword.setSentimentScore(sentimentScore);
				}
				reviewSitesContentUI.setKeywordList(keywordList);
				listWithCalculation.add(reviewSitesContentUI);
			}
		} catch (EmptyResultDataAccessException e) {
			e.printStackTrace();
		}

		return listWithCalculation;
	}

	 @Override
		public void updateTranslatedContent(List<ReviewSitesContent> reviews) {
			SqlParameterSource[] params = SqlParameterSourceUtils
					.createBatch(reviews.toArray());
			namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_REVIEW_SITES_CONTENT SET REVIEW_LANGUAGE=:reviewLanguage,REVIEW_TITLE=:reviewTitle,REVIEWER_NAME=:reviewerName,REVIEW_LOCATION=:reviewLocation, HIGHLIGHTED_REVIEW_CONTENT=:highlightedReviewContent, UPDATED_DATE=:updatedDate,RESTORED_REASON=:restoredReason WHERE ID=:id", params);
		}
	 
		 @Override
			public List<ReviewSitesContent> listReviews(OrganizationSourceMapping organizationSourceMapping,
					int from, int to) {
				List<ReviewSitesContent> list = jdbcTemplate.query(
						"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE ID>=? AND ID<=? AND ORGANIZATION_ID=? AND CONTENT_SOURCE_ID=?", new Object[] { from,to, organizationSourceMapping.getOrganizationId(),
								organizationSourceMapping.getSourceId() }, (RowMapper<ReviewSitesContent>) new BeanPropertyRowMapper<ReviewSitesContent>(ReviewSitesContent.class));
				return list;
			}

		@Override
		public Integer getAllCountsForRespondedFilterEfficiently(String query,
				Map<String, Object> map) {
			Number respondedCountTemp = namedParameterJdbcTemplate.queryForObject(query, map, Number.class);
			Integer respondedCount = (respondedCountTemp == null) ? 0 : respondedCountTemp.intValue();
			return respondedCount;
		}
		 
		// getting the counts
			/**
			 * @param organizationId
			 * @param fromDate
			 * @param toDate
			 * @return count 
			 */
			@Override
			public Map<String, Integer> 
			getAllCountsForFilter(String organizationId,String fromDate, String toDate) {
				try {
					SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
					Map<String, Integer> map = new HashMap<String, Integer>();

					Number respondedCountTemp = jdbcTemplate.queryForObject(
							"SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND FLAG_APPROVED= 0 AND REVIEW_STATUS<>'DELETED' AND RESPOND_STATUS=1", new Object[] {
									organizationId, dateFormat.parse(fromDate),dateFormat.parse(toDate) },Number.class);
					int respondedCount = (respondedCountTemp == null) ? 0
							: respondedCountTemp.intValue();
					Number totalReviewCountTemp = jdbcTemplate.queryForObject(
									"SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND DATE(REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND FLAG_APPROVED= 0 AND REVIEW_STATUS<>'DELETED'", new Object[] {
											organizationId, dateFormat.parse(fromDate),dateFormat.parse(toDate) },Number.class);
					int totalReviewCount = (totalReviewCountTemp == null) ? 0
							: totalReviewCountTemp.intValue();
					map.put("yes", respondedCount);
					map.put("no", totalReviewCount);
					return map;
				} catch (Exception e) {
					logger.error("Error while getting counts for reviews: "
							+ e.getMessage());
					return null;
				}
			}

			@Override
			public ReviewSitesContent getLatestReviewFromApi(
					String organizationId, int sourceId) {
			
				try{
					return jdbcTemplate.queryForObject("select * from GHN_REVIEW_SITES_CONTENT where ORGANIZATION_ID = ? and CONTENT_SOURCE_ID=? and FROM_API = 1 order by REVIEW_TIME Desc limit 1", 
						BeanPropertyRowMapper.newInstance(ReviewSitesContent.class),
						new Object[] {
								organizationId, sourceId });
				}catch(EmptyResultDataAccessException e){
					return null;
				}
			}
			protected static Logger logger = Logger
					.getLogger(ReviewSitesContentDaoImpl.class);

			@Inject
			private JdbcTemplate jdbcTemplate;

			@Inject
			private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

			// Display exception message based on the error response
			String noReview = MessageBundleUtil.getMessageResourceString(
					"customExceptionMessages", "noReview.tradeSource",
					new Object[] {}, Locale.ENGLISH);
			String duplicateReview = MessageBundleUtil.getMessageResourceString(
					"customExceptionMessages", "duplicateReview.tradeSource",
					new Object[] {}, Locale.ENGLISH);
			String moreReview = MessageBundleUtil.getMessageResourceString(
					"customExceptionMessages", "moreReviews.tradeSource",
					new Object[] {}, Locale.ENGLISH);
			String unknownErrorReview = MessageBundleUtil.getMessageResourceString(
					"customExceptionMessages", "unknownError.tradeSource",
					new Object[] {}, Locale.ENGLISH);
	}
