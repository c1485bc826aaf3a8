/*
 * Data access for the review quality-control workflow, built on Spring's JDBC templates, over
 * review, tag, keyword, phrase and flag tables and their staging copies. Each method that builds
 * ReviewSitesContentUI objects does the same work for every review it reads. It joins the review
 * to its source name and loads the review's scored tags from GHN_QC_KPI_TAG_STAGING, with each
 * tag's staged keywords. It then converts each tag score to a display scale using configured
 * bounds and a multiplier, and attaches phrases from the phrase DAO. Restore, approve and
 * restoreQcForReview move tag, phrase and keyword rows between source, staging and QC tables,
 * always deleting the target rows before inserting copies. updateQc turns display scores back into
 * raw ones, and the flag methods keep one GHN_QC_FLAG row per tag and flag type.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisUI;
import com.galvenix.repufact.formula.QCKpiTagSentimentAnalysis;
import com.galvenix.repufact.formula.QCKpiTagSentimentAnalysisUI;
import com.galvenix.repufact.formula.QcKeywordStaging;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.context.MessageSource;
import org.springframework.dao.DataIntegrityViolationException;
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
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring repository bean implementing QualityControlDao; the default cache name only matters to
 * caching annotations placed on its methods.
 */
@Repository
@CacheConfig(cacheNames = "sourceMaster")
public class QualityControlDaoImpl implements QualityControlDao {

	/**
	 * Named-parameter template: ':name' placeholders are filled from a map or from bean
	 * properties, which is how most statements here take their values straight from the passed-in
	 * UI objects.
	 */
	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Plain template for the statements written with '?' positional parameters.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Source of the localized text that CustomExceptionMessages puts into the wrapped exceptions.
	 */
	@Autowired
	private MessageSource messageSource;

	/**
	 * Supplies the review phrases attached to every review returned, looked up by review ID
	 * through listAll.
	 */
	@Autowired
	private ReviewPhraseStagingDao reviewPhrasesStagingDao;

	/**
	 * Used only by restoreStagingForReview, to persist the cleared review flag.
	 */
	@Inject
	QualityControlService qualityControlService;

	/**
	 * Method used to get the List of ReviewSitesContentUI
	 * 
	 * @param params
	 * @return reviewSitesContentUIList
	 */

	@SuppressWarnings("rawtypes")
	public List<ReviewSitesContentUI> listReviewSitesContentUI(Map<String, Object> params) {
		// All message texts are resolved up front in English and outside the try block, so every
		// catch clause below can use them.
		final String noReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
				"noReview.tradeSource", new Object[] {}, Locale.ENGLISH);
		final String duplicateReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
				"duplicateReview.tradeSource", new Object[] {}, Locale.ENGLISH);
		final String moreReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
				"moreReviews.tradeSource", new Object[] {}, Locale.ENGLISH);
		final String unknownErrorReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
				"unknownError.tradeSource", new Object[] {}, Locale.ENGLISH);
		// _max, _min and _multiplyer are numeric strings from the messages bundle, parsed with
		// Float.valueOf inside the tag loop; a non-numeric value throws NumberFormatException,
		// which ends up as the unknown-error exception.
		final String _max = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max",
				new Object[] {},Locale.ENGLISH);
		final String _min = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min",
				new Object[] {},Locale.ENGLISH);
		final String _multiplyer = MessageBundleUtil.getMessageResourceString("messages",
				"sentimentScore.multiplyer", new Object[] {},Locale.ENGLISH);

		List<ReviewSitesContentUI> reviewSitesContentUIList = new ArrayList<ReviewSitesContentUI>();
		try {
			// params must hold organizationId, startDate and endDate; this list filters on
			// CREATED_DATE, and the boolean sort key puts non-deleted reviews (0) ahead of deleted
			// ones (1), each by review time. No match yields an empty list, not an exception.
			reviewSitesContentUIList = namedParameterJdbcTemplate.query(
					"SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,GHN_SOURCE_MASTER as source "
					+ "WHERE reviews.ORGANIZATION_ID=:organizationId AND  reviews.CREATED_DATE BETWEEN :startDate AND :endDate AND source.ID=reviews.CONTENT_SOURCE_ID "
							+ "ORDER BY (reviews.REVIEW_STATUS = 'DELETED'), reviews.REVIEW_TIME ASC",
					params, new BeanPropertyRowMapper(ReviewSitesContentUI.class));

			// Each review costs one tag query, then one original-score query and one keyword query
			// per tag, plus the phrase DAO call.
			for (ReviewSitesContentUI reviewSitesContentUI : reviewSitesContentUIList) {
				// The review row itself becomes the parameter source, so :organizationId and :id
				// below come from the row just read.
				SqlParameterSource reviewSitesContentUIParams = new BeanPropertySqlParameterSource(
						reviewSitesContentUI);
				List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList = new ArrayList<KpiTagSentimentAnalysisUI>();

				// Staged tags joined to KPI, department and keyword reference rows; tags without a
				// score are left out and GROUP BY keyword.ID returns one row per keyword.
				kpiTagSentimentAnalysisUIList = namedParameterJdbcTemplate.query(
						"SELECT kpi.KPI_NAME,department.DEPARTMENT_NAME,department.ID as departmentId,qc.*,keyword.NLP_QUERY,keyword.MENTION,keyword.KEYWORD_NAME "
						+ "FROM GHN_QC_KPI_TAG_STAGING as qc,GHN_KPI_INDUSTRY_MASTER as kpi,GHN_DEPARTMENT as department,GHN_REFERENCE as keyword "
						+ "WHERE qc.ORGANIZATION_ID=:organizationId AND qc.SENTIMENT_SCORE IS NOT NULL AND qc.REVIEW_SITE_CONTENT_ID=:id AND "
						+ "department.id=qc.DEPARTMENT_ID AND kpi.ID=qc.KPI_ID AND qc.KEYWORD_ID=keyword.ID GROUP BY keyword.ID",reviewSitesContentUIParams,
						new BeanPropertyRowMapper(KpiTagSentimentAnalysisUI.class));
				// The clamp-and-scale block below is repeated in all seven review-returning
				// methods, and updateQc applies its inverse; a change to the formula has to be
				// made in each place.
				for (KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI : kpiTagSentimentAnalysisUIList) {
					// Configurable part;
					float maxRange = Float.valueOf(_max);
					float minRange = Float.valueOf(_min);
					float semantriaScoreMultiplier = Float.valueOf(_multiplyer);
					// A tag with a null score keeps it, gets no original score, and goes straight
					// to the keyword lookup.
					if (kpiTagSentimentAnalysisUI.getSentimentScore() != null) {
						float semantriaSentimentPoint = kpiTagSentimentAnalysisUI.getSentimentScore();
						// set the correct points as per the range
						if (minRange < 0) {
							// With a negative minimum the raw point is clamped into [min, max];
							// for example with min -1 and max 1, a raw -1.6 becomes -1 and 1.3
							// becomes 1.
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
						// Parameter source over the tag, so :id below is the staging row's ID.
						SqlParameterSource param = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);

						Number originalScore = null;
						try {
							// Reads the score of the source analysis row with the same ID;
							// restoreStagingForReview copies that ID into staging, which is what
							// links the two rows. No such row leaves originalScore null.
							originalScore = namedParameterJdbcTemplate.queryForObject(
									"SELECT SENTIMENT_SCORE FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS WHERE ID=:id", param,
									Number.class);
						} catch (EmptyResultDataAccessException e) {
							// nothing to do
						}
						// Scales the clamped point: with a multiplier of 40, a point of 0.5 gives
						// 0.5 * 40 + 50 = 70, and a point of -1 gives 10.
						float semanticScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50f;
						// Stays 0 when the source row is missing; the source score is scaled but
						// not clamped.
						float originalSemanticScore = 0f;
						if (originalScore != null) {
							originalSemanticScore = (originalScore.floatValue() * semantriaScoreMultiplier)
									+ 50f;
						}
						// set the calculated score
						kpiTagSentimentAnalysisUI.setSentimentScore(semanticScore);
						kpiTagSentimentAnalysisUI.setOriginalScore(originalSemanticScore);
					}
					int qcId = kpiTagSentimentAnalysisUI.getId();
					// Keywords staged for this tag, matched by QC_ID against the tag's staging ID;
					// empty when there are none.
					List<QcKeywordStaging> qcKeywords = jdbcTemplate.query("SELECT * FROM GHN_QC_KEYWORD_STAGING WHERE QC_ID = ?",
							BeanPropertyRowMapper.newInstance(QcKeywordStaging.class), qcId );
					kpiTagSentimentAnalysisUI.setQcKeywords(qcKeywords);
				}
				// Attaches the converted tags to the review before the phrases are added.
				reviewSitesContentUI.setKpiTagSentimentAnalysisUIList(kpiTagSentimentAnalysisUIList);
				
				//Set all the Review Phrases
				List<ReviewPhraseStaging> reviewPhraseStagings = reviewPhrasesStagingDao.listAll(reviewSitesContentUI.getId());
				//Set the Review Phrases
				reviewSitesContentUI.setReviewPhraseStagings(reviewPhraseStagings);
			}
			return reviewSitesContentUIList;

		} catch (final EmptyResultDataAccessException e) {
			// Java requires this clause before its superclass
			// IncorrectResultSizeDataAccessException below, which catches the remaining wrong-size
			// results.
			throw new GHNDataAccessException(noReview, e);
		} catch (final DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (final IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (final Exception e) {
			// Any other failure, including a bad number in the score settings, is wrapped with the
			// generic message.
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}

	/**
	 * Method used to restore the staging data of a review and get the restored review
	 * 
	 * @param reviewSitesContent
	 * @return the restored reviewSitesContentUI; on failure nothing is restored and a GHNDataAccessException is thrown
	 */
	@Transactional
	public ReviewSitesContentUI restoreStagingForReview(ReviewSitesContentUI reviewSitesContent) {
		// Stays null until the final re-read; the method either returns it filled in or throws.
		ReviewSitesContentUI reviewSitesContentUI = null;
		try {
			// The settings are read inside the try block here, so a lookup or later parse failure
			// is wrapped like every other error.
			final String _max = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max",
					new Object[] {},Locale.ENGLISH);
			final String _min = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min",
					new Object[] {},Locale.ENGLISH);
			final String _multiplyer = MessageBundleUtil.getMessageResourceString("messages",
					"sentimentScore.multiplyer", new Object[] {},Locale.ENGLISH);
			// Reset the flag for the review site content
			reviewSitesContent.setFlagComment("");
			// Both flag fields are cleared on the caller's own bean, which the parameter source
			// below wraps, and that same bean is passed to the service to store the emptied flag.
			reviewSitesContent.setFlagStatus("");
			SqlParameterSource reviewSitesContentUIParams = new BeanPropertySqlParameterSource(reviewSitesContent);
			qualityControlService.updateReviewFlag(reviewSitesContent);

			// ReviewPhraseStaging
			namedParameterJdbcTemplate.update("DELETE FROM GHN_REVIEW_PHRASE_STAGING WHERE REVIEWID=:id AND ORGANIZATION_ID=:organizationId ",
					reviewSitesContentUIParams);
			// Insert from GHN_REVIEW_PHRASE to GHN_REVIEW_PHRASE_STAGING

			List<ReviewPhraseStaging> reviewPhraseStagingList = new ArrayList<ReviewPhraseStaging>();
			// A separate phrase bean supplies :reviewId and :organizationId for the phrase query.
			ReviewPhraseStaging reviewPhraseStaging = new ReviewPhraseStaging();
			reviewPhraseStaging.setReviewId(reviewSitesContent.getId());
			reviewPhraseStaging.setOrganizationId(reviewSitesContent.getOrganizationId());
			BeanPropertySqlParameterSource reviewPhraseParamSource = new BeanPropertySqlParameterSource(reviewPhraseStaging);
			try {
				// Source phrases for the review, mapped straight into staging beans so they can be
				// reinserted as is.
				reviewPhraseStagingList = namedParameterJdbcTemplate.query(
						"SELECT * FROM GHN_REVIEW_PHRASE WHERE REVIEWID=:reviewId AND ORGANIZATION_ID=:organizationId", reviewPhraseParamSource,
						new BeanPropertyRowMapper(ReviewPhraseStaging.class));
			} catch (EmptyResultDataAccessException e) {
				// nothing to do
			}
			// Inserts only when phrases exist; each staged copy gets UPDATED_BY_USER 0 while its
			// other columns come from the source row.
			if(reviewPhraseStagingList.size() > 0) {
				SqlParameterSource[] reviewPhraseStagingListParams = SqlParameterSourceUtils.createBatch(reviewPhraseStagingList.toArray());
				namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_REVIEW_PHRASE_STAGING"
						+ " (PHRASE,TYPE,NEGATION,ACTUAL_SCORE,MODIFIED_SCORE "
						+ " ,UPDATED_BY_USER,REVIEWID,ORGANIZATION_ID,CREATEDUSERID,UPDATEDUSERID,CREATED_DATE,UPDATED_DATE, "
						+ " SUGGESTED_PHRASE,COMMENT,FLAG_COMMENT,POLARITY) "
						+ " VALUES(:phrase,:type,:negation,:actualScore,:modifiedScore "
						+ " ,0,:reviewId,:organizationId,:createdUserId,:updatedUserId,:createdDate,:updatedDate, "
						+ " :suggestedPhrase,:comment,:flagComment,:polarity)", reviewPhraseStagingListParams);
			}
			// QC KPI STAGING
			namedParameterJdbcTemplate.update("DELETE FROM GHN_QC_KPI_TAG_STAGING WHERE ORGANIZATION_ID=:organizationId AND REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
					reviewSitesContentUIParams);
			// Insert from GHN_KPI_TAG_SENTIMENT_ANALYSIS to GHN_QC_KPI_TAG_STAGING

			List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList = new ArrayList<KpiTagSentimentAnalysisUI>();
			// Staged scored tags were deleted just above; this reads the scored source tags with
			// the same joins, which also fill names the insert ignores.
			try {
				kpiTagSentimentAnalysisUIList = namedParameterJdbcTemplate.query(
						"SELECT kpi.KPI_NAME,department.DEPARTMENT_NAME,department.ID as departmentId,qc.*,keyword.NLP_QUERY,keyword.MENTION,keyword.KEYWORD_NAME "
								+ "FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS as qc,GHN_KPI_INDUSTRY_MASTER as kpi,GHN_DEPARTMENT as department,GHN_REFERENCE as keyword WHERE qc.ORGANIZATION_ID=:organizationId AND qc.SENTIMENT_SCORE IS NOT NULL AND qc.REVIEW_SITE_CONTENT_ID=:id AND department.id=qc.DEPARTMENT_ID AND kpi.ID=qc.KPI_ID AND qc.KEYWORD_ID=keyword.ID GROUP BY keyword.ID",
						reviewSitesContentUIParams, new BeanPropertyRowMapper(KpiTagSentimentAnalysisUI.class));
			} catch (EmptyResultDataAccessException e) {
				// nothing to do
			}
			// Copies each source tag into staging with its own ID, which later lets the
			// original-score lookups find the source row; restoringReason comes from the bean.
			if (kpiTagSentimentAnalysisUIList.size() > 0) {
				SqlParameterSource[] kpiTagSentimentAnalysisUIParams = SqlParameterSourceUtils
						.createBatch(kpiTagSentimentAnalysisUIList.toArray());
				namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_QC_KPI_TAG_STAGING "
						+ "(ID,KEYWORD_ID,KPI_ID,DEPARTMENT_ID,ORGANIZATION_ID,SOURCE_ID,REVIEW_SITE_CONTENT_ID,SENTIMENT_SCORE,SOURCE_KEYWORD_SCORE,"
						+ "POLARITY,REVIEW_DATE,RESTORING_REASON) VALUES(:id,:keywordId,:kpiId,:departmentId,:organizationId,:sourceId,:reviewSiteContentId,:sentimentScore,:sourceKeywordScore,"
						+ ":polarity,:reviewDate,:restoringReason) ", kpiTagSentimentAnalysisUIParams);
			}
			
			// For each restored tag, its staged keywords are replaced by the distinct keywords
			// stored for it in GHN_QC_KEYWORD; a tag with none ends with no staged keywords.
			for (KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI : kpiTagSentimentAnalysisUIList) {
				SqlParameterSource param = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);
				// QC Keyword Delete from GHN_QC_KEYWORD_STAGING
				namedParameterJdbcTemplate.update("DELETE FROM GHN_QC_KEYWORD_STAGING WHERE QC_ID=:id", param);
				// QC Keyword Insert from GHN_QC_KEYWORD to GHN_QC_KEYWORD_STAGING
				List<QcKeywordStaging> qcKeywordStagingList = namedParameterJdbcTemplate
						.query("SELECT * FROM GHN_QC_KEYWORD WHERE QC_ID=:id GROUP BY KEYWORD", param, BeanPropertyRowMapper.newInstance(QcKeywordStaging.class) );
				if (qcKeywordStagingList.size() > 0) {
					SqlParameterSource[] paramQcKeyword = SqlParameterSourceUtils
							.createBatch(qcKeywordStagingList.toArray());
					namedParameterJdbcTemplate
							.batchUpdate(
									"INSERT INTO GHN_QC_KEYWORD_STAGING (QC_ID,KEYWORD,CREATEDUSERID,UPDATEDUSERID,CREATED_DATE,UPDATED_DATE) VALUES(:qcId,:keyword,:createdUserId,:updatedUserId,:createdDate,:updatedDate)  ",
									paramQcKeyword);
				}
			}
			// Delete QcFlags for the Kpi keywords
			SqlParameterSource[] kpiTagSentimentAnalysisUIParams = SqlParameterSourceUtils
					.createBatch(kpiTagSentimentAnalysisUIList.toArray());
			// Removes every flag raised on the restored tags, matched by tag ID, so they start
			// unflagged.
			namedParameterJdbcTemplate.batchUpdate("DELETE FROM GHN_QC_FLAG WHERE QC_ID=:id",
					kpiTagSentimentAnalysisUIParams);

			// NOW Get ready to send the response to the UI

			//Retrieving the restored kpiTagSentimentAnalysisUIList
			try {
				kpiTagSentimentAnalysisUIList = namedParameterJdbcTemplate.query(
						"SELECT kpi.KPI_NAME,department.DEPARTMENT_NAME,department.ID as departmentId,qc.*,keyword.NLP_QUERY,keyword.MENTION,keyword.KEYWORD_NAME "
								+ "FROM GHN_QC_KPI_TAG_STAGING as qc,GHN_KPI_INDUSTRY_MASTER as kpi,GHN_DEPARTMENT as department,GHN_REFERENCE as keyword "
								+ "WHERE qc.ORGANIZATION_ID=:organizationId AND qc.SENTIMENT_SCORE IS NOT NULL AND qc.REVIEW_SITE_CONTENT_ID=:id AND department.id=qc.DEPARTMENT_ID AND kpi.ID=qc.KPI_ID AND qc.KEYWORD_ID=keyword.ID GROUP BY keyword.ID",
						reviewSitesContentUIParams, new BeanPropertyRowMapper(KpiTagSentimentAnalysisUI.class));
			} catch (EmptyResultDataAccessException e) {
				// nothing to do
			}
			// Retrieving the restored ReviewSitesContentUI
			reviewSitesContentUI = (ReviewSitesContentUI) namedParameterJdbcTemplate.queryForObject(
					"SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,"
					+ "GHN_SOURCE_MASTER as source WHERE reviews.ORGANIZATION_ID=:organizationId AND reviews.ID=:id AND "
					+ "source.ID=reviews.CONTENT_SOURCE_ID", reviewSitesContentUIParams,
					new BeanPropertyRowMapper(ReviewSitesContentUI.class));

			try {
				// Tags are read back from staging so the response shows what was restored, then
				// converted for display like the other reads.
				kpiTagSentimentAnalysisUIList = namedParameterJdbcTemplate.query(
						"SELECT kpi.KPI_NAME,department.DEPARTMENT_NAME,department.ID as departmentId,qc.*,keyword.NLP_QUERY,keyword.MENTION,keyword.KEYWORD_NAME "
						+ "FROM GHN_QC_KPI_TAG_STAGING as qc,GHN_KPI_INDUSTRY_MASTER as kpi,GHN_DEPARTMENT as department,GHN_REFERENCE as keyword "
						+ "WHERE qc.ORGANIZATION_ID=:organizationId AND qc.SENTIMENT_SCORE IS NOT NULL AND qc.REVIEW_SITE_CONTENT_ID=:id AND "
						+ "department.id=qc.DEPARTMENT_ID AND kpi.ID=qc.KPI_ID AND qc.KEYWORD_ID=keyword.ID GROUP BY keyword.ID",
						reviewSitesContentUIParams, new BeanPropertyRowMapper(KpiTagSentimentAnalysisUI.class));
			} catch (EmptyResultDataAccessException e) {
				// nothing to do
			}
			// Same clamp-and-scale conversion as in listReviewSitesContentUI.
			for (KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI : kpiTagSentimentAnalysisUIList) {
				// Configurable part;
				float maxRange = Float.valueOf(_max);
				float minRange = Float.valueOf(_min);
				float semantriaScoreMultiplier = Float.valueOf(_multiplyer);
				if (kpiTagSentimentAnalysisUI.getSentimentScore() != null) {
					float semantriaSentimentPoint = kpiTagSentimentAnalysisUI.getSentimentScore();
					// set the correct points as per the range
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
					SqlParameterSource param = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);
					Number originalScore = null;
					try {
						originalScore = namedParameterJdbcTemplate.queryForObject(
								"SELECT SENTIMENT_SCORE FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS WHERE ID=:id", param,
								Number.class);
					} catch (EmptyResultDataAccessException e) {
						// nothing to do
					}
					float semanticScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50f;
					float originalSemanticScore = 0f;
					if (originalScore != null) {
						originalSemanticScore = (originalScore.floatValue() * semantriaScoreMultiplier) + 50f;
					}
					// set the calculated score
					kpiTagSentimentAnalysisUI.setSentimentScore(semanticScore);
					// set the actual original score
					kpiTagSentimentAnalysisUI.setOriginalScore(originalSemanticScore);
				}
				int qcId = kpiTagSentimentAnalysisUI.getId();
				List<QcKeywordStaging> qcKeywords = jdbcTemplate.query("SELECT * FROM GHN_QC_KEYWORD_STAGING WHERE QC_ID = ?",
						BeanPropertyRowMapper.newInstance(QcKeywordStaging.class), qcId );
				kpiTagSentimentAnalysisUI.setQcKeywords(qcKeywords);
			}
			reviewSitesContentUI.setKpiTagSentimentAnalysisUIList(kpiTagSentimentAnalysisUIList);
			
			//Retrieving the restored ReviewPhraseList
			List<ReviewPhraseStaging> reviewPhraseStagings = null;
			try {
				// Fetched last, after the phrase rows were rewritten; an empty-result exception
				// leaves the phrase list null.
				reviewPhraseStagings = reviewPhrasesStagingDao.listAll(reviewSitesContentUI.getId());
			} catch (EmptyResultDataAccessException e) {
				// nothing to do
			}
			// Set the ReviewPhrase List
			reviewSitesContentUI.setReviewPhraseStagings(reviewPhraseStagings);
		} catch (Exception e) {
			// Every failure, including EmptyResultDataAccessException from the review re-read when
			// the review or its source row is missing, is wrapped without a message.
			throw new GHNDataAccessException(e);
		}
		return reviewSitesContentUI;
	}

	/**
	 * Method used to approve a review and get the approved ReviewSitesContentUI
	 * 
	 * @param reviewSitesContent
	 * @return reviewSitesContentUI
	 */
	public ReviewSitesContentUI approveReview(ReviewSitesContentUI reviewSitesContent) {
		final String _max = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max",
				new Object[] {},Locale.ENGLISH);
		final String _min = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min",
				new Object[] {},Locale.ENGLISH);
		final String _multiplyer = MessageBundleUtil.getMessageResourceString("messages",
				"sentimentScore.multiplyer", new Object[] {},Locale.ENGLISH);
		// The caller's bean must carry id and organizationId; there is no try block, so Spring's
		// data-access exceptions reach the caller unwrapped.
		SqlParameterSource reviewSitesContentUIParams = new BeanPropertySqlParameterSource(reviewSitesContent);
		//Deleting from GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS
		namedParameterJdbcTemplate.update("DELETE FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID=:organizationId AND REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL", reviewSitesContentUIParams);
		//Inserting all valid kpiTagSentimentAnalysisUI from GHN_QC_KPI_TAG_STAGING to GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS
		List<KpiTagSentimentAnalysisUI> _kpiTagSentimentAnalysisUIList = new ArrayList<KpiTagSentimentAnalysisUI>();
		// The review's scored rows in GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS were deleted first, so
		// re-approving replaces rather than adds; only staged tags with DELETED_STATUS 0 and a
		// score are copied, keeping their staging IDs.
		_kpiTagSentimentAnalysisUIList = namedParameterJdbcTemplate.query(
				"SELECT * FROM GHN_QC_KPI_TAG_STAGING WHERE REVIEW_SITE_CONTENT_ID=:id AND ORGANIZATION_ID=:organizationId AND DELETED_STATUS=0 AND SENTIMENT_SCORE IS NOT NULL",
				reviewSitesContentUIParams, new BeanPropertyRowMapper(KpiTagSentimentAnalysisUI.class));	
		
		// One parameter set per staged tag, read from its bean properties.
		SqlParameterSource[] kpiTagSentimentAnalysisUIParams = SqlParameterSourceUtils.createBatch(_kpiTagSentimentAnalysisUIList.toArray());
		//INSERT INTO GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS
		namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
				+ "(ID,KEYWORD_ID,KPI_ID,DEPARTMENT_ID,ORGANIZATION_ID,SOURCE_ID,REVIEW_SITE_CONTENT_ID,SENTIMENT_SCORE,SOURCE_KEYWORD_SCORE,POLARITY,REVIEW_DATE) "
				+ "VALUES(:id,:keywordId,:kpiId,:departmentId,:organizationId,:sourceId,:reviewSiteContentId,:sentimentScore,:sourceKeywordScore,:polarity,:reviewDate) ",
				kpiTagSentimentAnalysisUIParams);

		// Re-reads the review with its source name; throws EmptyResultDataAccessException if
		// either row is missing.
		ReviewSitesContentUI reviewSitesContentUI = (ReviewSitesContentUI) namedParameterJdbcTemplate.queryForObject(
				"SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,GHN_SOURCE_MASTER as source "
				+ "WHERE reviews.ORGANIZATION_ID=:organizationId AND reviews.ID=:id AND source.ID=reviews.CONTENT_SOURCE_ID",
				reviewSitesContentUIParams, new BeanPropertyRowMapper(ReviewSitesContentUI.class));

		List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList = new ArrayList<KpiTagSentimentAnalysisUI>();

		// Tags for the response still come from staging, and this query does not filter on
		// DELETED_STATUS, so it also returns tags that were not approved.
		kpiTagSentimentAnalysisUIList = namedParameterJdbcTemplate.query(
				"SELECT kpi.KPI_NAME,department.DEPARTMENT_NAME,department.ID as departmentId,qc.*,keyword.NLP_QUERY,keyword.MENTION,keyword.KEYWORD_NAME "
						+ "FROM GHN_QC_KPI_TAG_STAGING as qc,GHN_KPI_INDUSTRY_MASTER as kpi,GHN_DEPARTMENT as department,GHN_REFERENCE as keyword "
						+ "WHERE qc.ORGANIZATION_ID=:organizationId AND qc.SENTIMENT_SCORE IS NOT NULL AND qc.REVIEW_SITE_CONTENT_ID=:id AND "
						+ "department.id=qc.DEPARTMENT_ID AND kpi.ID=qc.KPI_ID AND qc.KEYWORD_ID=keyword.ID GROUP BY keyword.ID",
				reviewSitesContentUIParams, new BeanPropertyRowMapper(KpiTagSentimentAnalysisUI.class));

		// Same clamp-and-scale conversion as in listReviewSitesContentUI.
		for (KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI : kpiTagSentimentAnalysisUIList) {
			// Configurable part;
			float maxRange = Float.valueOf(_max);
			float minRange = Float.valueOf(_min);
			float semantriaScoreMultiplier = Float.valueOf(_multiplyer);
			if (kpiTagSentimentAnalysisUI.getSentimentScore() != null) {
				float semantriaSentimentPoint = kpiTagSentimentAnalysisUI.getSentimentScore();
				// set the correct points as per the range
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
				SqlParameterSource param = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);

				Number originalScore = null;
				try {
					originalScore = namedParameterJdbcTemplate
							.queryForObject("SELECT SENTIMENT_SCORE FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS WHERE ID=:id",
									param, Number.class);
				} catch (EmptyResultDataAccessException e) {
					// nothing to do
				}
				float semanticScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50f;
				float originalSemanticScore = 0f;
				if (originalScore != null) {
					originalSemanticScore = (originalScore.floatValue() * semantriaScoreMultiplier) + 50f;
				}
				// set the calculated score
				kpiTagSentimentAnalysisUI.setSentimentScore(semanticScore);
				kpiTagSentimentAnalysisUI.setOriginalScore(originalSemanticScore);
			}
			int qcId = kpiTagSentimentAnalysisUI.getId();
			List<QcKeywordStaging> qcKeywords = jdbcTemplate.query("SELECT * FROM GHN_QC_KEYWORD_STAGING WHERE QC_ID = ?",
					BeanPropertyRowMapper.newInstance(QcKeywordStaging.class), qcId );
			kpiTagSentimentAnalysisUI.setQcKeywords(qcKeywords);
		}
		
		reviewSitesContentUI.setKpiTagSentimentAnalysisUIList(kpiTagSentimentAnalysisUIList);
		
		List<ReviewPhraseStaging> reviewPhraseStagings = null;
		try {
			// If the phrase DAO reports an empty result, the review's phrase list is left null.
			reviewPhraseStagings = reviewPhrasesStagingDao.listAll(reviewSitesContentUI.getId());
		} catch (EmptyResultDataAccessException e) {
			// nothing to do
		}
		// Set the ReviewPhrase List
		reviewSitesContentUI.setReviewPhraseStagings(reviewPhraseStagings);
		return reviewSitesContentUI;
	}

	/**
	 * Method used to set the review status of a ReviewSitesContent and get the updated review
	 * 
	 * @param reviewSitesContent
	 * @return reviewSitesContentUI
	 */
	@SuppressWarnings("unused")
	public ReviewSitesContentUI deleteReview(ReviewSitesContentUI reviewSitesContent) {
		final String _max = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max",
				new Object[] {},Locale.ENGLISH);
		final String _min = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min",
				new Object[] {},Locale.ENGLISH);
		final String _multiplyer = MessageBundleUtil.getMessageResourceString("messages",
				"sentimentScore.multiplyer", new Object[] {},Locale.ENGLISH);

		SqlParameterSource reviewSitesContentUIParams = new BeanPropertySqlParameterSource(reviewSitesContent);

		// Sets REVIEW_STATUS to whatever reviewStatus the caller's bean carries; if id and
		// organizationId match no row, nothing changes and no error is raised.
		namedParameterJdbcTemplate.update(
				"UPDATE GHN_REVIEW_SITES_CONTENT SET REVIEW_STATUS=:reviewStatus WHERE ID=:id AND ORGANIZATION_ID=:organizationId",
				reviewSitesContentUIParams);
		// Reads the review back so the returned status is the stored one.
		ReviewSitesContentUI reviewSitesContentUI = (ReviewSitesContentUI) namedParameterJdbcTemplate.queryForObject(
				"SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,GHN_SOURCE_MASTER as source "
				+ "WHERE reviews.ORGANIZATION_ID=:organizationId AND reviews.ID=:id AND source.ID=reviews.CONTENT_SOURCE_ID",
				reviewSitesContentUIParams, new BeanPropertyRowMapper(ReviewSitesContentUI.class));
		List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList = new ArrayList<KpiTagSentimentAnalysisUI>();

		// Tags, scores and keywords are rebuilt exactly as in approveReview; this method leaves
		// the review's staged tags in place.
		kpiTagSentimentAnalysisUIList = namedParameterJdbcTemplate.query(
				"SELECT kpi.KPI_NAME,department.DEPARTMENT_NAME,department.ID as departmentId,qc.*,keyword.NLP_QUERY,keyword.MENTION,keyword.KEYWORD_NAME "
						+ "FROM GHN_QC_KPI_TAG_STAGING as qc,GHN_KPI_INDUSTRY_MASTER as kpi,GHN_DEPARTMENT as department,GHN_REFERENCE as keyword "
						+ "WHERE qc.ORGANIZATION_ID=:organizationId AND qc.SENTIMENT_SCORE IS NOT NULL AND qc.REVIEW_SITE_CONTENT_ID=:id AND "
						+ "department.id=qc.DEPARTMENT_ID AND kpi.ID=qc.KPI_ID AND qc.KEYWORD_ID=keyword.ID GROUP BY keyword.ID",
				reviewSitesContentUIParams, new BeanPropertyRowMapper(KpiTagSentimentAnalysisUI.class));
		// Same clamp-and-scale conversion as in listReviewSitesContentUI.
		for (KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI : kpiTagSentimentAnalysisUIList) {
			// Configurable part;
			float maxRange = Float.valueOf(_max);
			float minRange = Float.valueOf(_min);
			float semantriaScoreMultiplier = Float.valueOf(_multiplyer);
			if (kpiTagSentimentAnalysisUI.getSentimentScore() != null) {
				float semantriaSentimentPoint = kpiTagSentimentAnalysisUI.getSentimentScore();
				// set the correct points as per the range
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
				SqlParameterSource param = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);

				Number originalScore = null;
				try {
					originalScore = namedParameterJdbcTemplate.queryForObject(
							"SELECT SENTIMENT_SCORE FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS WHERE ID=:id", param,
							Number.class);
				} catch (EmptyResultDataAccessException e) {
					// nothing to do
				}
				float semanticScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50f;
				float originalSemanticScore = 0f;
				if (originalScore != null) {
					originalSemanticScore = (originalScore.floatValue() * semantriaScoreMultiplier)
							+ 50f;
				}
				// set the calculated score
				kpiTagSentimentAnalysisUI.setSentimentScore(semanticScore);
				kpiTagSentimentAnalysisUI.setOriginalScore(originalSemanticScore);
			}
			int qcId = kpiTagSentimentAnalysisUI.getId();
			List<QcKeywordStaging> qcKeywords = jdbcTemplate.query("SELECT * FROM GHN_QC_KEYWORD_STAGING WHERE QC_ID = ?",
					BeanPropertyRowMapper.newInstance(QcKeywordStaging.class), qcId );
			kpiTagSentimentAnalysisUI.setQcKeywords(qcKeywords);
		}
		
		reviewSitesContentUI.setKpiTagSentimentAnalysisUIList(kpiTagSentimentAnalysisUIList);
		
		List<ReviewPhraseStaging> reviewPhraseStagings = null;
		try {
			reviewPhraseStagings = reviewPhrasesStagingDao.listAll(reviewSitesContentUI.getId());
		} catch (EmptyResultDataAccessException e) {
			// nothing to do
		}
		// Set the ReviewPhrase List
		reviewSitesContentUI.setReviewPhraseStagings(reviewPhraseStagings);
		
		return reviewSitesContentUI;
	}
	/**
	 * Method used to copy the quality control staging data of the review back
	 * into the quality control tables.
	 * 
	 * @param reviewSitesContent
	 *            : UI Object for the review
	 */
	@SuppressWarnings({ "unused", "hiding" })
	public void restoreQcForReview(ReviewSitesContentUI reviewSitesContent) {
		SqlParameterSource reviewSitesContentUIParams = new BeanPropertySqlParameterSource(reviewSitesContent);
		// delete the quality control data for the review.
		// QC KPI TAG
		namedParameterJdbcTemplate.update("DELETE FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ORGANIZATION_ID=:organizationId AND REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
				reviewSitesContentUIParams);
		// Insert from GHN_QC_KPI_TAG_STAGING to GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS
		List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList = new ArrayList<KpiTagSentimentAnalysisUI>();
		// Staged scored tags replace the rows just deleted from GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS;
		// unlike approveReview there is no DELETED_STATUS filter here.
		try {
			kpiTagSentimentAnalysisUIList = namedParameterJdbcTemplate.query(
					"SELECT kpi.KPI_NAME,department.DEPARTMENT_NAME,department.ID as departmentId,qc.*,keyword.NLP_QUERY,keyword.MENTION,keyword.KEYWORD_NAME "
							+ "FROM GHN_QC_KPI_TAG_STAGING as qc,GHN_KPI_INDUSTRY_MASTER as kpi,GHN_DEPARTMENT as department,GHN_REFERENCE as keyword WHERE qc.ORGANIZATION_ID=:organizationId AND qc.SENTIMENT_SCORE IS NOT NULL AND qc.REVIEW_SITE_CONTENT_ID=:id AND department.id=qc.DEPARTMENT_ID AND kpi.ID=qc.KPI_ID AND qc.KEYWORD_ID=keyword.ID GROUP BY keyword.ID",
					reviewSitesContentUIParams, new BeanPropertyRowMapper(KpiTagSentimentAnalysisUI.class));
		} catch (EmptyResultDataAccessException e) {
			// nothing to do
		}
		// With nothing staged, the review ends with no scored rows in the QC table, since the
		// delete above has already run.
		if (kpiTagSentimentAnalysisUIList.size() > 0) {
			SqlParameterSource[] kpiTagSentimentAnalysisUIParams = SqlParameterSourceUtils
					.createBatch(kpiTagSentimentAnalysisUIList.toArray());
			namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
					+ "(ID,KEYWORD_ID,KPI_ID,DEPARTMENT_ID,ORGANIZATION_ID,SOURCE_ID,REVIEW_SITE_CONTENT_ID,SENTIMENT_SCORE,SOURCE_KEYWORD_SCORE,POLARITY,REVIEW_DATE) VALUES(:id,:keywordId,:kpiId,:departmentId,:organizationId,:sourceId,:reviewSiteContentId,:sentimentScore,:sourceKeywordScore,:polarity,:reviewDate) ",
					kpiTagSentimentAnalysisUIParams);
		}
		
		// Keyword staging is then reset from GHN_QC_KEYWORD for each copied tag, one delete and
		// one select per tag; GROUP BY KEYWORD keeps one row per keyword text.
		for (KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI : kpiTagSentimentAnalysisUIList) {
			SqlParameterSource param = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);
			// QC Keyword Delete from GHN_QC_KEYWORD_STAGING
			namedParameterJdbcTemplate.update("DELETE FROM GHN_QC_KEYWORD_STAGING WHERE QC_ID=:id", param);
			// QC Keyword Insert from GHN_QC_KEYWORD to GHN_QC_KEYWORD_STAGING
			List<QcKeywordStaging> qcKeywordStagingList = namedParameterJdbcTemplate.query(
					"SELECT * FROM GHN_QC_KEYWORD WHERE QC_ID=:id GROUP BY KEYWORD", param, BeanPropertyRowMapper.newInstance(QcKeywordStaging.class));
			if (qcKeywordStagingList.size() > 0) {
				SqlParameterSource[] paramQcKeyword = SqlParameterSourceUtils.createBatch(qcKeywordStagingList.toArray());
				namedParameterJdbcTemplate.batchUpdate(
						"INSERT INTO GHN_QC_KEYWORD_STAGING (QC_ID,KEYWORD,CREATEDUSERID,UPDATEDUSERID,CREATED_DATE,UPDATED_DATE) VALUES(:qcId,:keyword,:createdUserId,:updatedUserId,:createdDate,:updatedDate)  ",
						paramQcKeyword);
			}
		}
	}

	/**
	 * Method used to mark a review for quality control
	 * 
	 * @param qualityControlFlag
	 */
	public void addFlag(QcFlag qualityControlFlag) throws GHNDataAccessException {
		// 0 means no flag exists yet, the same marker getById returns when nothing matches.
		int id = 0;
		try{
			// Looks up the flag by tag ID and flag type name, so a second flag of the same type on
			// a tag updates the first instead of adding a row; more than one match makes getById
			// throw.
			id = getById(qualityControlFlag.getQcId(), qualityControlFlag.getFlaggedFor().name()).getId();
			if (id != 0) {
				qualityControlFlag.setId(id);
				// The flagger is recorded as updater; the creator columns are not touched by the
				// UPDATE.
				qualityControlFlag.setUpdatedUserId(qualityControlFlag.getFlaggedBy());
				final BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(qualityControlFlag);
				// flaggedFor is an enum on the bean; registering VARCHAR binds it as text. The
				// UPDATE does not use it, but the INSERT below needs the same binding.
				params.registerSqlType("flaggedFor", Types.VARCHAR);
				//updating flag.
				namedParameterJdbcTemplate.update("UPDATE GHN_QC_FLAG SET FLAG_COMMENT = :flagComment,FLAGGED_DATE = NOW(),UPDATED_DATE = NOW(),UPDATED_USER_ID = :updatedUserId WHERE ID = :id",params);
				
			}
			else{
				// For a new flag the flagger is also recorded as creator, and both dates are set
				// by the database.
				qualityControlFlag.setCreatedUserId(qualityControlFlag.getFlaggedBy());
				final BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(qualityControlFlag);
				params.registerSqlType("flaggedFor", Types.VARCHAR);
				//Insert new flag.
				namedParameterJdbcTemplate.update("INSERT INTO GHN_QC_FLAG(QC_ID,FLAG_COMMENT,FLAGGED_FOR,FLAGGED_BY,APPROVED,FLAGGED_DATE,CREATED_DATE,CREATED_USER_ID)"
						+ "VALUES(:qcId,:flagComment,:flaggedFor,:flaggedBy,:approved,NOW(),NOW(),:createdUserId)",params);
			}
		} catch (final BadSqlGrammarException r) {
			String exceptionMessage = CustomExceptionMessages.badSqlGrammerException("Quality Control Flag",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		} catch (final DataIntegrityViolationException e) {
			// Constraint violations keep the driver's own message rather than a bundle text.
			throw new GHNDataAccessException(e.getMessage(), e);
		} catch (final RuntimeException d) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Quality Control Flag",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, d);
		}
	}

	/**
	 * Method used to get a single quality control flag
	 * 
	 * @param id
	 * @return qualityControlFlag
	 * @throws GHNDataAccessException 
	 */
	public QcFlag getById(int id, String flaggedFor) throws GHNDataAccessException {
		try {
			// The id argument is the tag's QC id, not the flag's primary key; only ID and
			// FLAG_COMMENT are selected into the bean.
			QcFlag qualityControlFlag = jdbcTemplate.queryForObject("SELECT ID,FLAG_COMMENT FROM GHN_QC_FLAG WHERE QC_ID = ? AND FLAGGED_FOR = ?",
					BeanPropertyRowMapper.newInstance(QcFlag.class), id, flaggedFor );
			return qualityControlFlag;
		} catch (final EmptyResultDataAccessException e) {
			// No match returns a fresh flag with id 0 instead of throwing; addFlag relies on this
			// to choose insert over update.
			QcFlag q = new QcFlag();
			q.setId(0);
			return q;
		} catch (final IncorrectResultSizeDataAccessException e) {
			// Two or more flags for the same tag and type are reported as duplicate data.
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("Quality Control Flag",
					messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (final RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("Quality Control Flag",
					messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	/**
	 * Not implemented; always returns null.
	 */
	public List<ReviewSitesContentUI> listSortedReviewSitesContentUI(Map<String, Object> params) {
		return null;
	}

	/**
	 * Method used to delete a quality control flag for a review
	 * 
	 * @param id
	 */
	public void delete(int id, String flaggedFor) throws GHNDataAccessException {
		try {
			// Deletes by the flag's primary key; an unknown ID affects no rows and raises nothing.
			jdbcTemplate.update("DELETE FROM GHN_QC_FLAG WHERE ID = ?", id);			
		}catch(final RuntimeException e){
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Delete Quality Control Flag",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		}

	}

	/**
	 * Method used to set flag comment and status for a whole review
	 * 
	 * @param review
	 */
	public void updateReviewFlag(ReviewSitesContent review) throws GHNDataAccessException {
		try {
			final BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(review);
			// Matches on ID alone and writes both fields, so a null property on the bean stores
			// NULL in its column.
			namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET FLAG_COMMENT = :flagComment,FLAG_STATUS = :flagStatus WHERE ID = :id",params);
		} catch (final RuntimeException e) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Delete Quality Control Flag",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		}
	}

	/**
	 * Method used to list all quality control flags.
	 */
	public List<QcFlag> listAll() throws GHNDataAccessException {
		List<QcFlag> list = new ArrayList<QcFlag>();
		try{
			// Rows are mapped by hand: ID and QC_ID are cast to Integer, and FLAGGED_FOR must name
			// a FlaggedFor constant, otherwise valueOf throws and the error is wrapped below.
			List<Map<String, Object>> rows = jdbcTemplate.queryForList("SELECT * FROM GHN_QC_FLAG ");
			for (Map<String, Object> row : rows) {
				QcFlag qcFlag = new QcFlag();
				qcFlag.setId((Integer)row.get("ID"));
				qcFlag.setQcId((Integer)row.get("QC_ID"));
				qcFlag.setFlaggedFor(FlaggedFor.valueOf((String)row.get("FLAGGED_FOR")));
				qcFlag.setFlagComment((String)row.get("FLAG_COMMENT"));
				list.add(qcFlag);
			}
			return list;
		}catch(final RuntimeException e){
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Checking Availability Quality Control Flag",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		}
	}

	/**
	 * Method used to list the QC KPI tags of the given reviews
	 * 
	 * @param qcKpiTagSentimentAnalysisList
	 */
	public List<QCKpiTagSentimentAnalysis> listAllQc(List<QCKpiTagSentimentAnalysis> qcKpiTagSentimentAnalysisList) throws GHNDataAccessException {
		List<QCKpiTagSentimentAnalysis> listAll = new ArrayList<>();
		try{
			// One query per input entry, using only its review and organization IDs; results are
			// appended in input order, so empty input gives an empty list and a repeated entry
			// repeats its rows. Scores come back raw, without the display conversion.
			for(QCKpiTagSentimentAnalysis qcKpiTagSentimentAnalysis : qcKpiTagSentimentAnalysisList){
				int reviewId = qcKpiTagSentimentAnalysis.getReviewSiteContentId();
				int organizationId = qcKpiTagSentimentAnalysis.getOrganizationId();
				List<QCKpiTagSentimentAnalysis> qcList = jdbcTemplate.query(
				"SELECT kpi.KPI_NAME,department.DEPARTMENT_NAME,department.ID as departmentId,qc.*,keyword.NLP_QUERY,keyword.MENTION,keyword.KEYWORD_NAME FROM GHN_QC_KPI_TAG_STAGING as qc,GHN_KPI_INDUSTRY_MASTER as kpi,GHN_DEPARTMENT as department,GHN_REFERENCE as keyword WHERE qc.ORGANIZATION_ID=? AND qc.SENTIMENT_SCORE IS NOT NULL AND qc.REVIEW_SITE_CONTENT_ID=? AND department.id=qc.DEPARTMENT_ID AND kpi.ID=qc.KPI_ID AND qc.KEYWORD_ID=keyword.ID GROUP BY keyword.ID",
				BeanPropertyRowMapper.newInstance(QCKpiTagSentimentAnalysis.class), organizationId, reviewId );
				for(QCKpiTagSentimentAnalysis qcForReview : qcList){
					listAll.add(qcForReview);
				}
			}
			return listAll;
		} catch(final RuntimeException e){
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Checking Availability Quality Control Flag",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		}
	}

	/**
	 * Method used to update the QC_KPI_staging for the KPI Keywords on the review
	 * 
	 * @param qcKpiTagSentimentAnalysisList
	 */
	public void updateQc(List<QCKpiTagSentimentAnalysisUI> qcKpiTagSentimentAnalysisList) throws GHNDataAccessException {
		try{
			final String _multiplyer = MessageBundleUtil.getMessageResourceString("messages",
					"sentimentScore.multiplyer",new Object[] {},Locale.ENGLISH);

			// Parsed once, before the loop; a non-numeric setting throws NumberFormatException,
			// which the RuntimeException clause wraps.
			float semantriaScoreMultiplier = Float.valueOf(_multiplyer);
			for(QCKpiTagSentimentAnalysisUI qcKpiTagSentimentAnalysis : qcKpiTagSentimentAnalysisList){
				float semantriaSentimentPoint = qcKpiTagSentimentAnalysis.getSentimentScore();
				// convert the UI score back to the raw score
				float semanticScore = ((semantriaSentimentPoint-50f)/semantriaScoreMultiplier );
				// Changed in place, so the caller's list holds raw scores afterwards.
				qcKpiTagSentimentAnalysis.setSentimentScore(semanticScore);
				// Staging and the QC analysis table both receive the raw score and polarity, and
				// only staging also takes the keyword ID; a missing row in either table just
				// updates nothing.
				final BeanPropertySqlParameterSource params = new BeanPropertySqlParameterSource(qcKpiTagSentimentAnalysis);
				//updating QC KPI Tag Staging
				namedParameterJdbcTemplate.update("UPDATE  GHN_QC_KPI_TAG_STAGING SET KEYWORD_ID = :keywordId, POLARITY = :polarity,SENTIMENT_SCORE = :sentimentScore WHERE REVIEW_SITE_CONTENT_ID = :reviewSiteContentId AND ID = :id ",params);
				//updating QC KPI Tag 
				namedParameterJdbcTemplate.update("UPDATE GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS SET POLARITY=:polarity ,SENTIMENT_SCORE=:sentimentScore WHERE ID=:id AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", params);
				int reviewId = qcKpiTagSentimentAnalysis.getReviewSiteContentId();
				//update status of review;
				String reviewStatus = qcKpiTagSentimentAnalysis.getReviewStatus();
				// A review still NEW moves to PENDING once one of its tags is edited, and other
				// statuses are left alone; a null status throws NullPointerException, which is
				// wrapped below.
				if(reviewStatus.equalsIgnoreCase("NEW")){
					jdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET REVIEW_STATUS = ? WHERE ID = ?", "PENDING" ,reviewId);
				}
			}
		} catch (final BadSqlGrammarException b) {
			String exceptionMesssage = CustomExceptionMessages.badSqlGrammerException("Update Quality Control", messageSource);
			throw new GHNDataAccessException(exceptionMesssage, b);
		} catch (final RuntimeException e) {
			String exceptionMessage = CustomExceptionMessages.runtimeExceptionMessage("Checking Availability Quality Control Flag",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, e);
		}		
	}

	/**
	 * Method used to fetch a single review with its KPI tags and review phrases
	 * 
	 * @param reviewSitesContent
	 * @return reviewSitesContentUI
	 */
	public ReviewSitesContentUI fetchReview(ReviewSitesContentUI reviewSitesContent) {
		final String _max = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max",
				new Object[] {},Locale.ENGLISH);
		final String _min = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min",
				new Object[] {},Locale.ENGLISH);
		final String _multiplyer = MessageBundleUtil.getMessageResourceString("messages",
				"sentimentScore.multiplyer", new Object[] {},Locale.ENGLISH);
		SqlParameterSource reviewSitesContentUIParams = new BeanPropertySqlParameterSource(reviewSitesContent);
		// Looks the review up by ID only; nothing here is caught, so
		// EmptyResultDataAccessException reaches the caller when the review or its source row is
		// missing.
		ReviewSitesContentUI reviewSitesContentUI = (ReviewSitesContentUI) namedParameterJdbcTemplate.queryForObject(
				"SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,GHN_SOURCE_MASTER as source "
				+ "WHERE reviews.ID=:id AND source.ID=reviews.CONTENT_SOURCE_ID",
				reviewSitesContentUIParams, new BeanPropertyRowMapper(ReviewSitesContentUI.class));
		// Params are rebuilt from the stored row, so the tag query uses the review's own
		// organizationId rather than whatever the caller passed.
		reviewSitesContentUIParams = new BeanPropertySqlParameterSource(reviewSitesContentUI);
		List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList = new ArrayList<KpiTagSentimentAnalysisUI>();

		kpiTagSentimentAnalysisUIList = namedParameterJdbcTemplate.query(
				"SELECT kpi.KPI_NAME,department.DEPARTMENT_NAME,department.ID as departmentId,qc.*,keyword.NLP_QUERY,keyword.MENTION,keyword.KEYWORD_NAME "
						+ "FROM GHN_QC_KPI_TAG_STAGING as qc,GHN_KPI_INDUSTRY_MASTER as kpi,GHN_DEPARTMENT as department,GHN_REFERENCE as keyword "
						+ "WHERE qc.ORGANIZATION_ID=:organizationId AND qc.SENTIMENT_SCORE IS NOT NULL AND qc.REVIEW_SITE_CONTENT_ID=:id AND "
						+ "department.id=qc.DEPARTMENT_ID AND kpi.ID=qc.KPI_ID AND qc.KEYWORD_ID=keyword.ID GROUP BY keyword.ID",
				reviewSitesContentUIParams, new BeanPropertyRowMapper(KpiTagSentimentAnalysisUI.class));
		// Same clamp-and-scale conversion as in listReviewSitesContentUI.
		for (KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI : kpiTagSentimentAnalysisUIList) {
			// Configurable part;
			float maxRange = Float.valueOf(_max);
			float minRange = Float.valueOf(_min);
			float semantriaScoreMultiplier = Float.valueOf(_multiplyer);
			if (kpiTagSentimentAnalysisUI.getSentimentScore() != null) {
				float semantriaSentimentPoint = kpiTagSentimentAnalysisUI.getSentimentScore();
				// set the correct points as per the range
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
				SqlParameterSource param = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);

				Number originalScore = null;
				try {
					originalScore = namedParameterJdbcTemplate.queryForObject(
							"SELECT SENTIMENT_SCORE FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS WHERE ID=:id", param,
							Number.class);
				} catch (EmptyResultDataAccessException e) {
					// nothing to do
				}
				float semanticScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50f;
				float originalSemanticScore = 0f;
				if (originalScore != null) {
					originalSemanticScore = (originalScore.floatValue() * semantriaScoreMultiplier)
							+ 50f;
				}
				// set the calculated score
				kpiTagSentimentAnalysisUI.setSentimentScore(semanticScore);
				kpiTagSentimentAnalysisUI.setOriginalScore(originalSemanticScore);
			}
			int qcId = kpiTagSentimentAnalysisUI.getId();
			List<QcKeywordStaging> qcKeywords = jdbcTemplate.query("SELECT * FROM GHN_QC_KEYWORD_STAGING WHERE QC_ID = ?",
					BeanPropertyRowMapper.newInstance(QcKeywordStaging.class), qcId );
			kpiTagSentimentAnalysisUI.setQcKeywords(qcKeywords);
		}
		
		reviewSitesContentUI.setKpiTagSentimentAnalysisUIList(kpiTagSentimentAnalysisUIList);
		
		List<ReviewPhraseStaging> reviewPhraseStagings = null;
		// Unlike the other single-review reads, an empty-result exception from the phrase DAO is
		// not caught here.
		reviewPhraseStagings = reviewPhrasesStagingDao.listAll(reviewSitesContentUI.getId());
		// Set the ReviewPhrase List
		reviewSitesContentUI.setReviewPhraseStagings(reviewPhraseStagings);
		return reviewSitesContentUI;
	}

	/**
	 * Method used to get a single quality control flag
	 * 
	 * @param id
	 * @return qualityControlFlag
	 * @throws GHNDataAccessException 
	 */
	public QcFlag getQcById(int id, String flaggedFor) throws GHNDataAccessException {
		try {
			QcFlag qualityControlFlag = jdbcTemplate.queryForObject("SELECT QC_ID,FLAG_COMMENT FROM GHN_QC_FLAG WHERE ID = ? AND FLAGGED_FOR = ?",
					BeanPropertyRowMapper.newInstance(QcFlag.class), id, flaggedFor );
			return qualityControlFlag;
		} catch (final EmptyResultDataAccessException e) {
			QcFlag q = new QcFlag();
			q.setId(0);
			return q;
		} catch (final IncorrectResultSizeDataAccessException e) {
			String message = CustomExceptionMessages.duplicateDataFoundExceptionMessage("Quality Control Flag",
					messageSource);
			throw new GHNDataAccessException(message, e);
		} catch (final RuntimeException r) {
			String message = CustomExceptionMessages.runtimeExceptionMessageForObject("Quality Control Flag",
					messageSource);
			throw new GHNDataAccessException(message, r);
		}
	}

	/**
	 * Method used to get the List of ReviewSitesContentUIList to show in QC Admin page
	 * 
	 * @param params
	 * @return reviewSitesContentUIList
	 * @throws GHNDataAccessException 
	 */
	@SuppressWarnings("rawtypes")
	public List<ReviewSitesContentUI> listReviewsForQcAdmin(Map<String, Object> params) throws GHNDataAccessException {
		final String noReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
				"noReview.tradeSource", new Object[] {}, Locale.ENGLISH);
		final String duplicateReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
				"duplicateReview.tradeSource", new Object[] {}, Locale.ENGLISH);
		final String moreReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
				"moreReviews.tradeSource", new Object[] {}, Locale.ENGLISH);
		final String unknownErrorReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
				"unknownError.tradeSource", new Object[] {}, Locale.ENGLISH);
		final String _max = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max",
				new Object[] {},Locale.ENGLISH);
		final String _min = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min",
				new Object[] {},Locale.ENGLISH);
		final String _multiplyer = MessageBundleUtil.getMessageResourceString("messages",
				"sentimentScore.multiplyer", new Object[] {},Locale.ENGLISH);

		List<ReviewSitesContentUI> reviewSitesContentUIList = new ArrayList<ReviewSitesContentUI>();
		try {
			// sortBy selects one of three fixed orderings; a null value throws and becomes the
			// unknown-error exception, and any other text runs no query and returns an empty list.
			String sortBy = (String) params.get("sortBy");
			if(sortBy.equals("Default")){
				// Filters on REVIEW_TIME and orders by status with MySQL FIELD: PENDING, NEW,
				// APPROVED, DELETED; a status outside the list gets 0 and sorts ahead of all four.
				reviewSitesContentUIList = namedParameterJdbcTemplate.query(
						"SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,GHN_SOURCE_MASTER as source "
						+ "WHERE reviews.ORGANIZATION_ID=:organizationId AND reviews.REVIEW_TIME BETWEEN :startDate AND :endDate AND source.ID=reviews.CONTENT_SOURCE_ID "
										+ "ORDER BY FIELD(REVIEW_STATUS, 'PENDING','NEW','APPROVED','DELETED')",
								params, new BeanPropertyRowMapper(ReviewSitesContentUI.class));
			}
			else if(sortBy.equals("Date Ascending")){
				// Inside each status group, oldest review time first.
				reviewSitesContentUIList = namedParameterJdbcTemplate.query(
						"SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,GHN_SOURCE_MASTER as source "
						+ "WHERE reviews.ORGANIZATION_ID=:organizationId AND reviews.REVIEW_TIME BETWEEN :startDate AND :endDate AND source.ID=reviews.CONTENT_SOURCE_ID "
								+ "ORDER BY FIELD(REVIEW_STATUS, 'PENDING','NEW','APPROVED','DELETED'), REVIEW_TIME ASC",
						params, new BeanPropertyRowMapper(ReviewSitesContentUI.class));
			}
			else if(sortBy.equals("Date Descending")){
				// Inside each status group, newest review time first.
				reviewSitesContentUIList = namedParameterJdbcTemplate.query(
						"SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,GHN_SOURCE_MASTER as source "
						+ "WHERE reviews.ORGANIZATION_ID=:organizationId AND reviews.REVIEW_TIME BETWEEN :startDate AND :endDate AND source.ID=reviews.CONTENT_SOURCE_ID "
								+ "ORDER BY FIELD(REVIEW_STATUS, 'PENDING','NEW','APPROVED','DELETED'),REVIEW_TIME DESC",
						params, new BeanPropertyRowMapper(ReviewSitesContentUI.class));
			}
			// Each listed review is filled in exactly as in listReviewSitesContentUI: tags,
			// converted scores, keywords and phrases.
			for (ReviewSitesContentUI reviewSitesContentUI : reviewSitesContentUIList) {
				SqlParameterSource reviewSitesContentUIParams = new BeanPropertySqlParameterSource(
						reviewSitesContentUI);
				List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList = new ArrayList<KpiTagSentimentAnalysisUI>();

				kpiTagSentimentAnalysisUIList = namedParameterJdbcTemplate.query(
						"SELECT kpi.KPI_NAME,department.DEPARTMENT_NAME,department.ID as departmentId,qc.*,keyword.NLP_QUERY,keyword.MENTION,keyword.KEYWORD_NAME "
						+ "FROM GHN_QC_KPI_TAG_STAGING as qc,GHN_KPI_INDUSTRY_MASTER as kpi,GHN_DEPARTMENT as department,GHN_REFERENCE as keyword "
						+ "WHERE qc.ORGANIZATION_ID=:organizationId AND qc.SENTIMENT_SCORE IS NOT NULL AND qc.REVIEW_SITE_CONTENT_ID=:id AND "
						+ "department.id=qc.DEPARTMENT_ID AND kpi.ID=qc.KPI_ID AND qc.KEYWORD_ID=keyword.ID GROUP BY keyword.ID",reviewSitesContentUIParams,
						new BeanPropertyRowMapper(KpiTagSentimentAnalysisUI.class));
				// Same clamp-and-scale conversion as in listReviewSitesContentUI.
				for (KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI : kpiTagSentimentAnalysisUIList) {
					// Configurable part;
					float maxRange = Float.valueOf(_max);
					float minRange = Float.valueOf(_min);
					float semantriaScoreMultiplier = Float.valueOf(_multiplyer);
					if (kpiTagSentimentAnalysisUI.getSentimentScore() != null) {
						float semantriaSentimentPoint = kpiTagSentimentAnalysisUI.getSentimentScore();
						// set the correct points as per the range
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
						SqlParameterSource param = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);

						Number originalScore = null;
						try {
							originalScore = namedParameterJdbcTemplate.queryForObject(
									"SELECT SENTIMENT_SCORE FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS WHERE ID=:id", param,
									Number.class);
						} catch (EmptyResultDataAccessException e) {
							// nothing to do
						}
						float semanticScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50f;
						float originalSemanticScore = 0f;
						if (originalScore != null) {
							originalSemanticScore = (originalScore.floatValue() * semantriaScoreMultiplier)
									+ 50f;
						}
						// set the calculated score
						kpiTagSentimentAnalysisUI.setSentimentScore(semanticScore);
						kpiTagSentimentAnalysisUI.setOriginalScore(originalSemanticScore);
					}
					int qcId = kpiTagSentimentAnalysisUI.getId();
					List<QcKeywordStaging> qcKeywords = jdbcTemplate.query("SELECT * FROM GHN_QC_KEYWORD_STAGING WHERE QC_ID = ?",
							BeanPropertyRowMapper.newInstance(QcKeywordStaging.class), qcId );
					kpiTagSentimentAnalysisUI.setQcKeywords(qcKeywords);
				}
				reviewSitesContentUI.setKpiTagSentimentAnalysisUIList(kpiTagSentimentAnalysisUIList);
				
				//Set all the Review Phrases
				List<ReviewPhraseStaging> reviewPhraseStagings = reviewPhrasesStagingDao.listAll(reviewSitesContentUI.getId());
				//Set the Review Phrases
				reviewSitesContentUI.setReviewPhraseStagings(reviewPhraseStagings);
			}
			return reviewSitesContentUIList;

		} catch (final EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		} catch (final DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (final IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (final Exception e) {
			// Any unexpected failure, including a null sortBy, is reported with the generic
			// message.
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}
	
	/**
	 * Method used to get the List of ReviewSitesContentUIList to show in QC Basic page
	 * 
	 * @param params
	 * @return reviewSitesContentUIList
	 * @throws GHNDataAccessException 
	 */
	@SuppressWarnings("rawtypes")
	public List<ReviewSitesContentUI> listReviewsForQcBasic(Map<String, Object> params) throws GHNDataAccessException {
		final String noReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
				"noReview.tradeSource", new Object[] {}, Locale.ENGLISH);
		final String duplicateReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
				"duplicateReview.tradeSource", new Object[] {}, Locale.ENGLISH);
		final String moreReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
				"moreReviews.tradeSource", new Object[] {}, Locale.ENGLISH);
		final String unknownErrorReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
				"unknownError.tradeSource", new Object[] {}, Locale.ENGLISH);
		final String _max = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max",
				new Object[] {},Locale.ENGLISH);
		final String _min = MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min",
				new Object[] {},Locale.ENGLISH);
		final String _multiplyer = MessageBundleUtil.getMessageResourceString("messages",
				"sentimentScore.multiplyer", new Object[] {},Locale.ENGLISH);

		List<ReviewSitesContentUI> reviewSitesContentUIList = new ArrayList<ReviewSitesContentUI>();
		try {
			// Same sort choices and failure behaviour as listReviewsForQcAdmin; a sortBy outside
			// the three values returns an empty list.
			String sortBy = (String) params.get("sortBy");
			if(sortBy.equals("Default")){
				// The basic ordering puts NEW ahead of PENDING, the reverse of the admin list;
				// APPROVED and DELETED still come last.
				reviewSitesContentUIList = namedParameterJdbcTemplate.query(
						"SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,GHN_SOURCE_MASTER as source "
						+ "WHERE reviews.ORGANIZATION_ID=:organizationId AND reviews.REVIEW_TIME BETWEEN :startDate AND :endDate AND source.ID=reviews.CONTENT_SOURCE_ID "
										+ "ORDER BY FIELD(REVIEW_STATUS, 'NEW','PENDING','APPROVED','DELETED')",
								params, new BeanPropertyRowMapper(ReviewSitesContentUI.class));
			}
			else if(sortBy.equals("Date Ascending")){
				reviewSitesContentUIList = namedParameterJdbcTemplate.query(
						"SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,GHN_SOURCE_MASTER as source "
						+ "WHERE reviews.ORGANIZATION_ID=:organizationId AND reviews.REVIEW_TIME BETWEEN :startDate AND :endDate AND source.ID=reviews.CONTENT_SOURCE_ID "
								+ "ORDER BY FIELD(REVIEW_STATUS, 'NEW','PENDING','APPROVED','DELETED'), REVIEW_TIME ASC",
						params, new BeanPropertyRowMapper(ReviewSitesContentUI.class));
			}
			else if(sortBy.equals("Date Descending")){
				reviewSitesContentUIList = namedParameterJdbcTemplate.query(
						"SELECT source.SOURCE_NAME,reviews.* FROM GHN_REVIEW_SITES_CONTENT as reviews,GHN_SOURCE_MASTER as source "
						+ "WHERE reviews.ORGANIZATION_ID=:organizationId AND reviews.REVIEW_TIME BETWEEN :startDate AND :endDate AND source.ID=reviews.CONTENT_SOURCE_ID "
								+ "ORDER BY FIELD(REVIEW_STATUS, 'NEW','PENDING','APPROVED','DELETED'), REVIEW_TIME DESC",
						params, new BeanPropertyRowMapper(ReviewSitesContentUI.class));
			}
			// Each listed review is filled in the same way as in listReviewsForQcAdmin.
			for (ReviewSitesContentUI reviewSitesContentUI : reviewSitesContentUIList) {
				SqlParameterSource reviewSitesContentUIParams = new BeanPropertySqlParameterSource(
						reviewSitesContentUI);
				List<KpiTagSentimentAnalysisUI> kpiTagSentimentAnalysisUIList = new ArrayList<KpiTagSentimentAnalysisUI>();

				kpiTagSentimentAnalysisUIList = namedParameterJdbcTemplate.query(
						"SELECT kpi.KPI_NAME,department.DEPARTMENT_NAME,department.ID as departmentId,qc.*,keyword.NLP_QUERY,keyword.MENTION,keyword.KEYWORD_NAME "
						+ "FROM GHN_QC_KPI_TAG_STAGING as qc,GHN_KPI_INDUSTRY_MASTER as kpi,GHN_DEPARTMENT as department,GHN_REFERENCE as keyword "
						+ "WHERE qc.ORGANIZATION_ID=:organizationId AND qc.SENTIMENT_SCORE IS NOT NULL AND qc.REVIEW_SITE_CONTENT_ID=:id AND "
						+ "department.id=qc.DEPARTMENT_ID AND kpi.ID=qc.KPI_ID AND qc.KEYWORD_ID=keyword.ID GROUP BY keyword.ID",reviewSitesContentUIParams,
						new BeanPropertyRowMapper(KpiTagSentimentAnalysisUI.class));
				// Same clamp-and-scale conversion as in listReviewSitesContentUI.
				for (KpiTagSentimentAnalysisUI kpiTagSentimentAnalysisUI : kpiTagSentimentAnalysisUIList) {
					// Configurable part;
					float maxRange = Float.valueOf(_max);
					float minRange = Float.valueOf(_min);
					float semantriaScoreMultiplier = Float.valueOf(_multiplyer);
					if (kpiTagSentimentAnalysisUI.getSentimentScore() != null) {
						float semantriaSentimentPoint = kpiTagSentimentAnalysisUI.getSentimentScore();
						// set the correct points as per the range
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
						SqlParameterSource param = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysisUI);

						Number originalScore = null;
						try {
							originalScore = namedParameterJdbcTemplate.queryForObject(
									"SELECT SENTIMENT_SCORE FROM GHN_KPI_TAG_SENTIMENT_ANALYSIS WHERE ID=:id", param,
									Number.class);
						} catch (EmptyResultDataAccessException e) {
							// nothing to do
						}
						float semanticScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50f;
						float originalSemanticScore = 0f;
						if (originalScore != null) {
							originalSemanticScore = (originalScore.floatValue() * semantriaScoreMultiplier)
									+ 50f;
						}
						// set the calculated score
						kpiTagSentimentAnalysisUI.setSentimentScore(semanticScore);
						kpiTagSentimentAnalysisUI.setOriginalScore(originalSemanticScore);
					}
					int qcId = kpiTagSentimentAnalysisUI.getId();
					List<QcKeywordStaging> qcKeywords = jdbcTemplate.query("SELECT * FROM GHN_QC_KEYWORD_STAGING WHERE QC_ID = ?",
							BeanPropertyRowMapper.newInstance(QcKeywordStaging.class), qcId );
					kpiTagSentimentAnalysisUI.setQcKeywords(qcKeywords);
				}
				reviewSitesContentUI.setKpiTagSentimentAnalysisUIList(kpiTagSentimentAnalysisUIList);
				
				//Set all the Review Phrases
				List<ReviewPhraseStaging> reviewPhraseStagings = reviewPhrasesStagingDao.listAll(reviewSitesContentUI.getId());
				//Set the Review Phrases
				reviewSitesContentUI.setReviewPhraseStagings(reviewPhraseStagings);
			}
			return reviewSitesContentUIList;

		} catch (final EmptyResultDataAccessException e) {
			// An empty result is reported with the no-review message, ahead of the wrong-size
			// clause that covers its superclass.
			throw new GHNDataAccessException(noReview, e);
		} catch (final DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (final IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (final Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}
}
