package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.inject.Inject;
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
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
@CacheConfig(cacheNames = "tradeReviews")
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {

	@Inject
	private JdbcTemplate jdbcTemplate;

	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	@Inject
	private SourceMasterService sourceMasterService;

	String noReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages", "noReview.tradeSource", new Object[] {}, Locale.ENGLISH);
	String duplicateReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages", "duplicateReview.tradeSource", new Object[] {}, Locale.ENGLISH);
	String moreReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages", "moreReviews.tradeSource", new Object[] {}, Locale.ENGLISH);
	String unknownErrorReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages", "unknownError.tradeSource", new Object[] {}, Locale.ENGLISH);

	@Override
	public List<ReviewSitesContentUI> getFilteredReviewEfficiently(String reviewQuery, Map<String, Object> argMap) {
		float semantriaScoreMultiplier = Float
				.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.multiplyer", null, Locale.ENGLISH));
		float minRange = Float
				.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min", null, Locale.ENGLISH));
		float maxRange = Float
				.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max", null, Locale.ENGLISH));

		List<ReviewSitesContentUI> filteredReviewList;
		try {
			filteredReviewList = namedParameterJdbcTemplate.query(reviewQuery, argMap,
					BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));

			for (ReviewSitesContentUI reviewSitesContentUI : filteredReviewList) {

				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);

				Number repufactorScore = namedParameterJdbcTemplate.queryForObject(
						"SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id", param,
						Number.class);
				float repuFactorScore = repufactorScore == null ? 50 : repufactorScore.floatValue();
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);

				// ## Adding Flags to reviewSitesContentUI
				Map<String, String> addedFlags = new HashMap<String, String>();
				String flagsForReview = reviewSitesContentUI.getFlagStatus();
				if (StringUtils.hasText(flagsForReview)) {
					StringTokenizer st = new StringTokenizer(flagsForReview, ",");
					String addedFlag;
					while (st.hasMoreTokens()) {
						addedFlag = st.nextToken();
						addedFlags.put(addedFlag, "EXIST");
					}
				}
				reviewSitesContentUI.setFlags(addedFlags);

				// ## Adding Keywords to reviewSitesContentUI
				List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(
						"SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
								+ "WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
						param, BeanPropertyRowMapper.newInstance(KeywordUI.class));

				for (KeywordUI keyword : keywordList) {
					float semantriaSentimentPoint = keyword.getSentimentScore();

					if (minRange < 0.0f) {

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

					float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50;

					keyword.setSentimentScore(sentimentScore);
				}
				reviewSitesContentUI.setKeywordList(keywordList);

				// ## Adding KPI's to reviewSitesContentUI

				List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate.query(
						"SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review,"
								+ " GHN_KPI_SOURCE_MAPPING kpi WHERE review.ID=mapping.REVIEW_ID AND  review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND "
								+ "kpi.ID=mapping.KPI_SOURCE_ID AND " + " mapping.REVIEW_ID=:id",
						param, BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));

				reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);

				// ## Adding SourcesTypeMaster List to reviewSitesContentUI
				
				List<SourceMasterUI> sourceMasterList = sourceMasterService.getMappedSourceForReview(Integer.toString(reviewSitesContentUI.getId()));
				reviewSitesContentUI.setSourceMasterUIList(sourceMasterList);

				// ## Adding sharedCount to reviewSitesContentUI

				Number countShared = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SOURCE_MAPPING WHERE REVIEW_ID=?",
						Number.class, reviewSitesContentUI.getId());
				reviewSitesContentUI.setSharedCount(countShared.intValue());

				// ## Adding notesCount to reviewSitesContentUI

				Number countNotes = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_NOTE WHERE REVIEW_SITE_CONTENT_ID=?",
						Number.class, reviewSitesContentUI.getId());
				reviewSitesContentUI.setNotesCount(countNotes.intValue());

				// ## Getting Review ACTION TYPE
				List<ReviewAction> reviewActionList = jdbcTemplate.query(
						"SELECT DISTINCT(ACTION_TYPE) FROM GHN_REVIEW_ACTIONS " + "WHERE REVIEW_ID=?",
						new Object[] { reviewSitesContentUI.getId() },
						BeanPropertyRowMapper.newInstance(ReviewAction.class));
				String actionTypes = ",";
				for (ReviewAction reviewAction : reviewActionList) {
					if (reviewAction.getActionType().equalsIgnoreCase("General")) {
						actionTypes += "General,";
					}
					if (reviewAction.getActionType().equalsIgnoreCase("Task")) {
						actionTypes += "Task,";
					}
					if (reviewAction.getActionType().equalsIgnoreCase("Notify")) {
						actionTypes += "Notify,";
					}
					if (reviewAction.getActionType().equalsIgnoreCase("Raise a Ticket")) {
						actionTypes += "Ticket,";
					}
				}
				reviewSitesContentUI.setActionTypes(actionTypes);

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

		if (filteredReviewList.isEmpty()) {
			filteredReviewList = Collections.emptyList();
		}
		return filteredReviewList;
	}
	
	@Override
	public List<ReviewSitesContentUI> getAllReviewForFilter(Map<String, Object> args) {
		List<ReviewSitesContentUI> allReviewList = new ArrayList<ReviewSitesContentUI>();
		float semantriaScoreMultiplier = Float
				.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.multiplyer", null, Locale.ENGLISH));
		float minRange = Float
				.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min", null, Locale.ENGLISH));
		float maxRange = Float
				.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max", null, Locale.ENGLISH));
		try {

			
			allReviewList = namedParameterJdbcTemplate.query(
					"SELECT review.*,source.MAX_OVERALL_RATING,source.SOURCE_NAME,source.SOURCE_BASE_URL,source.ID AS SOURCE_ID "
							+ ",source.DIRECT_REPLY_FLAG, sourcemapping.ORGANIZATION_SOURCE_LINK as organizationSourceLink, sourcemapping.SOURCE_LOGIN as sourceLogin, sourcemapping.SOURCE_PASS as sourcePass, "
							+ "sourcemapping.SOURCE_URL as sourceUrl "
							+ " FROM " + "GHN_REVIEW_SITES_CONTENT review , GHN_SOURCE_MASTER source, GHN_ORGANIZATION_SOURCE_MAPPING sourcemapping "
							+ "WHERE sourcemapping.SOURCE_ID = source.ID AND  sourcemapping.ORGANIZATION_ID = review.ORGANIZATION_ID AND review.CONTENT_SOURCE_ID = source.ID AND " 
							+ "review.ORGANIZATION_ID = :organizationId  "
							+ "AND review.REVIEW_TIME BETWEEN :fromDate AND :toDate  AND FLAG_APPROVED = 0 AND REVIEW_STATUS<>'DELETED' "
							+ "ORDER BY review.REVIEW_TIME DESC,review.ID DESC",
					args, BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));
			for (ReviewSitesContentUI reviewSitesContentUI : allReviewList) {
				
					SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);

					Number repufactorScore = namedParameterJdbcTemplate.queryForObject(
							"SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id", param,
							Number.class);
					float repuFactorScore = repufactorScore == null ? 50 : repufactorScore.floatValue();
					reviewSitesContentUI.setRepufactorScore(repuFactorScore);

					// ## Adding Flags to reviewSitesContentUI
					Map<String, String> addedFlags = new HashMap<String, String>();
					String flagsForReview = reviewSitesContentUI.getFlagStatus();
					if (StringUtils.hasText(flagsForReview)) {
						StringTokenizer st = new StringTokenizer(flagsForReview, ",");
						String addedFlag;
						while (st.hasMoreTokens()) {
							addedFlag = st.nextToken();
							addedFlags.put(addedFlag, "EXIST");
						}
					}
					reviewSitesContentUI.setFlags(addedFlags);

					// ## Adding Keywords to reviewSitesContentUI
					List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(
							"SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
									+ "WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
							param, BeanPropertyRowMapper.newInstance(KeywordUI.class));

					for (KeywordUI keyword : keywordList) {
						float semantriaSentimentPoint = keyword.getSentimentScore();

						if (minRange < 0.0f) {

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

						float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50;

						keyword.setSentimentScore(sentimentScore);
					}
					reviewSitesContentUI.setKeywordList(keywordList);

					// ## Adding KPI's to reviewSitesContentUI

					List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate.query(
							"SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review,"
									+ " GHN_KPI_SOURCE_MAPPING kpi WHERE review.ID=mapping.REVIEW_ID AND  review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND "
									+ "kpi.ID=mapping.KPI_SOURCE_ID AND " + " mapping.REVIEW_ID=:id",
							param, BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));

					reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);

					// ## Adding SourcesTypeMaster List to reviewSitesContentUI
					List<SourceMasterUI> sourceMasterList = sourceMasterService.getMappedSourceForReview(Integer.toString(reviewSitesContentUI.getId()));
					reviewSitesContentUI.setSourceMasterUIList(sourceMasterList);

					// ## Adding sharedCount to reviewSitesContentUI

					Number countShared = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SOURCE_MAPPING WHERE REVIEW_ID=?",
							Number.class, reviewSitesContentUI.getId());
					reviewSitesContentUI.setSharedCount(countShared.intValue());

					// ## Adding notesCount to reviewSitesContentUI

					Number countNotes = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_NOTE WHERE REVIEW_SITE_CONTENT_ID=?",
							Number.class, reviewSitesContentUI.getId());
					reviewSitesContentUI.setNotesCount(countNotes.intValue());

					// ## Getting Review ACTION TYPE
					List<ReviewAction> reviewActionList = jdbcTemplate.query(
							"SELECT DISTINCT(ACTION_TYPE) FROM GHN_REVIEW_ACTIONS " + "WHERE REVIEW_ID=?",
							new Object[] { reviewSitesContentUI.getId() },
							BeanPropertyRowMapper.newInstance(ReviewAction.class));
					String actionTypes = ",";
					for (ReviewAction reviewAction : reviewActionList) {
						if (reviewAction.getActionType().equalsIgnoreCase("General")) {
							actionTypes += "General,";
						}
						if (reviewAction.getActionType().equalsIgnoreCase("Task")) {
							actionTypes += "Task,";
						}
						if (reviewAction.getActionType().equalsIgnoreCase("Notify")) {
							actionTypes += "Notify,";
						}
						if (reviewAction.getActionType().equalsIgnoreCase("Raise a Ticket")) {
							actionTypes += "Ticket,";
						}
					}
					reviewSitesContentUI.setActionTypes(actionTypes);
				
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

		return allReviewList;

	}	
	
	@Override
	public List<ReviewSitesContentUI> getAllReviews() {
		List<ReviewSitesContentUI> list = null;

		try {
			list = jdbcTemplate.query(
					"SELECT review.*, SOURCE_NAME FROM " + "GHN_REVIEW_SITES_CONTENT review, GHN_SOURCE_MASTER source_master "
							+ "WHERE review.CONTENT_SOURCE_ID=source_master.ID",
					BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));

		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		} catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}

		return list;
	}

	@Override
	public void updateSourceVolume() {
		// get all distinct organization and source pairs
		List<ReviewSitesContent> reviews = jdbcTemplate.query("SELECT DISTINCT ORGANIZATION_ID, CONTENT_SOURCE_ID FROM GHN_REVIEW_SITES_CONTENT",
				BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
		// loop through and get source volume per source type and organization
		List<OrganizationSourceMapping> mappings = new ArrayList<OrganizationSourceMapping>();
		for(int i = 0; i < reviews.size(); i++) {
			ReviewSitesContent review = reviews.get(i);
			
			// get total review count of this organization
			Number totalReviewCount = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=?", new Object[] { review.getOrganizationId() }, Number.class);
			int _totalReviewCount = totalReviewCount == null ? 1 : totalReviewCount.intValue();
			
			// get specific source volume
			Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND CONTENT_SOURCE_ID=?", new Object[] { review.getOrganizationId(), review.getContentSourceId() }, Number.class);
			int reviewCount = count == null ? 0 : count.intValue();
			
			// source volume as a percentage of the organization's reviews
			OrganizationSourceMapping mapping = new OrganizationSourceMapping();
			mapping.setOrganizationId(review.getOrganizationId());
			mapping.setSourceId(review.getContentSourceId());
			mapping.setSourceVolume((reviewCount * 100 ) / _totalReviewCount);
			
			mappings.add(mapping);
			
		}
		
		// save everything into database
		for(int i = 0; i < mappings.size(); i++) {
			OrganizationSourceMapping mapping = mappings.get(i);
			SqlParameterSource params = new BeanPropertySqlParameterSource(mapping);
			namedParameterJdbcTemplate.update("UPDATE GHN_ORGANIZATION_SOURCE_MAPPING SET SOURCE_VOLUME=:sourceVolume WHERE ORGANIZATION_ID=:organizationId AND SOURCE_ID=:sourceId", params);
		}
			
	}

}
