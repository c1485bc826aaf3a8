package com.galvenix.repufact.review;

import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.ReviewSemanticGraphDto;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysis;
import com.galvenix.repufact.formula.SentimentPolarityService;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.review.extractor.SyntacticResultSetExtractor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.inject.Inject;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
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
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

/**
 * DAO that handles review site content: keyword highlighting, flag handling,
 * querying and updating review records, and saving reviews together with
 * their keyword mappings.
 */
@Repository
@CacheConfig(cacheNames = "tradeReviews")
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {

	protected static Logger logger = Logger.getLogger(ReviewSitesContentDaoImpl.class);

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

	String noReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages", "noReview.tradeSource",
			new Object[] {}, Locale.ENGLISH);

	String duplicateReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
			"duplicateReview.tradeSource", new Object[] {}, Locale.ENGLISH);

	String moreReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages", "moreReviews.tradeSource",
			new Object[] {}, Locale.ENGLISH);

	String unknownErrorReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
			"unknownError.tradeSource", new Object[] {}, Locale.ENGLISH);

	public List<ReviewSitesContentUI> highlightKeywords(List<ReviewSitesContentUI> reviewSitesContentUIList) {

		for (ReviewSitesContentUI reviewSitesContentUI : reviewSitesContentUIList) {
			List<KeywordUI> keywordUIList = reviewSitesContentUI.getKeywordList();
			if (keywordUIList.size() > 0) {
				for (KeywordUI keywordUI : keywordUIList) {

					if (keywordUI.getPolarity() != null && (keywordUI.getPolarity().equalsIgnoreCase("positive"))) {

						String[] keywords = keywordUI.getNlpQuery().split("OR");
						for (String keyword : keywords) {
							keyword = keyword.replaceAll("\\s+", "");
							StringBuilder hightlightType = new StringBuilder("<font style='color: green'>");
							hightlightType.append(keyword);
							hightlightType.append("</font>");
							reviewSitesContentUI.setReviewContent(reviewSitesContentUI.getReviewContent()
									.replaceAll(keyword, hightlightType.toString()));
						}
					}

					if (keywordUI.getPolarity() != null && (keywordUI.getPolarity().equalsIgnoreCase("neutral"))) {
						String[] keywords = keywordUI.getNlpQuery().split("OR");
						for (String keyword : keywords) {
							keyword = keyword.replaceAll("\\s+", "");
							StringBuilder hightlightType = new StringBuilder("<font style='color: yellow'>");
							hightlightType.append(keyword);
							hightlightType.append("</font>");
							reviewSitesContentUI.setReviewContent(reviewSitesContentUI.getReviewContent()
									.replaceAll(keyword, hightlightType.toString()));
						}
					}

					if (keywordUI.getPolarity() != null && (keywordUI.getPolarity().equalsIgnoreCase("negative"))) {
						String[] keywords = keywordUI.getNlpQuery().split("OR");
						for (String keyword : keywords) {
							keyword = keyword.replaceAll("\\s+", "");
							StringBuilder hightlightType = new StringBuilder("<font style='color: red'>");
							hightlightType.append(keyword);
							hightlightType.append("</font>");
							reviewSitesContentUI.setReviewContent(reviewSitesContentUI.getReviewContent()
									.replaceAll(keyword, hightlightType.toString()));
						}
					}

				}
			}
		}
		return reviewSitesContentUIList;
	}

	@Override
	@CachePut
	public void saveFlag(HashMap<String, Object> map) throws GHNException {
		try {
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_REVIEW_SITES_CONTENT SET FLAG_STATUS = :flagStatus , FLAG_COMMENT = :flagComment , ORGANIZATION_ID = :organizationId WHERE ID = :reviewId",
					map);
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
	@Cacheable
	public String flagsForReview(HashMap<String, Object> reviewIdAndOrganizaionIdMap) throws GHNException {
		Map<String, Object> flagForReviewMap = new HashMap<>();
		String flagForReview = "";
		try {
			flagForReviewMap = namedParameterJdbcTemplate.queryForMap(
					"SELECT FLAG_STATUS FROM GHN_REVIEW_SITES_CONTENT WHERE ID = :id AND ORGANIZATION_ID = :organizationId",
					reviewIdAndOrganizaionIdMap);
			flagForReview = (String) flagForReviewMap.get("FLAG_STATUS");
		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		} catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
		return flagForReview;
	}

	@Override
	public List<ReviewSitesContentUI> export(int organizationId) throws GHNException {
		List<ReviewSitesContentUI> list = new ArrayList<>();
		try {
			String sql = "SELECT S.ID AS SOURCE_ID,S.SOURCE_NAME AS SOURCE_NAME, R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_ORGANIZATION O  WHERE O.ID = R.ORGANIZATION_ID AND O.ID = ? AND R.CONTENT_SOURCE_ID = S.ID   ORDER BY R.CREATED_DATE DESC ";
			list = jdbcTemplate.query(sql, new BeanPropertyRowMapper<>(ReviewSitesContentUI.class),
					organizationId);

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
	public ReviewSitesContent getById(int id) throws GHNDataAccessException {

		ReviewSitesContent reviewSitesContent;

		try {
			reviewSitesContent = jdbcTemplate.queryForObject("SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE ID = ?",
					new BeanPropertyRowMapper<>(ReviewSitesContent.class), id);

		} catch (EmptyResultDataAccessException e) {
			return null;
		} catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
		return reviewSitesContent;
	}

	@Override
	@Cacheable
	public ReviewSitesContentUI getByIds(String reviewId, String organizationId) throws GHNDataAccessException {

		ReviewSitesContentUI reviewSitesContentUi;
		try {
			reviewSitesContentUi = jdbcTemplate.queryForObject(
					"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE ID = ? AND ORGANIZATION_ID=?",
					new BeanPropertyRowMapper<>(ReviewSitesContentUI.class), reviewId, organizationId);

			final float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil
					.getMessageResourceString("messages", "sentimentScore.multiplyer", null, Locale.ENGLISH));
			final float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages",
					"sentimentScore.min", null, Locale.ENGLISH));
			final float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages",
					"sentimentScore.max", null, Locale.ENGLISH));
			String flagsForReview = reviewSitesContentUi.getFlagStatus();
			Map<String, String> addedFlags = new HashMap<>();
			if (StringUtils.hasText(flagsForReview)) {
				StringTokenizer st = new StringTokenizer(flagsForReview, ",");
				while (st.hasMoreTokens()) {
					String addedFlag = st.nextToken();
					addedFlags.put(addedFlag, "EXIST");
				}
			}
			reviewSitesContentUi.setFlags(addedFlags);
			SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUi);
			List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(
					"SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
					param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
			for (KeywordUI keyword : keywordList) {
				float semantriaSentimentPoint = keyword.getSentimentScore();
				if (minRange < 0) {
					if (semantriaSentimentPoint < minRange)
						semantriaSentimentPoint = minRange;
					if (semantriaSentimentPoint > maxRange)
						semantriaSentimentPoint = maxRange;
				} else {
					if (semantriaSentimentPoint > minRange)
						semantriaSentimentPoint = minRange;
					if (semantriaSentimentPoint > maxRange)
						semantriaSentimentPoint = maxRange;
				}
				// Sentiment score = 50 + (clamped point * configured multiplier)
				float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50;
				keyword.setSentimentScore(sentimentScore);
			}

			reviewSitesContentUi.setKeywordList(keywordList);
		} catch (EmptyResultDataAccessException e) {
			return null;
		} catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}

		return reviewSitesContentUi;
	}

	@Override
	public List<ReviewSemanticGraphDto> listUnProcessedSemanticReviews(final Integer from, Integer to)
			throws GHNDataAccessException {
		List<ReviewSemanticGraphDto> list = (List) jdbcTemplate.query(
				"SELECT * FROM GHN_REVIEW_GRAPH_CONTENT WHERE REVIEW_ID>=? AND REVIEW_ID<=? ;",
				new Object[] { from, to }, new SyntacticResultSetExtractor());
		return list;
	}

	@Override
	public List<ReviewSitesContent> listUnProcessedSyntacticReviews(final Integer from, Integer to)
			throws GHNDataAccessException {
		List<ReviewSitesContent> list = jdbcTemplate.query(
				"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE SEMANTRIA_PROCESSED = ?  AND ID>=? AND ID<=?",
				new Object[] { 0, from, to }, new BeanPropertyRowMapper(ReviewSitesContent.class));
		return list;
	}

	@Override
	public void updateSemantriaStatus(ReviewSemanticGraphDto reviews) throws GHNDataAccessException {
		try {
			if (reviews != null) {
				SqlParameterSource param = new BeanPropertySqlParameterSource(reviews);
				namedParameterJdbcTemplate.update(
						"UPDATE GHN_REVIEW_SITES_CONTENT SET SEMANTRIA_PROCESSED = 1, UPDATED_DATE=now() WHERE ID = :id",
						param);
			}
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}

	@Override
	public void updateSemantriaStatus(List<ReviewSitesContent> reviews) throws GHNDataAccessException {
		try {
			if (reviews != null && reviews.size() > 0) {
				SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(reviews.toArray());
				namedParameterJdbcTemplate.batchUpdate(
						"UPDATE GHN_REVIEW_SITES_CONTENT SET SEMANTRIA_PROCESSED = 1, UPDATED_DATE=now() WHERE ID = :id",
						params);
			}
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}

	@Override
	public List<ReviewSitesContent> save(List<ReviewSitesContent> reviews) {
		List<ReviewSitesContent> errorReviews = new ArrayList<ReviewSitesContent>();
		for (ReviewSitesContent review : reviews) {
			try {
				ReviewSitesContent duplicateReview = save(review);
				if (duplicateReview != null) {
					review.setErrorMessage("Duplicate review.");
					review.setReviewContent(StringEscapeUtils.escapeXml(duplicateReview.getReviewContent()));
					review.setReviewLocation(StringEscapeUtils.escapeXml(duplicateReview.getReviewLocation()));
					errorReviews.add(duplicateReview);
				}
			} catch (DuplicateKeyException e) {
				review.setErrorMessage("Duplicate review.");
				review.setReviewContent(StringEscapeUtils.escapeXml(review.getReviewContent()));
				review.setReviewLocation(StringEscapeUtils.escapeXml(review.getReviewLocation()));
				errorReviews.add(review);
			} catch (Exception e) {
				logger.error(
						"Error while saving review : " + e.getMessage() + " review content : " + review.getReviewContent());
				review.setErrorMessage(e.getMessage());
				review.setReviewContent(StringEscapeUtils.escapeXml(review.getReviewContent()));
				review.setReviewLocation(StringEscapeUtils.escapeXml(review.getReviewLocation()));
				errorReviews.add(review);
			}
		}
		return errorReviews;
	}

	private ReviewSitesContent save(ReviewSitesContent review) {
		List<ReviewSitesContent> uniqueReview = null;
		if (!review.isDuplicateCheck()) {
			uniqueReview = jdbcTemplate.query(
					"SELECT ID FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND CONTENT_SOURCE_ID=? AND TRIM(REVIEWER_NAME)=TRIM(?) AND TRIM(REVIEW_CONTENT)=TRIM(?)",
					new Object[] { review.getOrganizationId(), review.getContentSourceId(), review.getReviewerName(),
							review.getReviewContent() },
					BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
			if (uniqueReview != null && uniqueReview.size() > 0) {
				ReviewSitesContent _review = uniqueReview.get(0);
				review.setId(_review.getId());
				return review;
			}
			SqlParameterSource params = new BeanPropertySqlParameterSource(review);
			KeyHolder keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_REVIEW_SITES_CONTENT(CONTENT_SOURCE_ID,REVIEW_TITLE,REVIEW_CONTENT,REVIEW_OVERALL_RATING,REVIEWER_NAME,REVIEWER_CONTACT_DETAIL,REVIEW_TIME,ORGANIZATION_ID,REVIEW_LANGUAGE, REVIEW_LOCATION, REVIEWER_TYPE, HIGHLIGHTED_REVIEW_CONTENT, RESPOND_STATUS, FROM_API, REDIRECT_URL, API_REVIEW_ID, ORIGINAL_REVIEWER_NAME, ORIGINAL_REVIEW_TITLE, ORIGINAL_REVIEW_CONTENT, ORIGINAL_REVIEW_LOCATION, NEW_REVIEW) VALUES(:contentSourceId,:reviewTitle,:reviewContent,:reviewOverallRating,:reviewerName,:reviewerContactDetail,:reviewTime,:organizationId,:reviewLanguage, :reviewLocation, :reviewerType, :highlightedReviewContent, 0, :fromApi, :redirectUrl, :apiReviewId, :originalReviewerName, :originalReviewTitle, :originalReviewContent, :originalReviewLocation, :newReview)",
					params, keyHolder);
			int reviewId = Commons.getAutoIncrementedId(keyHolder);

			review.setId(reviewId);

			// Review source mappings
			if (review.getReviewKpis() != null) {
				for (ReviewSourceKeywordMapping mapping : review.getReviewKpis()) {
					mapping.setReviewId(reviewId);
				}
				SqlParameterSource[] kpis = SqlParameterSourceUtils.createBatch(review.getReviewKpis().toArray());
				namedParameterJdbcTemplate.batchUpdate(
						"INSERT INTO GHN_REVIEW_SOURCE_KEYWORD_MAPPING(KPI_SOURCE_ID, SOURCE_KPI_SCORE, REVIEW_ID, CREATED_DATE, UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(:kpiSourceId, :sourceKpiScore, :reviewId, :createdDate, :updatedDate, :createdUserId, :updatedUserId)",
						kpis);
				for (ReviewSourceKeywordMapping mapping : review.getReviewKpis()) {
					List<KpiTagSentimentAnalysis> kpiTagList = mapping.getKpiTagList();
					if (kpiTagList != null) {
						for (KpiTagSentimentAnalysis kpiTag : kpiTagList)
							kpiTag.setReviewSiteContentId(reviewId);
						batchInsert(kpiTagList);
					}
				}
			}
			return null;
		}

		return review;
	}

	@Override
	public boolean isDuplicateCheck(ReviewSitesContent review) {
		List<ReviewSitesContent> uniqueReview = jdbcTemplate.query(
				"SELECT ID FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND CONTENT_SOURCE_ID=? AND TRIM(ORIGINAL_REVIEWER_NAME)=TRIM(?) AND TRIM(ORIGINAL_REVIEW_CONTENT)=TRIM(?)",
				new Object[] { review.getOrganizationId(), review.getContentSourceId(), review.getOriginalReviewerName(),
						review.getOriginalReviewContent() },
				BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
		if (uniqueReview != null && uniqueReview.size() > 0) {
			ReviewSitesContent _review = uniqueReview.get(0);
			review.setId(_review.getId());
			review.setDuplicateCheck(Boolean.TRUE);
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Override
	public boolean isDuplicateCheckByApiReviewId(ReviewSitesContent review) {
		List<ReviewSitesContent> uniqueReview = jdbcTemplate.query(
				"SELECT ID FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND CONTENT_SOURCE_ID=? AND  API_REVIEW_ID=?",
				new Object[] { review.getOrganizationId(), review.getContentSourceId(), review.getApiReviewId() },
				BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
		if (uniqueReview != null && uniqueReview.size() > 0) {
			ReviewSitesContent _review = uniqueReview.get(0);
			review.setId(_review.getId());
			review.setDuplicateCheck(Boolean.TRUE);
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

}
