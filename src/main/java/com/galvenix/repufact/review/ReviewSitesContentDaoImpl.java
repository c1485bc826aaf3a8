/*
 * Spring JDBC repository for review rows in GHN_REVIEW_SITES_CONTENT and the tables joined to
 * them. It saves incoming reviews with duplicate detection and their KPI and keyword-tag rows,
 * reads single reviews or filtered lists, recalculates per-organisation source and language
 * shares, and rewrites HIGHLIGHTED_REVIEW_CONTENT by wrapping keyword matches in polarity spans.
 * Many read methods run one list query and then, for every returned row, further queries for the
 * individual score, scored keywords, KPIs, mapped sources and counts. Raw keyword sentiment is
 * rescaled around 50 using three bounds read from the messages bundle. Failures are mostly
 * rethrown as GHNDataAccessException with one of four bundle messages resolved once per instance,
 * and the @Cacheable readers share the tradeReviews cache that saveFlag empties.
 */
package com.galvenix.repufact.review;

import static com.galvenix.repufact.common.MessageBundleUtil.getMessageResourceString;
import static java.util.Locale.ENGLISH;

import com.galvenix.repufact.client.InnerPage;
import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.common.OrganizationResponse;
import com.galvenix.repufact.common.QueryKeyword;
import com.galvenix.repufact.common.ReviewSemanticGraphDto;
import com.galvenix.repufact.common.ValidationResponse;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysis;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisDaoImpl;
import com.galvenix.repufact.formula.KpiTagSentimentAnalysisUI;
import com.galvenix.repufact.formula.SentimentPolarity;
import com.galvenix.repufact.formula.SentimentPolarityService;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.industry.KpiIndustryMasterUi;
import com.galvenix.repufact.industry.LanguageOrganizationMapping;
import com.galvenix.repufact.industry.Organization;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import com.galvenix.repufact.review.extractor.SyntacticResultSetExtractor;
import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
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

	/**
	 * Class-wide log4j logger; in the code shown it records per-review save failures, count-query
	 * failures in getAllCountsForFilter and the empty-result exceptions swallowed by the polarity
	 * list methods.
	 */
	protected static Logger logger = Logger.getLogger(ReviewSitesContentDaoImpl.class);

	/**
	 * Template for statements with positional '?' placeholders, used where plain method arguments
	 * are bound in order; the named-parameter template below handles statements bound from beans
	 * or maps.
	 */
	@Inject
	private JdbcTemplate jdbcTemplate;

	/*
	 * Spring's NamedParameterJdbcTemplate class adds support for programming
	 * JDBC statements using named parameters as opposed to programming JDBC
	 * statements using only classic placeholder ('?') arguments
	 */
	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Supplies the sources mapped to a review, looked up by the review id converted to a String;
	 * every enriching read method calls it once per returned review.
	 */
	@Inject
	private SourceMasterService sourceMasterService;

	/**
	 * Read only by the CustomExceptionMessages helpers, which build the error text in the methods
	 * that do not use the four fixed bundle messages (reviewIds, the score averages,
	 * duplicateReview and similar).
	 */
	@Inject
	private MessageSource messageSource;

	/**
	 * Used only by keywordPolarityInnerPageReviews, which lists every polarity band to find the
	 * percentage range belonging to the requested polarity name.
	 */
	@Inject
	private SentimentPolarityService sentimentPolarityService;

	// Custom Exception management messages - noReview, duplicateReview, moreReview , unknownErrorReview
	String noReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages", "noReview.tradeSource",
			new Object[] {}, Locale.ENGLISH);

	/**
	 * Resolved in English from the customExceptionMessages bundle when the bean is constructed,
	 * like noReview above; the catch ladders use it for DuplicateKeyException.
	 */
	String duplicateReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
			"duplicateReview.tradeSource", new Object[] {}, Locale.ENGLISH);

	/**
	 * Message for IncorrectResultSizeDataAccessException, raised when a single-row query finds
	 * more than one row.
	 */
	String moreReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages", "moreReviews.tradeSource",
			new Object[] {}, Locale.ENGLISH);

	/**
	 * Fallback message for any exception that none of the more specific catches handled; the
	 * original exception is always passed on as the cause.
	 */
	String unknownErrorReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
			"unknownError.tradeSource", new Object[] {}, Locale.ENGLISH);

	/**
	 * Wraps keyword terms of each review's in-memory content in coloured font tags; nothing is
	 * written to the database. For every keyword whose polarity equals positive, neutral or
	 * negative, ignoring case, the NLP query is split on the literal text OR and each piece, with
	 * all whitespace removed, is replaced throughout the content. Keywords with a null or other
	 * polarity are skipped.
	 */
	public List<ReviewSitesContentUI> highlightKeywords(List<ReviewSitesContentUI> reviewSitesContentUIList) {

		for (ReviewSitesContentUI reviewSitesContentUI : reviewSitesContentUIList) {
			List<KeywordUI> keywordUIList = reviewSitesContentUI.getKeywordList();
			// getKeywordList must not be null because its size is read first; an empty list leaves
			// the review's content unchanged.
			if (keywordUIList.size() > 0) {
				for (KeywordUI keywordUI : keywordUIList) {

					if (keywordUI.getPolarity() != null && (keywordUI.getPolarity().equalsIgnoreCase("positive"))) {

						// Example: an NLP query ' staff OR service ' splits into ' staff ' and '
						// service ', which become 'staff' and 'service' after the whitespace
						// removal on the next line.
						String[] keywords = keywordUI.getNlpQuery().split("OR");
						for (String keyword : keywords) {
							keyword = keyword.replaceAll("\\s+", "");
							StringBuilder hightlightType = new StringBuilder("<font style='color: green'>");
							hightlightType.append(keyword);
							hightlightType.append("</font>");
							// replaceAll treats the term as a regular expression and the tag text
							// as a replacement template, so characters such as '.', '(' or '$' in
							// a term take their regex meaning rather than matching literally.
							reviewSitesContentUI.setReviewContent(reviewSitesContentUI.getReviewContent()
									.replaceAll(keyword, hightlightType.toString()));
						}
					}

					// Neutral keywords get the yellow wrapper; the three polarity blocks are
					// identical apart from the colour in the opening tag.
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

					// Negative keywords get the red wrapper.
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
		// The same list instance is returned; the review content of each element has been replaced
		// in place.
		return reviewSitesContentUIList;
	}

	/**
	 * Writes the flag status and flag comment of one review and re-stamps its ORGANIZATION_ID; the
	 * map must carry flagStatus, flagComment, organizationId and reviewId. Evicting every
	 * tradeReviews entry keeps cached readers such as flagsForReview and getByIds from serving the
	 * old FLAG_STATUS. An id matching no row is not an error: the update just affects zero rows.
	 */
	@Override
	@CacheEvict(value = "tradeReviews", allEntries = true)
	public void saveFlag(HashMap<String, Object> map) throws GHNException {
		// EmptyResultDataAccessException is a subclass of IncorrectResultSizeDataAccessException,
		// so the catches below must list it first; swapping those two catches would not compile
		// because the later one would be unreachable.
		try {
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_REVIEW_SITES_CONTENT SET FLAG_STATUS = :flagStatus , FLAG_COMMENT = :flagComment , ORGANIZATION_ID = :organizationId WHERE ID = :reviewId",
					map);
		} catch (EmptyResultDataAccessException e) {
			// update reports zero affected rows instead of raising EmptyResultDataAccessException,
			// so in practice driver and constraint failures reach the later branches.
			throw new GHNDataAccessException(noReview, e);
		} catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		} catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		} catch (Exception e) {
			// Everything not caught above, including SQL grammar and connection errors, leaves as
			// the generic unknown-error message with the original exception as its cause.
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}

	/**
	 * Cached in tradeReviews with the whole map as key, so two maps with equal entries share one
	 * entry until saveFlag evicts the cache. The map must contain id and organizationId. Returns
	 * the raw comma-separated FLAG_STATUS text, which is null when the column is NULL.
	 */
	@Override
	@Cacheable
	public String flagsForReview(HashMap<String, Object> reviewIdAndOrganizaionIdMap) throws GHNException {
		// The empty map and empty string are only placeholders; every failure path throws, so the
		// empty default is never returned.
		Map<String, Object> flagForReviewMap = new HashMap<>();
		String flagForReview = "";
		try {
			flagForReviewMap = namedParameterJdbcTemplate.queryForMap(
					"SELECT FLAG_STATUS FROM GHN_REVIEW_SITES_CONTENT WHERE ID = :id AND ORGANIZATION_ID = :organizationId",
					reviewIdAndOrganizaionIdMap);
			// queryForMap returns a case-insensitive column map, so this upper-case key matches
			// whatever case the driver reports for the column label.
			flagForReview = (String) flagForReviewMap.get("FLAG_STATUS");
		} catch (EmptyResultDataAccessException e) {
			// No row for the id and organisation lands here; two or more rows raise
			// IncorrectResultSizeDataAccessException and reach the moreReview branch instead.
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

	/**
	 * Returns every review of one organisation, newest CREATED_DATE first, with the source id and
	 * name added. query returns an empty list rather than throwing when nothing matches, so the
	 * empty-result branch is not reached by this call.
	 */
	@Override
	public List<ReviewSitesContentUI> export(int organizationId) throws GHNException {
		List<ReviewSitesContentUI> list = new ArrayList<>();
		try {
			// The joins to GHN_SOURCE_MASTER and GHN_ORGANIZATION drop reviews whose
			// CONTENT_SOURCE_ID has no source row or whose organisation row is missing.
			String sql = "SELECT S.ID AS SOURCE_ID,S.SOURCE_NAME AS SOURCE_NAME, R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_ORGANIZATION O  WHERE O.ID = R.ORGANIZATION_ID AND O.ID = ? AND R.CONTENT_SOURCE_ID = S.ID   ORDER BY R.CREATED_DATE DESC ";
			// BeanPropertyRowMapper fills ReviewSitesContentUI by matching column labels such as
			// SOURCE_ID and SOURCE_NAME to camel-case properties; columns without a matching
			// property are ignored.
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

	/**
	 * Loads one raw review row by primary key and returns null instead of throwing when the id
	 * does not exist. Both highlighting methods call this for every analysis row and use the
	 * result without a null check, so a missing review ends their run through their catch block.
	 */
	@Override
	public ReviewSitesContent getById(int id) throws GHNDataAccessException {

		ReviewSitesContent reviewSitesContent;

		try {
			reviewSitesContent = jdbcTemplate.queryForObject("SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE ID = ?",
					new BeanPropertyRowMapper<>(ReviewSitesContent.class), id);

		} catch (EmptyResultDataAccessException e) {
			// A missing row maps to null here, unlike most single-row lookups in this class, which
			// throw with the noReview message.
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

	/**
	 * Loads one review restricted to an organisation, attaches its flag map and its scored
	 * keywords rescaled around 50, and returns null when no row matches. Results are cached in
	 * tradeReviews under the (reviewId, organizationId) pair, and saveFlag clears them.
	 */
	@Override
	@Cacheable
	public ReviewSitesContentUI getByIds(String reviewId, String organizationId) throws GHNDataAccessException {

		ReviewSitesContentUI reviewSitesContentUi;
		try {
			reviewSitesContentUi = jdbcTemplate.queryForObject(
					"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE ID = ? AND ORGANIZATION_ID=?",
					new BeanPropertyRowMapper<>(ReviewSitesContentUI.class), reviewId, organizationId);

			// The three bounds are read from the messages bundle on every call; a missing or
			// non-numeric entry raises NumberFormatException, which here falls into the generic
			// catch and becomes unknownErrorReview.
			final float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil
					.getMessageResourceString("messages", "sentimentScore.multiplyer", null, Locale.ENGLISH));
			final float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages",
					"sentimentScore.min", null, Locale.ENGLISH));
			final float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages",
					"sentimentScore.max", null, Locale.ENGLISH));
			// FLAG_STATUS holds comma-separated flag names; for example 'spam,abuse' becomes
			// {spam=EXIST, abuse=EXIST}. StringTokenizer skips empty tokens, so ',,spam' yields
			// only spam.
			String flagsForReview = reviewSitesContentUi.getFlagStatus();
			Map<String, String> addedFlags = new HashMap<>();
			if (StringUtils.hasText(flagsForReview)) {
				StringTokenizer st = new StringTokenizer(flagsForReview, ",");
				while (st.hasMoreTokens()) {
					String addedFlag = st.nextToken();
					addedFlags.put(addedFlag, "EXIST");
				}
			}
			// A blank or null FLAG_STATUS still sets an empty map, never null.
			reviewSitesContentUi.setFlags(addedFlags);
			// The parameter source reads the bean's getters, so :id in the keyword query below
			// resolves to this review's id.
			SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUi);
			// Only analyses with a non-null SENTIMENT_SCORE are returned, joined to GHN_REFERENCE
			// for the NLP query, its name and polarity, so every KeywordUI below has a raw score
			// to rescale.
			List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(
					"SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
					param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
			for (KeywordUI keyword : keywordList) {
				float semantriaSentimentPoint = keyword.getSentimentScore();
				// When the lower bound is negative the raw point is clamped into [minRange,
				// maxRange]; with bounds -1 and 1, for example, a raw -1.4 becomes -1 and a raw
				// 0.3 stays 0.3.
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
				// The rescaled value overwrites the raw score on the KeywordUI. With, say, a
				// multiplier of 50, the clamped -1 gives 50 - 50 = 0 and 0.3 gives 50 + 15 = 65; a
				// raw point of 0 always gives exactly 50.
				keyword.setSentimentScore(sentimentScore);
			}

			// The keyword list is attached even when it is empty.
			reviewSitesContentUi.setKeywordList(keywordList);
		} catch (EmptyResultDataAccessException e) {
			// A missing review returns null rather than throwing, matching getById.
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

	/**
	 * Reads stored semantic-graph rows whose REVIEW_ID lies in the inclusive range [from, to]; no
	 * processing-status condition is applied, and row conversion is left entirely to
	 * SyntacticResultSetExtractor.
	 */
	@Override
	public List<ReviewSemanticGraphDto> listUnProcessedSemanticReviews(final Integer from, Integer to)
			throws GHNDataAccessException {
		// With a ResultSetExtractor, query hands the whole result set to the extractor, which
		// builds and returns the list itself.
		List<ReviewSemanticGraphDto> list = jdbcTemplate.query(
				"SELECT * FROM GHN_REVIEW_GRAPH_CONTENT WHERE REVIEW_ID>=? AND REVIEW_ID<=? ;",
				new Object[] { from, to }, new SyntacticResultSetExtractor());
		return list;
	}

	/**
	 * Returns reviews in the inclusive id range [from, to] that still have SEMANTRIA_PROCESSED =
	 * 0; updateSemantriaStatus later sets the flag to 1 for the ones that were processed.
	 */
	@Override
	public List<ReviewSitesContent> listUnProcessedSyntacticReviews(final Integer from, Integer to)
			throws GHNDataAccessException {
		// from and to are boxed Integers; a null bound binds as NULL, and ID >= NULL is never true
		// in SQL, so no row would match.
		List<ReviewSitesContent> list = jdbcTemplate.query(
				"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE SEMANTRIA_PROCESSED = ?  AND ID>=? AND ID<=?",
				new Object[] { 0, from, to }, new BeanPropertyRowMapper(ReviewSitesContent.class));
		return list;
	}

	/**
	 * Marks one review as processed through the dto's id property; null input does nothing, and
	 * any failure is rethrown with the generic message.
	 */
	@Override
	public void updateSemantriaStatus(ReviewSemanticGraphDto reviews) throws GHNDataAccessException {
		try {
			if (reviews != null) {
				SqlParameterSource param = new BeanPropertySqlParameterSource(reviews);
				// UPDATED_DATE takes the database server's clock via now(), not the application's.
				namedParameterJdbcTemplate.update(
						"UPDATE GHN_REVIEW_SITES_CONTENT SET SEMANTRIA_PROCESSED = 1, UPDATED_DATE=now() WHERE ID = :id",
						param);
			}
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}

	/**
	 * Batch form of the status update: one parameter source per review, each bound to its id, sent
	 * as a single batchUpdate; null or empty lists do nothing.
	 */
	@Override
	public void updateSemantriaStatus(List<ReviewSitesContent> reviews) throws GHNDataAccessException {
		try {
			if (reviews != null && reviews.size() > 0) {
				// createBatch wraps each element in a BeanPropertySqlParameterSource, so each
				// element must expose getId().
				SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(reviews.toArray());
				namedParameterJdbcTemplate.batchUpdate(
						"UPDATE GHN_REVIEW_SITES_CONTENT SET SEMANTRIA_PROCESSED = 1, UPDATED_DATE=now() WHERE ID = :id",
						params);
			}
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}

	/**
	 * Saves each review independently and returns the ones that were not stored, each carrying an
	 * errorMessage; an empty result means every review was inserted. A failure on one review does
	 * not stop the rest, and nothing in this method rolls back a review row that was inserted
	 * before a later mapping or tag insert failed.
	 */
	@Override
	public List<ReviewSitesContent> save(List<ReviewSitesContent> reviews) {
		List<ReviewSitesContent> errorReviews = new ArrayList<ReviewSitesContent>();
		for (ReviewSitesContent review : reviews) {
			try {
				// The private overload returns null after a successful insert, and returns the
				// same review object, with its id set to the stored row, when it was found to be a
				// duplicate or was already marked by duplicateCheck.
				ReviewSitesContent duplicateReview = save(review);
				if (duplicateReview != null) {
					review.setErrorMessage("Duplicate review.");
					// Content and location are XML-escaped for the report; for example 'A & B'
					// becomes 'A &amp; B'. Because duplicateReview is the same object as review,
					// these setters and the add below act on the caller's own instance.
					review.setReviewContent(StringEscapeUtils.escapeXml(duplicateReview.getReviewContent()));
					review.setReviewLocation(StringEscapeUtils.escapeXml(duplicateReview.getReviewLocation()));
					errorReviews.add(duplicateReview);
				}
			} catch (DuplicateKeyException e) {
				// A DuplicateKeyException means a unique key rejected the insert; it is reported
				// with the same text as a duplicate found by the lookup.
				review.setErrorMessage("Duplicate review.");
				review.setReviewContent(StringEscapeUtils.escapeXml(review.getReviewContent()));
				review.setReviewLocation(StringEscapeUtils.escapeXml(review.getReviewLocation()));
				errorReviews.add(review);
			} catch (Exception e) {
				// Any other failure is logged together with the review text, and the exception
				// message is handed back to the caller on the review itself.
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

	/**
	 * Inserts one review unless it is a known duplicate. When duplicateCheck is already true (set
	 * by isDuplicateCheck or isDuplicateCheckByApiReviewId) nothing is queried or written and the
	 * review comes back as a duplicate. Otherwise it is looked up by organisation, source, trimmed
	 * reviewer name and trimmed content; a hit copies the stored id and returns the review, a miss
	 * inserts the row, its KPI mappings and their tag analyses and returns null.
	 */
	private ReviewSitesContent save(ReviewSitesContent review) {
		List<ReviewSitesContent> uniqueReview = null;
		if (!review.isDuplicateCheck()) {
			// TRIM on both sides lets '  Great stay ' match a stored 'Great stay'; the comparison
			// is otherwise exact, subject to the column collation.
			uniqueReview = jdbcTemplate.query(
					"SELECT ID FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND CONTENT_SOURCE_ID=? AND TRIM(REVIEWER_NAME)=TRIM(?) AND TRIM(REVIEW_CONTENT)=TRIM(?)",
					new Object[] { review.getOrganizationId(), review.getContentSourceId(), review.getReviewerName(),
							review.getReviewContent() },
					BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
			if (uniqueReview != null && uniqueReview.size() > 0) {
				// When several stored rows match, only the first row's id is copied.
				ReviewSitesContent _review = uniqueReview.get(0);
				review.setId(_review.getId());
				return review;
			}
			// Named parameters come from the review's getters; RESPOND_STATUS is fixed to 0 for
			// every new row.
			SqlParameterSource params = new BeanPropertySqlParameterSource(review);
			// GeneratedKeyHolder receives the auto-increment key produced by the INSERT.
			KeyHolder keyHolder = new GeneratedKeyHolder();
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_REVIEW_SITES_CONTENT(CONTENT_SOURCE_ID,REVIEW_TITLE,REVIEW_CONTENT,REVIEW_OVERALL_RATING,REVIEWER_NAME,REVIEWER_CONTACT_DETAIL,REVIEW_TIME,ORGANIZATION_ID,REVIEW_LANGUAGE, REVIEW_LOCATION, REVIEWER_TYPE, HIGHLIGHTED_REVIEW_CONTENT, RESPOND_STATUS, FROM_API, REDIRECT_URL, API_REVIEW_ID, ORIGINAL_REVIEWER_NAME, ORIGINAL_REVIEW_TITLE, ORIGINAL_REVIEW_CONTENT, ORIGINAL_REVIEW_LOCATION, NEW_REVIEW) VALUES(:contentSourceId,:reviewTitle,:reviewContent,:reviewOverallRating,:reviewerName,:reviewerContactDetail,:reviewTime,:organizationId,:reviewLanguage, :reviewLocation, :reviewerType, :highlightedReviewContent, 0, :fromApi, :redirectUrl, :apiReviewId, :originalReviewerName, :originalReviewTitle, :originalReviewContent, :originalReviewLocation, :newReview)",
					params, keyHolder);
			// Commons.getAutoIncrementedId reads the new id out of the holder; copying it onto the
			// review lets callers see the stored id.
			int reviewId = Commons.getAutoIncrementedId(keyHolder);

			review.setId(reviewId);

			// Review source mappings
			if (review.getReviewKpis() != null) {
				// Each mapping is stamped with the new review id before the batch is built,
				// because the batch reads :reviewId from the mapping beans.
				for (ReviewSourceKeywordMapping mapping : review.getReviewKpis()) {
					mapping.setReviewId(reviewId);
				}
				// One batch statement per mapping into GHN_REVIEW_SOURCE_KEYWORD_MAPPING; the
				// created and updated dates and user ids are taken from each mapping as the caller
				// set them.
				SqlParameterSource[] kpis = SqlParameterSourceUtils.createBatch(review.getReviewKpis().toArray());
				namedParameterJdbcTemplate.batchUpdate(
						"INSERT INTO GHN_REVIEW_SOURCE_KEYWORD_MAPPING(KPI_SOURCE_ID, SOURCE_KPI_SCORE, REVIEW_ID, CREATED_DATE, UPDATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES(:kpiSourceId, :sourceKpiScore, :reviewId, :createdDate, :updatedDate, :createdUserId, :updatedUserId)",
						kpis);
				for (ReviewSourceKeywordMapping mapping : review.getReviewKpis()) {
					// Tag analyses hang off each mapping; they receive the same review id and go
					// through batchInsert, which writes them to three tables. A mapping with a
					// null tag list is skipped.
					List<KpiTagSentimentAnalysis> kpiTagList = mapping.getKpiTagList();
					if (kpiTagList != null) {
						for (KpiTagSentimentAnalysis kpiTag : kpiTagList)
							kpiTag.setReviewSiteContentId(reviewId);
						batchInsert(kpiTagList);
					}
				}
			}
			// null tells the public save that a fresh row was inserted, so the review is not added
			// to the error list.
			return null;
		}

		// Reached only when duplicateCheck was already true; the caller then reports the review as
		// a duplicate.
		return review;
	}

	/**
	 * Looks for a stored review with the same organisation and source and the same trimmed
	 * original reviewer name and original content. On a hit it copies the stored id onto the
	 * review and sets duplicateCheck, so a later save(list) skips the insert and reports it as a
	 * duplicate; otherwise it returns false and leaves the review unchanged.
	 */
	@Override
	public boolean isDuplicateCheck(ReviewSitesContent review) {
		// This lookup compares the ORIGINAL_ columns, whereas the check inside save compares
		// REVIEWER_NAME and REVIEW_CONTENT.
		List<ReviewSitesContent> uniqueReview = jdbcTemplate.query(
				"SELECT ID FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND CONTENT_SOURCE_ID=? AND TRIM(ORIGINAL_REVIEWER_NAME)=TRIM(?) AND TRIM(ORIGINAL_REVIEW_CONTENT)=TRIM(?)",
				new Object[] { review.getOrganizationId(), review.getContentSourceId(), review.getOriginalReviewerName(),
						review.getOriginalReviewContent() },
				BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
		if (uniqueReview != null && uniqueReview.size() > 0) {
			ReviewSitesContent _review = uniqueReview.get(0);
			review.setId(_review.getId());
			review.setDuplicateCheck(Boolean.TRUE);
			// Boolean.TRUE is auto-unboxed to the primitive return type.
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Same duplicate marking as isDuplicateCheck but keyed on the API review id. A null
	 * apiReviewId binds as NULL, and API_REVIEW_ID = NULL is never true in SQL, so such reviews
	 * are never reported as duplicates here.
	 */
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


    /**
     * Writes each tag analysis into GHN_KPI_TAG_SENTIMENT_ANALYSIS,
     * GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS and GHN_QC_KPI_TAG_STAGING. The ID column takes SQL text
     * from KpiTagSentimentAnalysisDaoImpl.NEXT_ID or ANALYSIS_ID, concatenated into the statement.
     * On a duplicate key, MySQL's ON DUPLICATE KEY UPDATE refreshes only REVIEW_DATE, POLARITY,
     * SOURCE_KEYWORD_SCORE and UPDATED_DATE, so an existing SENTIMENT_SCORE is kept. A null list
     * is ignored.
     */
    @Override
    public void batchInsert(final List<KpiTagSentimentAnalysis> kpiList) {
        if (kpiList != null) {
            // One parameter array serves all three batches; each element must expose keywordId,
            // kpiId, departmentId, organizationId, sourceId, reviewSiteContentId, sentimentScore,
            // sourceKeywordScore, polarity and reviewDate.
            SqlParameterSource[] _params = SqlParameterSourceUtils.createBatch(kpiList.toArray());

            // The three batches run one after another; this method opens no transaction, so unless
            // a caller's transaction spans them, a failure in a later table leaves the earlier
            // tables written.
            namedParameterJdbcTemplate
                    .batchUpdate(
                            "INSERT INTO GHN_KPI_TAG_SENTIMENT_ANALYSIS(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                                    + "VALUES(" + KpiTagSentimentAnalysisDaoImpl.NEXT_ID + ", :keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                                    + "ON DUPLICATE KEY UPDATE REVIEW_DATE=:reviewDate, POLARITY=:polarity, SOURCE_KEYWORD_SCORE=:sourceKeywordScore, UPDATED_DATE=NOW()", _params);

            // The QC table takes its ID expression from ANALYSIS_ID rather than the NEXT_ID used
            // for the first table.
            namedParameterJdbcTemplate
                    .batchUpdate(
                            "INSERT INTO GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                                    + "VALUES(" + KpiTagSentimentAnalysisDaoImpl.ANALYSIS_ID + ", :keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                                    + "ON DUPLICATE KEY UPDATE REVIEW_DATE=:reviewDate, POLARITY=:polarity, SOURCE_KEYWORD_SCORE=:sourceKeywordScore, UPDATED_DATE=NOW()", _params);

            // Staging receives identical values and the same ID expression as the QC table.
            namedParameterJdbcTemplate
                    .batchUpdate(
                            "INSERT INTO GHN_QC_KPI_TAG_STAGING(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                                    + "VALUES(" + KpiTagSentimentAnalysisDaoImpl.ANALYSIS_ID + ", :keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                                    + "ON DUPLICATE KEY UPDATE REVIEW_DATE=:reviewDate, POLARITY=:polarity, SOURCE_KEYWORD_SCORE=:sourceKeywordScore, UPDATED_DATE=NOW()", _params);

        }
    }

    /**
     * Inserts sentiment results into the same three tables as batchInsert, but on a duplicate key
     * only SENTIMENT_SCORE is overwritten; polarity, dates and source scores from an earlier
     * insert stay as they were. Where batchInsert already created the rows, this call fills in
     * their scores. A null list is ignored.
     */
    @Override
    public void batchInsertForSemantriaResults(List<KpiTagSentimentAnalysis> kpiList) {
        if (kpiList != null) {
            // The same parameter array is bound to all three statements, so each element is
            // written with identical values to every table.
            SqlParameterSource[] _params = SqlParameterSourceUtils.createBatch(kpiList.toArray());

            namedParameterJdbcTemplate
                    .batchUpdate(
                            "INSERT INTO GHN_KPI_TAG_SENTIMENT_ANALYSIS(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                                    + "VALUES(" + KpiTagSentimentAnalysisDaoImpl.NEXT_ID + ", :keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                                    + "ON DUPLICATE KEY UPDATE SENTIMENT_SCORE=:sentimentScore", _params);

            namedParameterJdbcTemplate
                    .batchUpdate(
                            "INSERT INTO GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                                    + "VALUES(" + KpiTagSentimentAnalysisDaoImpl.ANALYSIS_ID + ", :keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                                    + "ON DUPLICATE KEY UPDATE SENTIMENT_SCORE=:sentimentScore", _params);

            namedParameterJdbcTemplate
                    .batchUpdate(
                            "INSERT INTO GHN_QC_KPI_TAG_STAGING(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
                                    + "VALUES(" + KpiTagSentimentAnalysisDaoImpl.ANALYSIS_ID + ", :keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
                                    + "ON DUPLICATE KEY UPDATE SENTIMENT_SCORE=:sentimentScore", _params);

        }
    }

    /**
     * Upserts the syntactic result of one review into GHN_REVIEW_GRAPH_CONTENT. A new key inserts
     * review id, organisation, source, review time, conditioned text and graph JSON; an existing
     * key only replaces CONDITIONED_TEXT and REVIEW_GRAPH through VALUES(), keeping the first
     * organisation, source and time. Null input is ignored.
     */
    @Override
    public void batchInsertForSyntacticResults(ReviewSemanticGraphDto reviewSemanticGraphDtos) {
        if (reviewSemanticGraphDtos != null) {
            // The dto must expose id, organizationId, contentSourceId, reviewTime, conditionedText
            // and semanticGraphJson for the named parameters.
            SqlParameterSource params = new BeanPropertySqlParameterSource(reviewSemanticGraphDtos);
            namedParameterJdbcTemplate.update("INSERT INTO GHN_REVIEW_GRAPH_CONTENT(REVIEW_ID,  ORGANIZATION_ID,CONTENT_SOURCE_ID,REVIEW_TIME,CONDITIONED_TEXT,REVIEW_GRAPH)  \r\n"
                            + " VALUES(:id, :organizationId, :contentSourceId, :reviewTime, :conditionedText, :semanticGraphJson \r\n"
                            + ") ON DUPLICATE KEY UPDATE CONDITIONED_TEXT = VALUES(CONDITIONED_TEXT) " + " ,  REVIEW_GRAPH = VALUES(REVIEW_GRAPH)",
                    params);
        }

    }

    /**
     * Returns the KPI score mappings stored for one review, each with the KPI_ID of its source KPI
     * mapping. The join requires the KPI mapping's SOURCE_ID to equal the review's
     * CONTENT_SOURCE_ID, so mappings that point at another source's KPI are left out.
     */
    @Override
    public List<ReviewSourceKeywordMapping> getSourceKpis(int reviewId) {
        List<ReviewSourceKeywordMapping> list = jdbcTemplate.query(
                "SELECT mapping . * , kpi.KPI_ID FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi WHERE review.ID = mapping.REVIEW_ID"
                        + " AND review.CONTENT_SOURCE_ID = kpi.SOURCE_ID" + " AND kpi.ID = mapping.KPI_SOURCE_ID" + " AND mapping.REVIEW_ID = ?",
                new Object[] {reviewId}, BeanPropertyRowMapper.newInstance(ReviewSourceKeywordMapping.class));
        return list;
    }

    /**
     * Sets BROADCAST_STATUS on one review only when the review's organisation has broadcasting
     * enabled, and throws with a fixed message otherwise. Both statements read organizationId, id
     * and broadcastStatus from the same review bean.
     */
    @Override
    public void saveBroadcast(ReviewSitesContent reviewSitesContent) throws GHNDataAccessException {
        try {
            SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContent);
            // queryForObject needs exactly one organisation row: none raises
            // EmptyResultDataAccessException, reported as noReview, and several raise the size
            // exception, reported as moreReview.
            Boolean broadcastStatus = namedParameterJdbcTemplate.queryForObject("SELECT BROADCAST_STATUS FROM GHN_ORGANIZATION WHERE ID=:organizationId",
                    param, Boolean.class);
            if (broadcastStatus) {
                namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET BROADCAST_STATUS=:broadcastStatus WHERE ID=:id", param);
            } else {
                throw new GHNDataAccessException("Broadcasting is disabled for organization , contact admin !");
            }
        } catch (EmptyResultDataAccessException e) {
            throw new GHNDataAccessException(noReview, e);
        } catch (DuplicateKeyException e) {
            throw new GHNDataAccessException(duplicateReview, e);
        } catch (IncorrectResultSizeDataAccessException e) {
            throw new GHNDataAccessException(moreReview, e);
        }
    }

    /**
     * Counts an organisation's live reviews in a review-time window: FLAG_APPROVED = 0,
     * REVIEW_STATUS not DELETED, and the review's source both present in the source master and
     * mapped to the organisation. paramMap must hold organizationId, fromDate and toDate, and
     * BETWEEN includes both ends. Any failure is rethrown with the noReview message.
     */
    @Override
    public Integer getReviewCount(Map<String, Object> paramMap) {
        Integer totalReviewCount = 0;
        try{
            // The join through GHN_ORGANIZATION_SOURCE_MAPPING excludes reviews from sources not
            // mapped to the organisation, the same condition used by getPaginatedReviewForFilter
            // and getAllReviewForFilter.
            totalReviewCount = namedParameterJdbcTemplate.queryForObject("SELECT COUNT(review.ID) FROM GHN_REVIEW_SITES_CONTENT review , " +
                    "GHN_SOURCE_MASTER source, GHN_ORGANIZATION_SOURCE_MAPPING sourcemapping WHERE sourcemapping.SOURCE_ID = source.ID AND  " +
                    "sourcemapping.ORGANIZATION_ID = review.ORGANIZATION_ID " +
                    "AND review.CONTENT_SOURCE_ID = source.ID " +
                    "AND review.ORGANIZATION_ID = :organizationId  " +
                    "AND review.REVIEW_TIME BETWEEN :fromDate AND :toDate  " +
                    "AND FLAG_APPROVED = 0 " +
                    "AND REVIEW_STATUS<>'DELETED' "+
                    "ORDER BY review.REVIEW_TIME DESC,review.ID DESC",paramMap, Integer.class);
            return totalReviewCount;
        }catch (Exception e){
            throw new GHNDataAccessException(noReview,e);
        }
    }

    /**
     * Runs a count statement built by the caller with named parameters from paramMap; the
     * statement must return one numeric value. Every failure, bad SQL included, is reported with
     * the noReview message.
     */
    @Override
    public Integer getFilteredReviewCount(String reviewCountQuery, Map<String, Object> paramMap) {
        Integer totalFilteredReviewCount = 0;
        try{
            MapSqlParameterSource mappeSql = new MapSqlParameterSource(paramMap);
            totalFilteredReviewCount = namedParameterJdbcTemplate.queryForObject(reviewCountQuery,mappeSql, Integer.class);
            return totalFilteredReviewCount;
        }catch (Exception e){
            throw new GHNDataAccessException(noReview,e);
        }
    }

    /**
     * Same as getFilteredReviewCount but passes the map straight to the template; the query text
     * is entirely the caller's, and errors are reported with the noReview message.
     */
    @Override
    public Integer getReviewCountByScore(String query, Map<String, Object> paramMap) {
        Integer totalReviewCount = 0;
        try{
            totalReviewCount = namedParameterJdbcTemplate.queryForObject(query,paramMap, Integer.class);
            return totalReviewCount;
        }catch (Exception e){
            throw new GHNDataAccessException(noReview,e);
        }
    }

    /**
     * Runs caller SQL whose column labels must match SourceMasterUI properties, returning one
     * object per row; labels without a matching property are ignored and errors use the noReview
     * message.
     */
    @Override
    public List<SourceMasterUI> getReviewCountBySource(String query, Map<String, Object> paramMap) {
        try{
            List<SourceMasterUI> totalReviewSourceCount = namedParameterJdbcTemplate.query(query,
                    paramMap,BeanPropertyRowMapper.newInstance(SourceMasterUI.class));
            return totalReviewSourceCount;
        }catch (Exception e){
            throw new GHNDataAccessException(noReview,e);
        }
    }

    /**
     * Same pattern for per-language counts, mapping each row onto LanguageOrganizationMapping.
     */
    @Override
    public List<LanguageOrganizationMapping> getReviewCountByLanguage(String query, Map<String, Object> paramMap) {
        try{
            List<LanguageOrganizationMapping> totalReviewLanguageCount = namedParameterJdbcTemplate.query(query,
                    paramMap,BeanPropertyRowMapper.newInstance(LanguageOrganizationMapping.class));
            return totalReviewLanguageCount;
        }catch (Exception e){
            throw new GHNDataAccessException(noReview,e);
        }
    }

    /**
     * Returns one page of at most four live reviews of an organisation within a time window,
     * newest REVIEW_TIME first with ID as tie-breaker, each enriched by per-row lookups. args must
     * hold organizationId, fromDate, toDate and page, where page is a row offset: page 0 returns
     * rows 1 to 4, page 4 rows 5 to 8.
     */
    @Override
    public List<ReviewSitesContentUI> getPaginatedReviewForFilter(Map<String, Object> args) {
        List<ReviewSitesContentUI> allReviewList = new ArrayList<ReviewSitesContentUI> ();
        // The bounds are read before the try block, so a missing or non-numeric bundle entry
        // escapes as a raw NumberFormatException instead of a GHNDataAccessException.
        float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.multiplyer", null, Locale.ENGLISH));
        float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.min", null, Locale.ENGLISH));
        float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.max", null, Locale.ENGLISH));
        try {

            // Besides the review columns each row carries source data and the organisation's
            // per-source link, login and URL fields from the source mapping, aliased to
            // ReviewSitesContentUI property names.
            allReviewList = namedParameterJdbcTemplate.query("SELECT review.*,source.MAX_OVERALL_RATING,source.SOURCE_NAME,source.SOURCE_BASE_URL,source.ID AS SOURCE_ID "
                            +",source.DIRECT_REPLY_FLAG, "
                            + "sourcemapping.ORGANIZATION_SOURCE_LINK as organizationSourceLink, " + "sourcemapping.SOURCE_LOGIN as sourceLogin, "
                            + "sourcemapping.SOURCE_PASS as sourcePass ," + "sourcemapping.SOURCE_URL as sourceUrl  " + "FROM GHN_REVIEW_SITES_CONTENT review , "
                            + "GHN_SOURCE_MASTER source, GHN_ORGANIZATION_SOURCE_MAPPING sourcemapping WHERE sourcemapping.SOURCE_ID = source.ID AND  " + "sourcemapping.ORGANIZATION_ID = review.ORGANIZATION_ID "
                            + "AND review.CONTENT_SOURCE_ID = source.ID " + "AND review.ORGANIZATION_ID = :organizationId  " + "AND review.REVIEW_TIME BETWEEN :fromDate AND :toDate  " + "AND FLAG_APPROVED = 0 "
                            + "AND REVIEW_STATUS<>'DELETED' " + "ORDER BY review.REVIEW_TIME DESC,review.ID DESC LIMIT 4 OFFSET :page", args,
                    BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));


            // Each review costs six more statements (score, keywords, KPIs, shared count, notes
            // count, action types) plus one source service call, so a full page of four adds
            // twenty-four queries and four service calls.
            for (ReviewSitesContentUI reviewSitesContentUI : allReviewList) {
                SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);

                // INDIVIDUAL_REPUFACTSCORE is fetched by id in its own query; a NULL column
                // becomes the default 50 on the next line.
                Number repufactorScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id",
                        param, Number.class);
                float repuFactorScore = repufactorScore == null ? 50 : repufactorScore.floatValue();
                reviewSitesContentUI.setRepufactorScore(repuFactorScore);

                // The flag map is rebuilt from the comma-separated FLAG_STATUS as a name-to-EXIST
                // map, the same encoding getByIds uses.
                Map<String, String> addedFlags = new HashMap<String, String>();
                String flagsForReview = reviewSitesContentUI.getFlagStatus();
                if(StringUtils.hasText(flagsForReview)) {
                    StringTokenizer st = new StringTokenizer(flagsForReview, ",");
                    while (st.hasMoreTokens()) {
                        String addedFlag = st.nextToken();
                        addedFlags.put(addedFlag, "EXIST");
                    }
                }
                reviewSitesContentUI.setFlags(addedFlags);

                List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(
                        "SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, " + "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc"
                                + " WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL", param,
                        BeanPropertyRowMapper.newInstance(KeywordUI.class));
                for (KeywordUI keyword : keywordList) {
                    // limit the raw sentiment score by the configured range, then rescale it around 50
                    float semantriaSentimentPoint = keyword.getSentimentScore();
                    // Same clamping and rescaling as getByIds: with bounds -1 and 1 and a
                    // multiplier of 50, a raw 2.0 is clamped to 1 and stored as 100.
                    if (minRange < 0f) {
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
                    float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50;
                    keyword.setSentimentScore(sentimentScore);
                }
                reviewSitesContentUI.setKeywordList(keywordList);

                // KPI rows come from the review's source KPI mappings, each with the mapping's
                // SOURCE_KPI_SCORE added as an extra column.
                List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate.query("SELECT kpi.*, mapping.SOURCE_KPI_SCORE "
                        + "FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi " + "WHERE review.ID=mapping.REVIEW_ID "
                        + "AND  review.CONTENT_SOURCE_ID=kpi.SOURCE_ID " + "AND kpi.ID=mapping.KPI_SOURCE_ID " + "AND  mapping.REVIEW_ID=:id", param,
                        BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
                reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);

                // Mapped sources are looked up with the review id as a decimal string.
                List<SourceMasterUI> sourceMasterList = sourceMasterService.getMappedSourceForReview(Integer.toString(reviewSitesContentUI.getId()));
                reviewSitesContentUI.setSourceMasterUIList(sourceMasterList);


                // COUNT always yields exactly one row, so the Number returned here is non-null.
                Number countShared = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SOURCE_MAPPING WHERE REVIEW_ID=?", Number.class,
                        new Object[] {reviewSitesContentUI.getId()});
                reviewSitesContentUI.setSharedCount(countShared.intValue());

                Number countNotes = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_NOTE WHERE REVIEW_SITE_CONTENT_ID=?", Number.class,
                        new Object[] {reviewSitesContentUI.getId()});

                reviewSitesContentUI.setNotesCount(countNotes.intValue());
                // DISTINCT keeps each action type once, so a review with three Task actions
                // contributes Task a single time.
                List<ReviewAction> reviewActionList = jdbcTemplate.query("SELECT DISTINCT(ACTION_TYPE) FROM GHN_REVIEW_ACTIONS WHERE REVIEW_ID=?",
                        new Object[] {reviewSitesContentUI.getId()}, BeanPropertyRowMapper.newInstance(ReviewAction.class));
                // The string starts with a comma and every recognised type appends its label and a
                // comma: General plus Raise a Ticket give ',General,Ticket,'. Labels are matched
                // ignoring case, unknown types add nothing, and a review without actions keeps
                // ','.
                String actionTypes = ",";
                for (ReviewAction reviewAction : reviewActionList) {
                    if (reviewAction.getActionType().equalsIgnoreCase("General"))
                        actionTypes = actionTypes + "General,";
                    else if (reviewAction.getActionType().equalsIgnoreCase("Task"))
                        actionTypes = actionTypes + "Task,";
                    else if (reviewAction.getActionType().equalsIgnoreCase("Notify"))
                        actionTypes = actionTypes + "Notify,";
                    else if (reviewAction.getActionType().equalsIgnoreCase("Raise a Ticket"))
                        actionTypes = actionTypes + "Ticket,";
                }
                reviewSitesContentUI.setActionTypes(actionTypes);
            }
        } catch (EmptyResultDataAccessException e) {
            // An EmptyResultDataAccessException from any per-row queryForObject, for instance when
            // a review disappears between the list query and its score lookup, aborts the whole
            // page with the noReview message.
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

	/**
	 * Applies the per-review enrichment of getPaginatedReviewForFilter to rows selected by a
	 * caller-supplied query and named parameters. When nothing matches, the immutable
	 * Collections.emptyList() is returned, so callers must not add to the result.
	 */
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
			// argMap keys must match the named parameters in reviewQuery; the selected column
			// labels decide which ReviewSitesContentUI properties are filled, and id must be among
			// them because every per-row lookup binds :id.
			filteredReviewList = namedParameterJdbcTemplate.query(reviewQuery, argMap,
					BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));

			for (ReviewSitesContentUI reviewSitesContentUI : filteredReviewList) {

				// Every per-row named statement below binds :id from this bean.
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

				// In the negative-lower-bound case the point is clamped into [minRange, maxRange]
				// before scaling; a raw point of 0 always maps to exactly 50.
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
				// Unlike the paginated version these are independent ifs; since one value can
				// equal at most one label, the resulting string is the same.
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

		// Replacing an empty result with the shared empty list means an empty answer is
		// unmodifiable, while a non-empty one is the list from the query.
		if (filteredReviewList.isEmpty()) {
			filteredReviewList = Collections.emptyList();
		}
		return filteredReviewList;
	}
	
	/**
	 * Unpaged form of getPaginatedReviewForFilter: every live review of the organisation in the
	 * window, newest first, each with score, flags, rescaled keywords, KPIs, mapped sources, share
	 * and note counts and action types. Cost grows linearly with the result: six extra queries and
	 * one service call per review.
	 */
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

			
			// args needs organizationId, fromDate and toDate; unlike the paginated query there is
			// no page parameter or LIMIT.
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
					// A blank or null FLAG_STATUS leaves the flag map empty.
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

						// Stored score = clamped point times multiplier plus 50; for example a
						// point of -0.5 with a multiplier of 40 gives 30.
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
					// sharedCount is the number of GHN_REVIEW_SOURCE_MAPPING rows for the review.
					reviewSitesContentUI.setSharedCount(countShared.intValue());

					// ## Adding notesCount to reviewSitesContentUI

					Number countNotes = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_NOTE WHERE REVIEW_SITE_CONTENT_ID=?",
							Number.class, reviewSitesContentUI.getId());
					// notesCount is the number of GHN_NOTE rows attached to the review.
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

		// The returned list holds the enriched beans; an empty query result comes back as the
		// empty list produced by the query.
		return allReviewList;

	}	
	
	/**
	 * Loads every review in the table with its source name, with no organisation, date or status
	 * filter, so the result size equals the table; nothing is enriched.
	 */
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

	/**
	 * Recomputes SOURCE_VOLUME for every organisation and source pair present in the review table
	 * as the whole-number percentage of the organisation's reviews that came from that source,
	 * then writes it to GHN_ORGANIZATION_SOURCE_MAPPING. Only UPDATEs are issued, so a pair
	 * without a mapping row gets no stored volume.
	 */
	@Override
	public void updateSourceVolume() {
		// get all distinct organization and source pairs
		List<ReviewSitesContent> reviews = jdbcTemplate.query("SELECT DISTINCT ORGANIZATION_ID, CONTENT_SOURCE_ID FROM GHN_REVIEW_SITES_CONTENT",
				BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
		// loop through and get source volume per source type and organization
		List<OrganizationSourceMapping> mappings = new ArrayList<OrganizationSourceMapping>();
		// Each pair runs two COUNT queries, and the organisation total is recounted once for every
		// source of that organisation.
		for(int i = 0; i < reviews.size(); i++) {
			ReviewSitesContent review = reviews.get(i);
			
			// get total review count of this organization
			Number totalReviewCount = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=?", new Object[] { review.getOrganizationId() }, Number.class);
			// COUNT always returns a number, and the pair itself proves at least one review, so
			// the total is at least 1 and the division below cannot divide by zero.
			int _totalReviewCount = totalReviewCount == null ? 1 : totalReviewCount.intValue();
			
			// get specific source volume
			Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND CONTENT_SOURCE_ID=?", new Object[] { review.getOrganizationId(), review.getContentSourceId() }, Number.class);
			// A pair with a NULL CONTENT_SOURCE_ID compares with NULL here and counts 0, and its
			// later UPDATE matches no mapping row.
			int reviewCount = count == null ? 0 : count.intValue();
			
			// source volume as a percentage of the organization's reviews
			OrganizationSourceMapping mapping = new OrganizationSourceMapping();
			mapping.setOrganizationId(review.getOrganizationId());
			mapping.setSourceId(review.getContentSourceId());
			// Integer division truncates: 7 reviews from a source out of 30 gives 700 / 30 = 23,
			// so the volumes of one organisation can sum to less than 100.
			mapping.setSourceVolume((reviewCount * 100 ) / _totalReviewCount);
			
			mappings.add(mapping);
			
		}
		
		// save everything into database
		for(int i = 0; i < mappings.size(); i++) {
			OrganizationSourceMapping mapping = mappings.get(i);
			SqlParameterSource params = new BeanPropertySqlParameterSource(mapping);
			// Each mapping is updated with its own statement rather than a batch.
			namedParameterJdbcTemplate.update("UPDATE GHN_ORGANIZATION_SOURCE_MAPPING SET SOURCE_VOLUME=:sourceVolume WHERE ORGANIZATION_ID=:organizationId AND SOURCE_ID=:sourceId", params);
		}
			
	}

	
	/**
	 * Stores, for every organisation and review language pair, the whole-number percentage of the
	 * organisation's reviews written in that language in GHN_LANGUAGE_ORG_MAPPING.REVIEW_COUNT. A
	 * missing mapping row is inserted and an existing one updated.
	 */
	@Override
	public void updateLanguageVolume() {
		List<ReviewSitesContent> reviews = this.jdbcTemplate.query("SELECT DISTINCT ORGANIZATION_ID, REVIEW_LANGUAGE FROM GHN_REVIEW_SITES_CONTENT", BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));		
		List<LanguageOrganizationMapping> mappings = new ArrayList<>();
		for(int i=0;i< reviews.size(); i++){
			ReviewSitesContent review = reviews.get(i);
			Number totalReviewCount = this.jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=?", new Object[]{review.getOrganizationId()}, Number.class);
			int _totalReviewCount = totalReviewCount==null?1:totalReviewCount.intValue();
			Number count = this.jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND REVIEW_LANGUAGE=?", new Object[]{review.getOrganizationId(), review.getReviewLanguage()}, Number.class);
			// Example: 12 English reviews out of 48 store 1200 / 48 = 25.
			int reviewCount = count==null?0:count.intValue();
			LanguageOrganizationMapping mapping = new LanguageOrganizationMapping();
			mapping.setOrganizationId(review.getOrganizationId());
			mapping.setLanguage(review.getReviewLanguage());			
			// share of this language in the organization's reviews, as a percentage
			mapping.setReviewCount((reviewCount*100)/_totalReviewCount);
			mappings.add(mapping);			
		}
		for(int i=0;i<mappings.size(); i++){
			LanguageOrganizationMapping mapping = mappings.get(i);
			SqlParameterSource params = new BeanPropertySqlParameterSource(mapping);
			// The existence check by organisation and language decides between INSERT and UPDATE.
			Number count = this.jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_LANGUAGE_ORG_MAPPING WHERE ORGANIZATION_ID=? AND LANGUAGE=?", new Object[]{mapping.getOrganizationId(), mapping.getLanguage()}, Number.class);
			int _count = count==null?0:count.intValue();
			// A NULL language never inserts: its counts compare with NULL and return 0, so the
			// UPDATE branch runs and matches no row. A blank but non-null language is updated when
			// a row exists and otherwise not inserted either.
			if(_count==0 && StringUtils.hasText(mapping.getLanguage())){				
				namedParameterJdbcTemplate.update("INSERT INTO GHN_LANGUAGE_ORG_MAPPING(LANGUAGE,REVIEW_COUNT,ORGANIZATION_ID) VALUES(:language, :reviewCount, :organizationId)", params);				
			}
			else{
				namedParameterJdbcTemplate.update("UPDATE GHN_LANGUAGE_ORG_MAPPING SET REVIEW_COUNT=:reviewCount WHERE ORGANIZATION_ID=:organizationId AND LANGUAGE=:language", params);			
			}
		}
	}
	
	/**
	 * Counts distinct reviews of one department and organisation whose review day lies in
	 * [fromDate, toDate] by loading all matching rows and taking the list size. searchText longer
	 * than two characters adds a LIKE filter on title or content; shorter text is ignored, and a
	 * null searchText fails with the generic message.
	 */
	@Override
	public int innerPageReviewsCount(int organizationId,int departmentId,Date fromDate,Date toDate,String moduleName,String searchText) throws GHNDataAccessException{
		int departmentReviewsCount = 0;
		try{
			if(searchText.length()>2){
				// 'pool' becomes '%pool%', matching it anywhere in title or content; a % or _
				// typed by the user keeps its LIKE wildcard meaning.
				searchText="%"+searchText+"%";
				// GROUP BY R.ID collapses the several analysis rows a review can have for the
				// department into one, so size() counts reviews rather than tags; both dates are
				// formatted as yyyy-MM-dd for comparison with DATE(R.REVIEW_TIME).
				departmentReviewsCount= jdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE (R.REVIEW_TITLE LIKE ? OR  R.REVIEW_CONTENT LIKE ?)  AND A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = ? AND A.ORGANIZATION_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN ? AND ? AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID", 
		    		BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class),new Object[]{searchText,searchText,departmentId, organizationId, DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),DateUtils.getDateInFormat(toDate,"yyyy-MM-dd")}).size();
		}else {
			departmentReviewsCount= jdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = ? AND A.ORGANIZATION_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN ? AND ? AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID ", 
		    		BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class),new Object[]{departmentId, organizationId, DateUtils.getDateInFormat(fromDate,"yyyy-MM-dd"),DateUtils.getDateInFormat(toDate,"yyyy-MM-dd")}).size();
		}
			return departmentReviewsCount;
		}catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		}
		catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		}
		catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		}
		catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}
	
	
	/**
	 * Counts distinct reviews tagged with the InnerPage's department, KPI and organisation in the
	 * day range, taking every named parameter from InnerPage getters. Search text longer than two
	 * characters is wrapped in % and written back into innerPage, so the caller's object changes.
	 */
	@Override
	public int kpiInnerPageReviewsCount(InnerPage innerPage) throws GHNDataAccessException{
		int reviewsSize = 0;
		try{
			String searchText = innerPage.getSearchText();
			if(searchText.length()>2){
				searchText="%"+searchText+"%";
				// Writing the wrapped text back means a second call with the same InnerPage wraps
				// it again, giving '%%pool%%'.
				innerPage.setSearchText(searchText);
				SqlParameterSource params = new BeanPropertySqlParameterSource(innerPage);
				reviewsSize = namedParameterJdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE (R.REVIEW_TITLE LIKE :searchText OR R.REVIEW_CONTENT LIKE :searchText) "
						+ " AND A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = :departmentId AND A.KPI_ID = :kpiId AND A.ORGANIZATION_ID = :organizationId AND A.ORGANIZATION_ID = R.ORGANIZATION_ID "
						+ " AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID", params, BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class)).size();
			}else {
				SqlParameterSource params = new BeanPropertySqlParameterSource(innerPage);
				reviewsSize = namedParameterJdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = :departmentId AND A.KPI_ID = :kpiId AND A.ORGANIZATION_ID = :organizationId AND A.ORGANIZATION_ID = R.ORGANIZATION_ID "
						+ "AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID", params, BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class)).size();
			}
			return reviewsSize;	
		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		}
		catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		}
		catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		}
		catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}
	
	/**
	 * Returns one page of reviews tagged with a specific keyword under the InnerPage's department,
	 * KPI and organisation, each with its individual score and rescaled keyword list. Paging uses
	 * MySQL LIMIT :offset,:recordsPerPage, so offset counts rows. Any non-blank search text, even
	 * one character, switches to the LIKE query, whereas keywordInnerPageReviewsCount searches
	 * only for text longer than two characters.
	 */
	@Override
	public List<ReviewSitesContentUI> listKeywordReviewsForInnerPage(InnerPage keywordInnerPage) throws GHNDataAccessException{
		List<ReviewSitesContentUI> list = new ArrayList<ReviewSitesContentUI>();
		List<ReviewSitesContentUI> updatedList = new ArrayList<ReviewSitesContentUI>(); 
		
		float semantriaScoreMultiplyer=Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.multiplyer", null, Locale.ENGLISH));
		float minRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.min",null, Locale.ENGLISH));
		float maxRange = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages","sentimentScore.max",null, Locale.ENGLISH));
		
		try{
			String searchText = keywordInnerPage.getSearchText();
			if(StringUtils.hasText(searchText)){				
				searchText="%"+searchText+"%";
				// The %-wrapped pattern is stored back on keywordInnerPage before the bean becomes
				// the parameter source.
				keywordInnerPage.setSearchText(searchText);
				SqlParameterSource params = new BeanPropertySqlParameterSource(keywordInnerPage);
				// In the search branch rows also need A.SENTIMENT_SCORE IS NOT NULL; the branch
				// without search text has no such condition.
				list = namedParameterJdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE (R.REVIEW_TITLE LIKE :searchText OR  R.REVIEW_CONTENT LIKE :searchText) AND A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = :departmentId AND A.KPI_ID = :kpiId "
						+ "AND A.ORGANIZATION_ID = :organizationId AND A.KEYWORD_ID = :keywordId AND "
						+ "A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate AND R.CONTENT_SOURCE_ID = S.ID "
						+ "AND A.SENTIMENT_SCORE IS NOT NULL GROUP BY R.ID LIMIT :offset,:recordsPerPage", params, 
						BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));
				for(ReviewSitesContentUI reviewSitesContentUI:list){
					SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
					Number repufactorScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id", param, Number.class);
					float repuFactorScore = repufactorScore==null?50.0F:repufactorScore.floatValue();
					reviewSitesContentUI.setRepufactorScore(repuFactorScore);
					List<KeywordUI> keywordList = namedParameterJdbcTemplate.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, "
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL", param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
					for(KeywordUI keyword:keywordList){
						float semantriaSentimentPoint = keyword.getSentimentScore();
						// minRange != 0 adds nothing once minRange < 0 holds, so this is the same
						// test as in the other methods.
						if(minRange!=0 && minRange<0){
							if(semantriaSentimentPoint<minRange){
								semantriaSentimentPoint = minRange;
							}
							if(semantriaSentimentPoint>maxRange){							
								semantriaSentimentPoint = maxRange;							
							}
						}
						else{
							if(semantriaSentimentPoint>minRange){							
								semantriaSentimentPoint = minRange;							
							}
							if(semantriaSentimentPoint>maxRange){							
								semantriaSentimentPoint = maxRange;							
							}
						}
						float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplyer) + 50.0F; 
						keyword.setSentimentScore(sentimentScore);
					}
					reviewSitesContentUI.setKeywordList(keywordList);
					updatedList.add(reviewSitesContentUI);
				}
				
			}else {
				SqlParameterSource params = new BeanPropertySqlParameterSource(keywordInnerPage);
				list = namedParameterJdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = :departmentId AND A.KPI_ID = :kpiId "
						+ "AND A.ORGANIZATION_ID = :organizationId AND A.KEYWORD_ID = :keywordId AND A.ORGANIZATION_ID = R.ORGANIZATION_ID "
						+ "AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID LIMIT :offset,:recordsPerPage", params, 
						BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));
				for(ReviewSitesContentUI reviewSitesContentUI:list){
					SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
					Number repufactorScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id", param, Number.class);
					float repuFactorScore = repufactorScore==null?50.0F:repufactorScore.floatValue();
					reviewSitesContentUI.setRepufactorScore(repuFactorScore);
					List<KeywordUI> keywordList = namedParameterJdbcTemplate.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, "
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL", param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
					for(KeywordUI keyword:keywordList){
						
						float semantriaSentimentPoint = keyword.getSentimentScore();
						if(minRange!=0 && minRange<0){
							if(semantriaSentimentPoint<minRange){
								semantriaSentimentPoint = minRange;
							}
							if(semantriaSentimentPoint>maxRange){
							
								semantriaSentimentPoint = maxRange;
							
							}
						}
						else{
							if(semantriaSentimentPoint>minRange){
							
								semantriaSentimentPoint = minRange;
							
							}
							if(semantriaSentimentPoint>maxRange){
							
								semantriaSentimentPoint = maxRange;
							
							}
						}
						
						float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplyer) + 50.0F; 
						keyword.setSentimentScore(sentimentScore);
					}
					reviewSitesContentUI.setKeywordList(keywordList);
					updatedList.add(reviewSitesContentUI);
				}
				
			}
			
		// The returned list contains the same bean objects that were enriched in place inside the
		// loop.
		return list;
		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		}
		catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		}
		catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		}
		catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
		
	}	
	
	/**
	 * Count counterpart of listKeywordReviewsForInnerPage: the same joins and filters without
	 * LIMIT, counted by list size. Search applies only for text longer than two characters and is
	 * written back into keywordInnerPage as a %-wrapped pattern.
	 */
	@Override
	public int keywordInnerPageReviewsCount(InnerPage keywordInnerPage) throws GHNDataAccessException {
		int reviewsSize = 0;
		try{ 
			String searchText = keywordInnerPage.getSearchText();
			if(searchText.length()>2){
				searchText="%"+searchText+"%";
				keywordInnerPage.setSearchText(searchText);
				SqlParameterSource params = new BeanPropertySqlParameterSource(keywordInnerPage);
				reviewsSize = namedParameterJdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE (R.REVIEW_TITLE LIKE :searchText OR  R.REVIEW_CONTENT LIKE :searchText) AND A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = :departmentId AND A.KPI_ID = :kpiId "
						+ "AND A.ORGANIZATION_ID = :organizationId AND A.KEYWORD_ID = :keywordId AND "
						+ "A.ORGANIZATION_ID = R.ORGANIZATION_ID AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate AND R.CONTENT_SOURCE_ID = S.ID "
						+ "AND A.SENTIMENT_SCORE IS NOT NULL GROUP BY R.ID", params, 
						BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class)).size();
			}else {
				SqlParameterSource params = new BeanPropertySqlParameterSource(keywordInnerPage);
				reviewsSize = namedParameterJdbcTemplate.query("SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.DEPARTMENT_ID = :departmentId AND A.KPI_ID = :kpiId "
						+ "AND A.ORGANIZATION_ID = :organizationId AND A.KEYWORD_ID = :keywordId AND A.ORGANIZATION_ID = R.ORGANIZATION_ID "
						+ "AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID", params, 
						BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class)).size();
			}
			
			return reviewsSize;	
		} catch (EmptyResultDataAccessException e) {
			throw new GHNDataAccessException(noReview, e);
		}
		catch (DuplicateKeyException e) {
			throw new GHNDataAccessException(duplicateReview, e);
		}
		catch (IncorrectResultSizeDataAccessException e) {
			throw new GHNDataAccessException(moreReview, e);
		}
		catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
	}

	/**
	 * Loads one review by id with its source id, name, base URL and maximum rating, then attaches
	 * score, KPIs, mapped sources, flags, rescaled keywords, share and note counts and action
	 * types. A missing id ends in GHNDataAccessException with the noReview message rather than
	 * null.
	 */
	@Override
	public ReviewSitesContentUI fetchReview(String id)
			throws GHNException {
		ReviewSitesContentUI reviewSitesContentUI = new ReviewSitesContentUI();
		try {
			// GROUP BY R.ID over a single id yields one row; the join to GHN_ORGANIZATION only
			// requires the review's organisation row to exist.
			reviewSitesContentUI = jdbcTemplate
					.queryForObject(
							"SELECT S.ID AS SOURCE_ID,S.SOURCE_NAME AS SOURCE_NAME,S.SOURCE_BASE_URL AS SOURCE_BASE_URL,S.MAX_OVERALL_RATING AS MAX_OVERALL_RATING,  R.* FROM GHN_REVIEW_SITES_CONTENT R,"
									+ "GHN_SOURCE_MASTER S,GHN_ORGANIZATION O "
									+ "WHERE O.ID = R.ORGANIZATION_ID  AND R.ID =? AND R.CONTENT_SOURCE_ID = S.ID  GROUP BY R.ID ORDER BY R.REVIEW_TIME DESC",
							new BeanPropertyRowMapper<ReviewSitesContentUI>(
									ReviewSitesContentUI.class),
							new Object[] { id });
			
			// The bounds are read inside the try here, so a malformed bundle value becomes
			// unknownErrorReview.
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
			// param wraps the freshly loaded review, so :id is the id that was passed in, now
			// taken from the loaded row.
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

			// Mapped sources are attached between reading FLAG_STATUS and building the flag map;
			// both steps only read from the loaded bean.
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
				// Written as 50 + point * multiplier; operator precedence gives the same value as
				// the other methods.
				float sentimentScore = 50 + (semantriaSentimentPoint)
						* semantriaScoreMultiplier;
				keyword.setSentimentScore(sentimentScore);
			}
			reviewSitesContentUI.setKeywordList(keywordList);

			//Get shared count
			Number countShared = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_REVIEW_SOURCE_MAPPING WHERE REVIEW_ID=?",
					Number.class,
					new Object[] { Integer.valueOf(reviewSitesContentUI.getId()) });
			// sharedCount is the number of GHN_REVIEW_SOURCE_MAPPING rows for the review.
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

			// Same action-type encoding as the list methods, for example ',Task,Notify,'.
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

	/**
	 * Lists an organisation's reviews whose BROADCAST_STATUS is '1', newest first, each with
	 * individual score, KPIs, mapped sources and rescaled keywords; flags, counts and action types
	 * are not loaded. id is the organisation id as text.
	 */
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
			// The organisation id is bound as a String under :organizationId.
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

				// Keywords without a score are excluded by the query, so every entry here has a
				// raw value to clamp and rescale.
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
					float sentimentScore = 50 + (semantriaSentimentPoint)
							* semantriaScoreMultiplier;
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

	/**
	 * Returns ids of an organisation's live reviews (FLAG_APPROVED = 0, not DELETED) whose review
	 * day lies in the inclusive date range. Only BadSqlGrammarException is translated; other
	 * data-access exceptions reach the caller unchanged.
	 */
	@Override
	public List<Integer> reviewIds(int organizationId,
			Date kpiResearchStartDate, Date kpiResearchEndDate)
			throws GHNDataAccessException {
		List<Integer> reviewIds = new ArrayList<>();
		try {
			// queryForList with Integer.class maps the single ID column of each row; no match
			// gives an empty list.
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

	/**
	 * Returns one review's stored INDIVIDUAL_REPUFACTSCORE, or 50 when the column is NULL; the
	 * statement filters by id alone. A missing review raises EmptyResultDataAccessException, which
	 * as a DataAccessException is reported with the runtime-exception message.
	 */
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

	/**
	 * Cached by all four arguments. Returns ids of reviews tagged with the KPI in the organisation
	 * whose review day falls within the days of the two dates, newest first; a review with several
	 * tags for the KPI appears once because of GROUP BY R.ID.
	 */
	@Cacheable
	@Override
	public List<Integer> kpiListReview(int organizationId, int kpiId,
			Date researchStartDate, Date researchEndDate)
			throws GHNDataAccessException {
		List<Integer> listReviewId = new ArrayList<>();

		MapSqlParameterSource param = new MapSqlParameterSource();
		param.addValue("organizationId", organizationId);
		param.addValue("kpiId", kpiId);
		// The dates are bound as Date objects and reduced to days by DATE() on both sides, so any
		// time of day in the arguments is ignored.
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
									// getInt reads the ID column; it would return 0 for a NULL
									// value.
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
			// Positional parameters in order: organisation, KPI, from date, to date; each review
			// appears once thanks to GROUP BY R.ID.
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
				// Every review triggers one score query and two list queries plus one source
				// service call.
				Number repufactorScore = this.namedParameterJdbcTemplate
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
				// The id is turned into a String by concatenating it with an empty string, since
				// getMappedSourceForReview takes a String.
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
					// Stored value = clamped point * multiplier + 50, the same formula as the
					// other list methods.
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
			// UNION of two id sets: reviews with an analysis row whose SOURCE_ID is the source,
			// and reviews whose CONTENT_SOURCE_ID is the source; UNION removes ids found by both.
			// The first half compares raw REVIEW_TIME with DATE(?) values, the second compares
			// DATE(R.REVIEW_TIME), so only the second includes the whole end day. MySQL does not
			// keep an ORDER BY inside a parenthesised UNION member without LIMIT, so callers
			// cannot rely on the order of the list.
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
			// Eight positional values feed the two halves: source, organisation and both dates,
			// repeated in the same order.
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
			// Same UNION of tagged and own-source reviews as sourceReviewIds, but both halves
			// compare DATE(R.REVIEW_TIME), so the whole end day is included, and rows carry
			// SOURCE_NAME.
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
			// Each review gets score, KPIs, mapped sources and rescaled keywords, costing three
			// queries and one service call.
			for (ReviewSitesContentUI reviewSitesContentUI : sourceReviews) {
				SqlParameterSource param = new BeanPropertySqlParameterSource(
						reviewSitesContentUI);
				Number repufactorScore = this.namedParameterJdbcTemplate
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
			// Cached UNION of reviews in the given REVIEW_LANGUAGE, compared exactly: ones with an
			// analysis row for the organisation and ones selected by the review's own
			// organisation, both live and within the day range. Only BadSqlGrammarException is
			// translated.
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
			// Same language UNION as languageReviewIds with SOURCE_NAME and all review columns;
			// eight positional values repeat language, organisation and both dates for each half.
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
						// In this method the non-negative-bound branch also clamps from below, so
						// points always end up within [minRange, maxRange]; with bounds 0 and 1, a
						// raw -0.2 becomes 0 and is stored as 50.
						if (semantriaSentimentPoint < minRange) {
							semantriaSentimentPoint = minRange;
						}
						if (semantriaSentimentPoint > maxRange) {
							semantriaSentimentPoint = maxRange;
						}
					}

					// semantriaScoreMultiplier is a boxed Float; floatValue() unboxes it for the
					// product.
					float sentimentScore = semantriaSentimentPoint
							* semantriaScoreMultiplier.floatValue() + 50;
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
			 // Cached ids of reviews tagged for the department in the organisation with review day
			 // between the two yyyy-MM-dd strings, newest first; unlike reviewIds there is no
			 // FLAG_APPROVED or DELETED condition.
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
			 // Same department filter as departmentReviewIds, returning full rows with source name
			 // and maximum rating; each review is then enriched with score, KPIs, sources and
			 // rescaled keywords.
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
						// As in languageReviews, this branch clamps points below minRange up to
						// it, keeping every point inside the configured range.
						if (semantriaSentimentPoint < minRange) {
							semantriaSentimentPoint = minRange;
						}
						if (semantriaSentimentPoint > maxRange) {
							semantriaSentimentPoint = maxRange;
						}
					}

					float sentimentScore = semantriaSentimentPoint
							* semantriaScoreMultiplier.floatValue() + 50;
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
	
	/**
	 * Averages GHN_SCORE_INDICATOR.REPUFACTOR_SCORE over the indicator rows linked to this
	 * review's QC analysis rows in the organisation; indicator scores 40, 60 and 80, for example,
	 * average to 60. With no linked rows AVG returns NULL and the method returns 50.
	 */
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
			// AVG over an empty set still yields one NULL row, so this branch is only reached if
			// the statement returns no row at all.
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
	/**
	 * Averages KPI_FACTOR_SCORE over every indicator row tied to the KPI in the organisation, with
	 * no review or date filter; returns 0, not 50, when there are none. Grammar, not-found, size
	 * and other runtime failures each get their own message.
	 */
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
							+ " AND GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.KPI_ID=:id",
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
		// Ids of all the organisation's reviews in the window, newest first, with no status
		// filter. DATE(:toDate) is midnight at the start of the end day, and REVIEW_TIME is
		// compared raw, so reviews later on that day are excluded.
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
    
	/**
	 * Cached list of the organisation's reviews whose review day is from fromDate inclusive to
	 * toDate exclusive, newest first, with score, KPIs, mapped sources and rescaled keywords; a
	 * range from day 1 to day 8 returns days 1 through 7. No status filter is applied.
	 */
	@Override
	@Cacheable
	public List<ReviewSitesContentUI> organizationReviews(int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ReviewSitesContentUI> organizationReviews = new ArrayList<ReviewSitesContentUI>();
		// The statically imported getMessageResourceString and ENGLISH are the same
		// MessageBundleUtil call and Locale.ENGLISH used elsewhere; the read happens before the
		// try, so bad values escape untranslated.
		float semantriaScoreMultiplier = Float.valueOf(getMessageResourceString("messages", "sentimentScore.multiplyer", null, ENGLISH));
        float minRange = Float.valueOf(getMessageResourceString("messages", "sentimentScore.min", null, ENGLISH));
        float maxRange = Float.valueOf(getMessageResourceString("messages", "sentimentScore.max", null, ENGLISH));
		try {
			 organizationReviews = jdbcTemplate.query(
					"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE ORGANIZATION_ID=? AND DATE(REVIEW_TIME)>= DATE(?) AND DATE(REVIEW_TIME)< DATE(?) ORDER BY REVIEW_TIME DESC ",
					BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class), new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") });
			for (ReviewSitesContentUI reviewSitesContentUI : organizationReviews) {
				
				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
				Number repufactorScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT "+ " WHERE ID=:id", param, Number.class);
				float repuFactorScore = repufactorScore == null ? 50f : repufactorScore.floatValue();
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);
				
				List<KpiIndustryMasterUi> kpiIndustryMasterList = namedParameterJdbcTemplate
						.query("SELECT kpi.*, mapping.SOURCE_KPI_SCORE FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING mapping, GHN_REVIEW_SITES_CONTENT review, GHN_KPI_SOURCE_MAPPING kpi "
										+ "WHERE review.ID=mapping.REVIEW_ID AND  review.CONTENT_SOURCE_ID=kpi.SOURCE_ID AND kpi.ID=mapping.KPI_SOURCE_ID AND  mapping.REVIEW_ID=:id",
										param, BeanPropertyRowMapper.newInstance(KpiIndustryMasterUi.class));
				reviewSitesContentUI.setKpiIndustryMasterUiList(kpiIndustryMasterList);
				reviewSitesContentUI.setSourceMasterUIList(sourceMasterService.getMappedSourceForReview(Integer.toString(reviewSitesContentUI.getId())));
			    
				List<KeywordUI> keywordList = namedParameterJdbcTemplate
						.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
										+ "WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
										param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
				
				for(KeywordUI keyword : keywordList) {

                    float semantriaSentimentPoint = keyword.getSentimentScore();
                    if(minRange < 0f) {
                        if(semantriaSentimentPoint < minRange) {
                            semantriaSentimentPoint = minRange;
                        }
                        
                        if(semantriaSentimentPoint > maxRange) {
                            semantriaSentimentPoint = maxRange;
                        }
                    } else {
                        if(semantriaSentimentPoint > minRange) {
                            semantriaSentimentPoint = minRange;
                        }
                        
                        if(semantriaSentimentPoint > maxRange) {
                            semantriaSentimentPoint = maxRange;
                        }
                    }
                    
                    float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50;
                    keyword.setSentimentScore(sentimentScore);
                }
				reviewSitesContentUI.setKeywordList(keywordList);
			}
		} catch (EmptyResultDataAccessException e) {
            throw new  GHNDataAccessException(noReview, e);
            
        } catch (DuplicateKeyException e) {
            throw new  GHNDataAccessException(duplicateReview, e);
            
        }  catch (IncorrectResultSizeDataAccessException e) {
            throw new  GHNDataAccessException(moreReview, e);
            
        } catch (Exception e) {
            throw new  GHNDataAccessException(unknownErrorReview, e);
        }
		return organizationReviews;
	}
    
	/**
	 * Writes REVIEW_STATUS and RESTORED_REASON of one review from the bean; a status of DELETED
	 * removes it from the live lists, which exclude REVIEW_STATUS = 'DELETED'. Errors are not
	 * translated here.
	 */
	@Override
	public void updateReviewStatus(ReviewSitesContentUI reviewSitesContentUI) {
		SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
		namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET REVIEW_STATUS=:reviewStatus,RESTORED_REASON = :restoredReason WHERE ID=:id", param);
	}

	/**
	 * Returns reviews in the inclusive id range that still have SEMANTRIA_PROCESSED = 0 and whose
	 * review day lies between a date 2 * 365 = 730 days earlier, as computed by
	 * DateUtils.removeDays, and today, newest first.
	 */
	@Override
    public List<ReviewSitesContent> listUnProcessedSymantriaReviews(int from, int to) {
		Date today = new Date();
		// Leap days are not counted, so the window is 730 days rather than two calendar years.
		Date last2Years = DateUtils.removeDays(today, 2*365);
		List<ReviewSitesContent> list = jdbcTemplate.query(
				"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE SEMANTRIA_PROCESSED = ? AND ID>=? AND ID<=? AND DATE(REVIEW_TIME) BETWEEN ? AND ? ORDER BY REVIEW_TIME DESC",
				new Object[] { 0, from, to, last2Years, today }, new BeanPropertyRowMapper(ReviewSitesContent.class));
		return list;
	}
    
    /**
     * Replaces every character outside 7-bit ASCII with a space and prints the text before and
     * after to standard output; for example 'naïve' becomes 'na ve'. A null argument raises
     * NullPointerException.
     */
    public String removeUTFCharacters(String data) {
         String utf8tweet = "";     
        try {         
              // Encoding to UTF-8 and decoding again returns the same text for well-formed
              // strings, while unpaired surrogate characters come back as '?'. Every Java runtime
              // supports UTF-8, so the catch below is not reached in practice.
              byte[] utf8Bytes = data.getBytes("UTF-8");         
              utf8tweet = new String(utf8Bytes, "UTF-8");     
          } 
        catch (UnsupportedEncodingException e) {             
            e.printStackTrace();         
        }     
        // The class [^\x00-\x7F] matches any single character above code 0x7F.
        Pattern unicodeOutliers = Pattern.compile("[^\\x00-\\x7F]",Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.CANON_EQ); 
          Matcher unicodeOutlierMatcher = unicodeOutliers.matcher(utf8tweet);
          System.out.println("Before: "+utf8tweet);
          utf8tweet = unicodeOutlierMatcher.replaceAll(" ");
          System.out.println("After: "+utf8tweet);
          return utf8tweet; 
    }    

	/**
	 * Reviews tagged for the KPI in the department and organisation within the day range, each
	 * with individual score and rescaled keywords. Only EmptyResultDataAccessException is caught
	 * and printed, returning what was collected so far; other exceptions propagate untranslated.
	 */
	@Override
	public List<ReviewSitesContentUI> kpiReviewsForDepartment(int organizationId, int departmentId, int kpiId, Date fromDate, Date toDate) throws GHNDataAccessException {
		 List<ReviewSitesContentUI> kpiReviews= new ArrayList<>();
		 List<ReviewSitesContentUI> listWithCalculation = new ArrayList<ReviewSitesContentUI>();
		 float semantriaScoreMultiplier = Float.valueOf(getMessageResourceString("messages", "sentimentScore.multiplyer", null, ENGLISH));
	     float minRange = Float.valueOf(getMessageResourceString("messages", "sentimentScore.min", null, ENGLISH));
	     float maxRange = Float.valueOf(getMessageResourceString("messages", "sentimentScore.max", null, ENGLISH));
		try {
			 kpiReviews = jdbcTemplate.query("SELECT S.SOURCE_NAME,S.MAX_OVERALL_RATING,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A " +
					"WHERE A.REVIEW_SITE_CONTENT_ID = R.ID AND A.ORGANIZATION_ID = ? AND A.DEPARTMENT_ID = ? AND  A.KPI_ID = ? AND A.ORGANIZATION_ID = R.ORGANIZATION_ID AND " +
					"DATE(R.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) " +
					"AND R.CONTENT_SOURCE_ID = S.ID GROUP BY R.ID", 
					BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class), 
					new Object[] { organizationId, departmentId,kpiId, fromDate,toDate });
			for (ReviewSitesContentUI reviewSitesContentUI : kpiReviews) {
	                
				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
				Number repufactorScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT "+ " WHERE ID=:id", param, Number.class);
				float repuFactorScore = repufactorScore == null ? 50f : repufactorScore.floatValue();
				reviewSitesContentUI.setRepufactorScore(repuFactorScore);
				List<KeywordUI> keywordList = namedParameterJdbcTemplate
						.query("SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
										+ "WHERE qc.KEYWORD_ID=keyword.ID AND  qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
										param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
				
				for(KeywordUI keyword : keywordList) {
					
					
                    float semantriaSentimentPoint = keyword.getSentimentScore();
                    if(minRange < 0f) {
                        if(semantriaSentimentPoint < minRange) {
                            semantriaSentimentPoint = minRange;
                        }
                        
                        if(semantriaSentimentPoint > maxRange) {
                            semantriaSentimentPoint = maxRange;
                        }
                    } else {
                        if(semantriaSentimentPoint > minRange) {
                            semantriaSentimentPoint = minRange;
                        }
                        
                        if(semantriaSentimentPoint > maxRange) {
                            semantriaSentimentPoint = maxRange;
                        }
                    }
                    
                    float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50;
                    keyword.setSentimentScore(sentimentScore);
                }
				reviewSitesContentUI.setKeywordList(keywordList);
				
				// listWithCalculation ends up holding the same beans as kpiReviews, each added
				// after its enrichment.
				listWithCalculation.add(reviewSitesContentUI);
			}
		} catch (EmptyResultDataAccessException e) {
			e.printStackTrace();
		}
		return listWithCalculation;
	}

	/**
	 * All reviews of one organisation and source with no other filter; any failure is rethrown
	 * with the generic message.
	 */
	@Override
	public List<ReviewSitesContent> listAllReviews(OrganizationSourceMapping organizationSourceMapping) {
		try {
			List<ReviewSitesContent> list = jdbcTemplate.query(
					"SELECT review.* FROM GHN_REVIEW_SITES_CONTENT review WHERE review.ORGANIZATION_ID=? AND review.CONTENT_SOURCE_ID=?",
					new Object[] { organizationSourceMapping.getOrganizationId(), organizationSourceMapping.getSourceId() }, BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
			
			return list;
			
		}  catch (Exception e) {
		    throw new  GHNDataAccessException(unknownErrorReview, e);
		}
	}

	/**
	 * Resets the highlighted copy of every review to its plain REVIEW_CONTENT in one statement.
	 * The highlighters read the existing HIGHLIGHTED_REVIEW_CONTENT and add spans to it, so
	 * re-running them without this reset wraps already wrapped words again.
	 */
	@Override
	public void wipeHighlightedReviews() {
		// An empty map is passed because the statement has no parameters.
		namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT  SET HIGHLIGHTED_REVIEW_CONTENT=REVIEW_CONTENT", new HashMap<String, Object>());
		
	}

	/**
	 * Single-review form of the reset, keyed by the bean's id.
	 */
	@Override
	public void wipeHighlightedReview(ReviewSitesContentUI review) {
		SqlParameterSource reviewParam = new BeanPropertySqlParameterSource(review);
		namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT  SET HIGHLIGHTED_REVIEW_CONTENT=REVIEW_CONTENT WHERE ID=:id", reviewParam);
		
	}

	/**
	 * Rewrites HIGHLIGHTED_REVIEW_CONTENT by wrapping keyword matches in spans whose class follows
	 * the analysis polarity. With review null it handles every scored analysis row of the
	 * organisation (bound from organization's id), otherwise only the given review's rows. Each
	 * row takes one of three modes: no near-by keyword, a plain near-by anchor with a word limit,
	 * or an anchor that is itself a NEAR/ expression; nested spans are then collapsed and the row
	 * is written back. Any exception stops the remaining rows and is only printed.
	 */
	@Override
	public void hightlightKeywords(OrganizationResponse organization, ReviewSitesContentUI review) {
		try {
			List<QueryKeyword> queryKeywordList = new ArrayList<>();
			if (review == null) {
				SqlParameterSource param = new BeanPropertySqlParameterSource(organization);
				// Each result row ties one QC analysis id and review id to the query keyword's
				// KEYWORDS list, NEAR_BY limit, NEAR_BY_KEYWORD and POLARITY, joined through the
				// NLP query name.
				String sql = "SELECT qc.ID as QCID, REVIEW_SITE_CONTENT_ID,KEYWORDS,NEAR_BY,NEAR_BY_KEYWORD,POLARITY "
						+ "  FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REFERENCE keyword, GHN_QUERY_KEYWORD "
						+ " query_keyword WHERE qc.KEYWORD_ID=keyword.ID AND keyword.NLP_QUERY_NAME "
						+ " =query_keyword.NLP_QUERY_NAME AND ORGANIZATION_ID=:id AND SENTIMENT_SCORE IS NOT NULL";
				queryKeywordList = namedParameterJdbcTemplate.query(sql, param, new BeanPropertyRowMapper(QueryKeyword.class));
			} else {
				// The single-review form binds review.getId() through a plain map.
				Map<String, Integer> param = new HashMap<>();
				param.put("id", review.getId());
				String sql = "SELECT qc.ID as QCID, REVIEW_SITE_CONTENT_ID,KEYWORDS,NEAR_BY,NEAR_BY_KEYWORD,POLARITY "
						+ "  FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REFERENCE keyword, GHN_QUERY_KEYWORD "
						+ " query_keyword WHERE qc.KEYWORD_ID=keyword.ID AND keyword.NLP_QUERY_NAME "
						+ " =query_keyword.NLP_QUERY_NAME AND SENTIMENT_SCORE IS NOT NULL AND REVIEW_SITE_CONTENT_ID=:id";
				queryKeywordList = namedParameterJdbcTemplate.query(sql, param, new BeanPropertyRowMapper(QueryKeyword.class));
			}
			for (QueryKeyword queryKeyword : queryKeywordList) {
				// The review is reloaded for every analysis row, so several rows of one review
				// build on the text written by the previous row's UPDATE.
				ReviewSitesContent reviewSitesContent = getById(queryKeyword.getReviewSiteContentId());
				String highlightedReviewContent = reviewSitesContent.getHighlightedReviewContent();
				// Keywords are comma-separated with optional spaces around commas: 'clean, "tidy",
				// spot*' gives the three terms clean, "tidy" and spot*.
				String[] keywords = queryKeyword.getKeywords().split("\\s*,\\s*");
				// Plain mode runs when there is no near-by keyword; the near-by modes further down
				// are only tried when NEAR_BY is positive.
				if (!StringUtils.hasText(queryKeyword.getNearByKeyword()) && StringUtils.hasText(highlightedReviewContent)) {

					for (int i = 0; i < keywords.length; i++) {

						/* For Fixed Keyword */

						if (!keywords[i].startsWith("\"") || !keywords[i].endsWith("\"")) {
							// Fixed keyword: not wrapped in quotes, no '*' and no 'NEAR/'; it is
							// matched case-insensitively as a whole word.
							if (!keywords[i].contains("*")) {
								if (!keywords[i].contains("NEAR/")) {
									String replaceWith = "";
									// Polarity is tested with contains for each of the three
									// words, so the replacement holds one span per word present; a
									// polarity of 'negative' yields a single negative span.
									if (queryKeyword.getPolarity().contains("positive"))
										replaceWith += "<span class='highlight-positive-polarity'>" + keywords[i] + "</span>";
									if (queryKeyword.getPolarity().contains("negative"))
										replaceWith += "<span class='highlight-negative-polarity'>" + keywords[i] + "</span>";
									if (queryKeyword.getPolarity().contains("neutral"))
										replaceWith += "<span class='highlight-neutral-polarity'>" + keywords[i] + "</span>";
									String matchString = "\\b" + keywords[i] + "\\b";
									Matcher mymatcher = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE).matcher(highlightedReviewContent);
									// A keyword found in the text is recorded once in
									// GHN_QC_KEYWORD against the analysis id; the INSERT uses only
									// qcId and keyword, and the date and user entries are extra
									// map keys that the template ignores.
									if (mymatcher.find()) {
										Date today = new Date();
										Map<String, Object> queryKeywordParam = new HashMap<>();
										queryKeywordParam.put("qcId", queryKeyword.getQcId());
										queryKeywordParam.put("keyword", keywords[i]);
										queryKeywordParam.put("createdDate", today);
										queryKeywordParam.put("updatedDate", today);
										queryKeywordParam.put("createdUserId", 0);
										queryKeywordParam.put("updatedUserId", 0);
										String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
										namedParameterJdbcTemplate.update(sql, queryKeywordParam);
									}
									/* For case incencetive matching */
									Pattern mypattern = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE);
									// replaceAll wraps every occurrence, not just the first; the
									// keyword is used as a regex, so characters such as '.' or '+'
									// in it act as regex syntax.
									highlightedReviewContent = mypattern.matcher(highlightedReviewContent).replaceAll(replaceWith);
								}
							}
						}

						/* For exact match keyword, starts with double quotes ["] */
						/*
						 * keywords[i] starts and ends with double quotes; the
						 * quotes are trimmed off before matching.
						 */
						if (keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) {

							// Exact-match keyword: the quotes are removed and the text is matched
							// case-sensitively from a word start with no closing boundary, so
							// "air" also wraps the 'air' at the front of 'airport'.
							String searchString = keywords[i].substring(1, keywords[i].length() - 1);
							String matchPattern = "\\b" + searchString;

							String replaceWith = "";

							if (queryKeyword.getPolarity().contains("positive"))
								replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
							if (queryKeyword.getPolarity().contains("negative"))
								replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
							if (queryKeyword.getPolarity().contains("neutral"))
								replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
							Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
							if (mymatcher.find()) {
								Date today = new Date();
								Map<String, Object> queryKeywordParam = new HashMap<>();
								queryKeywordParam.put("qcId", queryKeyword.getQcId());
								queryKeywordParam.put("keyword", searchString);
								queryKeywordParam.put("createdDate", today);
								queryKeywordParam.put("updatedDate", today);
								queryKeywordParam.put("createdUserId", 0);
								queryKeywordParam.put("updatedUserId", 0);
								String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
								namedParameterJdbcTemplate.update(sql, queryKeywordParam);
							}
							Pattern mypattern = Pattern.compile(matchPattern);
							highlightedReviewContent = mypattern.matcher(highlightedReviewContent).replaceAll(replaceWith);
						}

						/* For PreWildCard Keyword contains single * */
						/* Regular Expression \\s===white space */
						/*
						 * first i try to find whether the pre-wildcard keyword
						 * is present in the review if we find keyword, then we
						 * retrive the keyword from the review and then search
						 * using matchPattern variable by using keyword
						 */
						if (StringUtils.countOccurrencesOf(keywords[i], "*") == 1) {
							if (!keywords[i].contains("NEAR/")) {
								// Single-* keyword: the first and last characters are removed and
								// the rest is matched from a word start through any following
								// non-space characters; the first matched word is recorded and
								// placed inside the span.
								String searchString = keywords[i].substring(1, keywords[i].length() - 1);
								String matchPattern = "\\b" + searchString + "[^\\s]*\\b";
								String replaceWith = "";
								Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
								if (mymatcher.find()) {
									searchString = mymatcher.group(0);
									if (queryKeyword.getPolarity().contains("positive")) {
										replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
									}
									if (queryKeyword.getPolarity().contains("negative")) {
										replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
									}
									if (queryKeyword.getPolarity().contains("neutral")) {
										replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
									}

									Date today = new Date();
									Map<String, Object> queryKeywordParam = new HashMap<>();
									queryKeywordParam.put("qcId", queryKeyword.getQcId());
									queryKeywordParam.put("keyword", searchString);
									queryKeywordParam.put("createdDate", today);
									queryKeywordParam.put("updatedDate", today);
									queryKeywordParam.put("createdUserId", 0);
									queryKeywordParam.put("updatedUserId", 0);
									String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
									namedParameterJdbcTemplate.update(sql, queryKeywordParam);
								}
								Pattern mypattern = Pattern.compile(matchPattern);
								highlightedReviewContent = mypattern.matcher(highlightedReviewContent).replaceAll(replaceWith);
							}
						}

						/* For multiple wildcard keyword */
						if (StringUtils.countOccurrencesOf(keywords[i], "*") > 1) {
							if (!keywords[i].contains("NEAR/")) {
								String searchString = "";
								// Multi-* keyword: each * becomes [^\s]*, so '*clean*' turns into
								// \b[^\s]*clean[^\s]*\b and matches any word containing 'clean'.
								String matchPattern = keywords[i].replaceAll("\\*", "[^\\\\s]*");
								matchPattern = "\\b" + matchPattern + "\\b";
								String replaceWith = "";
								Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
								if (mymatcher.find()) {
									searchString = mymatcher.group(0).trim();
									if (queryKeyword.getPolarity().contains("positive")) {
										replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
									}
									if (queryKeyword.getPolarity().contains("negative")) {
										replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
									}
									if (queryKeyword.getPolarity().contains("neutral")) {
										replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
									}
									Date today = new Date();
									Map<String, Object> queryKeywordParam = new HashMap<>();
									queryKeywordParam.put("qcId", queryKeyword.getQcId());
									queryKeywordParam.put("keyword", searchString);
									queryKeywordParam.put("createdDate", today);
									queryKeywordParam.put("updatedDate", today);
									queryKeywordParam.put("createdUserId", 0);
									queryKeywordParam.put("updatedUserId", 0);
									String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
									namedParameterJdbcTemplate.update(sql, queryKeywordParam);
								}
								highlightedReviewContent = Pattern.compile(matchPattern).matcher(highlightedReviewContent).replaceAll(replaceWith);
							}
						}

						if (StringUtils.countOccurrencesOf(keywords[i], "NEAR/") == 1) {
							// NEAR/ keyword, e.g. '(martini|martinis) NEAR/3 (waiter|waitress)':
							// brackets are dropped and the text is split around 'NEAR/' plus the
							// single character after it into the left and right alternatives.
							String withoutBracket = keywords[i].replaceAll("[()]", "");
							String[] splitNearBy = withoutBracket.split("NEAR/(.)");
							String beforeNearBy = splitNearBy[0];
							String afterNearBy = splitNearBy[1];
							String[] splitedBeforeNearByArray = beforeNearBy.split("\\|");
							String[] splitedAfterNearByArray = afterNearBy.split("\\|");
							/****** Matching Near_X like (NEAR/1) or (NEAR/10) ******/
							Pattern pattern4 = Pattern.compile("(NEAR/)((.){1,2})");
							// NEAR_X keeps 'NEAR/' plus up to two following characters, such as
							// 'NEAR/3 ' with its space, and is placed between each left and right
							// alternative.
							Matcher matcher4 = pattern4.matcher(keywords[i]);
							String NEAR_X = "";
							if (matcher4.find()) {
								NEAR_X = matcher4.group();
							}
							List<String> genericQueries = new ArrayList<String>();
							for (int a = 0; a < splitedBeforeNearByArray.length; a++) {
								for (int b = 0; b < splitedAfterNearByArray.length; b++) {
									// Every left alternative is paired with every right one; the
									// example above yields four queries such as 'martini NEAR/3
									// waiter'.
									String genericQuery = splitedBeforeNearByArray[a] + " " + NEAR_X + splitedAfterNearByArray[b];
									genericQueries.add(genericQuery);
								}
							}

							for (String genericQuery : genericQueries) {
								String _keywords = genericQuery;
								/********* pattern to get NEAR_X of near/x ********/
								Pattern pattern1 = Pattern.compile("\\bNEAR[^\\s]*\\b");
								Matcher matcher1 = pattern1.matcher(_keywords);
								char distance = '0';
								if (matcher1.find()) {
									String arg = matcher1.group(0);
									// distance is the last character of the NEAR token, '3' for
									// NEAR/3; Character.getNumericValue turns it into a number
									// below.
									distance = arg.charAt(arg.length() - 1);
								}

								// Removing 'NEAR/' plus one digit leaves the two terms separated
								// by spaces, which the split on whitespace runs then separates.
								String searchText = _keywords.replaceAll("NEAR/[0-9]", "");
								String[] searchTexts = searchText.split("[\\s]+");
								String leftWord = null, rightWord = null;
								/****** taking care of pre wild card keyword ******/
								if (searchTexts[0].contains("*")) {
									// A term containing * loses its last character before
									// matching, so 'martini*' is searched as 'martini'.
									leftWord = searchTexts[0].substring(0, searchTexts[0].length() - 1);
								} else {
									leftWord = searchTexts[0];
								}

								if (searchTexts[1].contains("*")) {
									rightWord = searchTexts[1].substring(0, searchTexts[1].length() - 1);
								} else {
									rightWord = searchTexts[1];
								}

								// Word positions come from splitting the current text on single
								// whitespace characters, so a double space creates an empty word
								// that still takes a position.
								String[] reviewWords = highlightedReviewContent.split("\\s");
								List<Integer> waterIndexs = new ArrayList<>();
								List<Integer> drinkIndexs = new ArrayList<>();
								/*** search rightword and leftword in reviewContent****/
								for (int j = 0; j < reviewWords.length; j++) {
									// The test is a case-sensitive substring check: 'waiters' and
									// 'headwaiter' both count as occurrences of 'waiter'.
									if (reviewWords[j].contains(rightWord)) {
										waterIndexs.add(j);
									}
									if (reviewWords[j].contains(leftWord)) {
										drinkIndexs.add(j);
									}
								}

								int max = 0;
								if (waterIndexs.size() > drinkIndexs.size())
									max = waterIndexs.size();
								else {
									max = drinkIndexs.size();
								}
								/***** combo of index of rightword and leftword****/
								Map<Integer, String> orderedMap = new HashMap<>();
								// Positions are paired by list index, not by closeness:
								// waterIndexs [5] and drinkIndexs [6, 8] give only the pair 5 and
								// 6, and the extra positions of the longer list stay unpaired.
								for (int k = 0; k < max; k++) {
									Map<Integer, Integer> coupleMap = new HashMap<>();
									Integer key = null;
									Integer value = null;
									try {
										// Reading past the end of the shorter list throws
										// IndexOutOfBoundsException, which is caught and leaves
										// the value null so that pair is skipped.
										key = waterIndexs.get(k);
									} catch (IndexOutOfBoundsException e) {
									}
									try {
										value = drinkIndexs.get(k);
									} catch (IndexOutOfBoundsException e) {
									}
									if (key != null && value != null) {
										coupleMap.put(key, value);
										String v = String.valueOf(key) + " " + String.valueOf(value);
										orderedMap.put(k, v);
									}
								}
								/*********** taking care of NEAR/x **********/

								Set<String> uniqueIndexTohighlight = new HashSet<>();

								/*******
								 * checking almost possible occurance of keyword pattern Ex
								 * water,near/1,drink on="water was only drink that could not
								 * kill anyone water water drink"
								 *******/

								for (Map.Entry<Integer, String> entry : orderedMap.entrySet()) {
									String value = entry.getValue();
									String[] arr = value.split("\\s");
									int intDistance = Character.getNumericValue(distance);
									int sub = Math.abs(Integer.valueOf(arr[0]) - Integer.valueOf(arr[1]));
									// A pair qualifies when its words are at most distance
									// positions apart: in 'water was only drink' with NEAR/1 the
									// pair 0 and 3 is 3 apart and is left alone, while in 'cold
									// water drink' the pair 2 and 1 is 1 apart and both words are
									// wrapped.
									if (sub <= intDistance) {
										uniqueIndexTohighlight.add(arr[0]);
										uniqueIndexTohighlight.add(arr[1]);
									}
								}

								/*******
								 * if any index present in uniqueIndexToHighlight, then add
								 * positive negative and neutral span tag
								 *******/
								for (String index : uniqueIndexTohighlight) {
									String replaceWith = "";
									if (queryKeyword.getPolarity().contains("positive")) {
										replaceWith += "<span class='highlight-positive-polarity'>" + reviewWords[Integer.valueOf(index)] + "</span>";
									}
									if (queryKeyword.getPolarity().contains("negative")) {
										replaceWith += "<span class='highlight-negative-polarity'>" + reviewWords[Integer.valueOf(index)] + "</span>";
									}
									if (queryKeyword.getPolarity().contains("neutral")) {
										replaceWith += "<span class='highlight-neutral-polarity'>" + reviewWords[Integer.valueOf(index)] + "</span>";
									}
									// A word is replaced whole, punctuation included, so 'drink.'
									// ends up inside the span with its full stop.
									reviewWords[Integer.valueOf(index)] = replaceWith;
								}
								/*******
								 * re-assigning highlightedreviewContent with multiple
								 * <span class=""> element to make entire string sentence on
								 * top
								 *******/

								String highlitedReview = "";
								// Rejoining with one space after each word turns every whitespace
								// character into a single space and leaves a trailing space.
								for (int k = 0; k < reviewWords.length; k++) {
									highlitedReview += reviewWords[k] + " ";
								}

								highlightedReviewContent = highlitedReview;

							}

						}

					}
				}

				else if (queryKeyword.getNearBy() > 0 && StringUtils.hasText(highlightedReviewContent)) {

					// Near-by mode: NEAR_BY_KEYWORD holds comma-separated anchor terms and NEAR_BY
					// the largest allowed word distance between a keyword and the anchor.
					String[] nearBykeywords = queryKeyword.getNearByKeyword().split("\\s*,\\s*");
					/* Getting the integer value from nearby column in the database */
					int nearBy = queryKeyword.getNearBy();

					for (String nearBykeyword : nearBykeywords) {

						/* Checking for Fixed nearbykeyword */
						if (StringUtils.countOccurrencesOf(nearBykeyword, "NEAR/") == 0) {

							/* Getting the last index of nearBykeyword after matching */
							Matcher matcher = Pattern.compile("\\b" + nearBykeyword + "[^\\s]*\\b").matcher(highlightedReviewContent);
							// The anchor is matched case-sensitively from a word start through
							// trailing non-space characters; only its first occurrence counts, and
							// if it is absent none of the keywords are highlighted for this
							// anchor.
							if (matcher.find()) {

								// The anchor's end offset is the reference point for the distance
								// of every keyword below.
								int nearBykeywordEndIndex = matcher.end();

								for (int i = 0; i < keywords.length; i++) {

									/* Checking for non-pattern keyword */

									if (!keywords[i].startsWith("\"") || !keywords[i].endsWith("\"")) {

										if (!keywords[i].contains("*")) {

											if (!keywords[i].contains("NEAR/")) {

												String replaceWith = "";
												if (queryKeyword.getPolarity().contains("positive"))
													replaceWith += "<span class='highlight-positive-polarity'>" + keywords[i] + "</span>";
												if (queryKeyword.getPolarity().contains("negative"))
													replaceWith += "<span class='highlight-negative-polarity'>" + keywords[i] + "</span>";
												if (queryKeyword.getPolarity().contains("neutral"))
													replaceWith += "<span class='highlight-neutral-polarity'>" + keywords[i] + "</span>";

												String matchString = "\\b" + keywords[i] + "\\b";
												Matcher mymatcher = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE).matcher(highlightedReviewContent);
												int range = 0;

												if (mymatcher.find()) {

													int keywordStartIndex = mymatcher.start();

													int start = 0;
													int end = 0;

													if (nearBykeywordEndIndex > keywordStartIndex) {
														start = keywordStartIndex;
														end = nearBykeywordEndIndex;
													} else {
														start = nearBykeywordEndIndex;
														end = keywordStartIndex;
													}

													String subReview = highlightedReviewContent.substring(start, end);

													// range is the number of pieces the text between the
													// two offsets splits into: in 'the staff were very
													// friendly' the anchor 'staff' ends at offset 9 and
													// 'friendly' starts at 20, the slice ' were very '
													// splits into '', 'were' and 'very' (trailing empty
													// piece dropped), so range is 3.
													range = subReview.split("\\s").length;

													/* Adding keyword in qcKeyword table */

													Date today = new Date();
													Map<String, Object> queryKeywordParam = new HashMap<>();
													queryKeywordParam.put("qcId", queryKeyword.getQcId());
													queryKeywordParam.put("keyword", keywords[i]);
													queryKeywordParam.put("createdDate", today);
													queryKeywordParam.put("updatedDate", today);
													queryKeywordParam.put("createdUserId", 0);
													queryKeywordParam.put("updatedUserId", 0);
													String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
													namedParameterJdbcTemplate.update(sql, queryKeywordParam);
												}

												/* Checking the nearBy value and range value */
												if (range <= nearBy) {
													// With NEAR_BY 3 the example above is wrapped, with
													// 2 it is not; a keyword absent from the text keeps
													// range 0, but then the pattern has nothing to
													// replace.
													Pattern mypattern = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE);
													highlightedReviewContent = mypattern.matcher(highlightedReviewContent).replaceAll(replaceWith);
												}
											}
										}
									}

									/* For exact match keyword, starts with double quotes ["] */

									if (keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) {

										String searchString = keywords[i].substring(1, keywords[i].length() - 1);
										String matchPattern = "\\b" + searchString;

										String replaceWith = "";

										if (queryKeyword.getPolarity().contains("positive"))
											replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
										if (queryKeyword.getPolarity().contains("negative"))
											replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
										if (queryKeyword.getPolarity().contains("neutral"))
											replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";

										// The quoted term is measured the same way from its first
										// case-sensitive prefix match.
										Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
										int range = 0;
										if (mymatcher.find()) {

											int keywordStartIndex = mymatcher.start();

											int start = 0;
											int end = 0;

											if (nearBykeywordEndIndex > keywordStartIndex) {
												start = keywordStartIndex;
												end = nearBykeywordEndIndex;
											} else {
												start = nearBykeywordEndIndex;
												end = keywordStartIndex;
											}

											String subReview = highlightedReviewContent.substring(start, end);

											range = subReview.split("\\s").length;

											/* Adding keyword in qcKeyword table */

											Date today = new Date();
											Map<String, Object> queryKeywordParam = new HashMap<>();
											queryKeywordParam.put("qcId", queryKeyword.getQcId());
											queryKeywordParam.put("keyword", searchString);
											queryKeywordParam.put("createdDate", today);
											queryKeywordParam.put("updatedDate", today);
											queryKeywordParam.put("createdUserId", 0);
											queryKeywordParam.put("updatedUserId", 0);
											String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
											namedParameterJdbcTemplate.update(sql, queryKeywordParam);
										}

										/* Checking the nearBy value and range value */
										if (range <= nearBy) {
											Pattern mypattern = Pattern.compile(matchPattern);
											highlightedReviewContent = mypattern.matcher(highlightedReviewContent).replaceAll(replaceWith);
										}

									}

									/* For PreWildCard Keyword contains single * */
									if (StringUtils.countOccurrencesOf(keywords[i], "*") == 1) {
										if (!keywords[i].contains("NEAR/")) {

											// As in plain mode, the single-* stem is the keyword
											// without its first and last characters, and the first
											// match found supplies the wrapped text.
											String searchString = keywords[i].substring(1, keywords[i].length() - 1);
											String matchPattern = "\\b" + searchString + "[^\\s]*\\b";
											String replaceWith = "";
											Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
											int range = 0;
											if (mymatcher.find()) {

												int keywordStartIndex = mymatcher.start();

												int start = 0;
												int end = 0;

												if (nearBykeywordEndIndex > keywordStartIndex) {
													start = keywordStartIndex;
													end = nearBykeywordEndIndex;
												} else {
													start = nearBykeywordEndIndex;
													end = keywordStartIndex;
												}

												String subReview = highlightedReviewContent.substring(start, end);

												range = subReview.split("\\s").length;

												searchString = mymatcher.group(0);
												if (queryKeyword.getPolarity().contains("positive"))
													replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
												if (queryKeyword.getPolarity().contains("negative"))
													replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
												if (queryKeyword.getPolarity().contains("neutral"))
													replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";

												/* Adding keyword in qcKeyword table */

												Date today = new Date();
												Map<String, Object> queryKeywordParam = new HashMap<>();
												queryKeywordParam.put("qcId", queryKeyword.getQcId());
												queryKeywordParam.put("keyword", searchString);
												queryKeywordParam.put("createdDate", today);
												queryKeywordParam.put("updatedDate", today);
												queryKeywordParam.put("createdUserId", 0);
												queryKeywordParam.put("updatedUserId", 0);
												String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
												namedParameterJdbcTemplate.update(sql, queryKeywordParam);
											}

											/* Checking the nearBy value and range value */
											Pattern mypattern = Pattern.compile(matchPattern);
											if (range <= nearBy) {
												highlightedReviewContent = mypattern.matcher(highlightedReviewContent).replaceAll(replaceWith);
											}
										}
									}

									/* For multiple wildcard keyword */
									if (StringUtils.countOccurrencesOf(keywords[i], "*") > 1) {

										if (!keywords[i].contains("NEAR/")) {

											String searchString = "";
											// Each * becomes [^\s]* as in plain mode; range is
											// measured from the first match.
											String matchPattern = keywords[i].replaceAll("\\*", "[^\\\\s]*");
											matchPattern = "\\b" + matchPattern + "\\b";
											String replaceWith = "";

											Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
											int range = 0;

											if (mymatcher.find()) {

												int keywordStartIndex = mymatcher.start();

												int start = 0;
												int end = 0;

												if (nearBykeywordEndIndex > keywordStartIndex) {
													start = keywordStartIndex;
													end = nearBykeywordEndIndex;
												} else {
													start = nearBykeywordEndIndex;
													end = keywordStartIndex;
												}

												String subReview = highlightedReviewContent.substring(start, end);

												range = subReview.split("\\s").length;

												searchString = mymatcher.group(0).trim();

												if (queryKeyword.getPolarity().contains("positive"))
													replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
												if (queryKeyword.getPolarity().contains("negative"))
													replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
												if (queryKeyword.getPolarity().contains("neutral"))
													replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";

												/* Adding keyword in qcKeyword table */

												Date today = new Date();
												Map<String, Object> queryKeywordParam = new HashMap<>();
												queryKeywordParam.put("qcId", queryKeyword.getQcId());
												queryKeywordParam.put("keyword", searchString);
												queryKeywordParam.put("createdDate", today);
												queryKeywordParam.put("updatedDate", today);
												queryKeywordParam.put("createdUserId", 0);
												queryKeywordParam.put("updatedUserId", 0);
												String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
												namedParameterJdbcTemplate.update(sql, queryKeywordParam);

											}

											/* Checking the nearBy value and range value */
											if (range <= nearBy) {
												highlightedReviewContent = Pattern.compile(matchPattern).matcher(highlightedReviewContent)
														.replaceAll(replaceWith);
											}

										}

									}

									// NEAR/ keyword under a plain anchor: the same expansion and
									// index pairing as in plain mode, with an extra distance check
									// against the anchor.
									if (StringUtils.countOccurrencesOf(keywords[i], "NEAR/") == 1) {

										String withoutBracket = keywords[i].replaceAll("[()]", "");
										String[] splitNearBy = withoutBracket.split("NEAR/(.)");
										String beforeNearBy = splitNearBy[0];
										String afterNearBy = splitNearBy[1];
										String[] splitedBeforeNearByArray = beforeNearBy.split("\\|");
										String[] splitedAfterNearByArray = afterNearBy.split("\\|");

										/****** Matching Near_X like (NEAR/1) or (NEAR/10) ******/
										Pattern pattern5 = Pattern.compile("(NEAR/)((.){1,2})");
										Matcher matcher5 = pattern5.matcher(keywords[i]);
										String NEAR_X = "";
										if (matcher5.find()) {
											NEAR_X = matcher5.group();
										}

										List<String> genericQueries = new ArrayList<String>();

										for (int a = 0; a < splitedBeforeNearByArray.length; a++) {
											for (int b = 0; b < splitedAfterNearByArray.length; b++) {
												String genericQuery = splitedBeforeNearByArray[a] + " " + NEAR_X + splitedAfterNearByArray[b];
												genericQueries.add(genericQuery);
											}
										}

										for (String genericQuery : genericQueries) {

											String _keywords = genericQuery;

											/********* pattern to get NEAR_X of near/x ********/
											Pattern pattern1 = Pattern.compile("\\bNEAR[^\\s]*\\b");
											Matcher matcher1 = pattern1.matcher(_keywords);
											char distance = '0';
											int range = 0;
											if (matcher1.find()) {
												String arg = matcher1.group(0);
												distance = arg.charAt(arg.length() - 1);
											}

											String searchText = _keywords.replaceAll("NEAR/[0-9]", "");
											String[] searchTexts = searchText.split("[\\s]+");

											int startIndexOfKeyword = 0;

											// The distance check uses the first match of the
											// combination's left term and the first exact
											// whole-word match of the anchor; when either is
											// missing its offset stays 0.
											Matcher matcher3 = Pattern.compile("\\b" + searchTexts[0] + "[^\\s]*\\b")
													.matcher(highlightedReviewContent);
											if (matcher3.find()) {
												startIndexOfKeyword = matcher3.start();
											}

											int startIndexOfNearByKeyword = 0;
											Matcher matcher4 = Pattern.compile("\\b" + nearBykeyword + "\\b").matcher(highlightedReviewContent);
											if (matcher4.find()) {
												startIndexOfNearByKeyword = matcher4.start();
											}

											int start = 0;
											int end = 0;

											if (startIndexOfNearByKeyword > startIndexOfKeyword) {
												start = startIndexOfKeyword;
												end = startIndexOfNearByKeyword;
											} else {
												start = startIndexOfNearByKeyword;
												end = startIndexOfKeyword;
											}

											// When left term and anchor start at the same offset,
											// start equals end, the empty slice splits into one
											// piece and range is 1.
											String subReview = highlightedReviewContent.substring(start, end);

											range = subReview.split("\\s").length;

											String leftWord = null, rightWord = null;
											/****** taking care of pre wild card keyword ******/
											if (searchTexts[0].contains("*")) {
												leftWord = searchTexts[0].substring(0, searchTexts[0].length() - 1);
											} else {
												leftWord = searchTexts[0];
											}

											if (searchTexts[1].contains("*")) {
												rightWord = searchTexts[1].substring(0, searchTexts[1].length() - 1);
											} else {
												rightWord = searchTexts[1];
											}

											String[] reviewWords = highlightedReviewContent.split("\\s");
											List<Integer> waterIndexs = new ArrayList<>();
											List<Integer> drinkIndexs = new ArrayList<>();
											/*** search rightword and leftword in reviewContent****/
											for (int j = 0; j < reviewWords.length; j++) {
												if (reviewWords[j].contains(rightWord)) {
													waterIndexs.add(j);
												}
												if (reviewWords[j].contains(leftWord)) {
													drinkIndexs.add(j);
												}
											}

											int max = 0;
											if (waterIndexs.size() > drinkIndexs.size())
												max = waterIndexs.size();
											else {
												max = drinkIndexs.size();
											}
											/***** combo of index of rightword and leftword****/
											Map<Integer, String> orderedMap = new HashMap<>();
											for (int k = 0; k < max; k++) {
												Map<Integer, Integer> coupleMap = new HashMap<>();
												Integer key = null;
												Integer value = null;
												try {
													key = waterIndexs.get(k);
												} catch (IndexOutOfBoundsException e) {
												}
												try {
													value = drinkIndexs.get(k);
												} catch (IndexOutOfBoundsException e) {
												}
												if (key != null && value != null) {
													coupleMap.put(key, value);
													String v = String.valueOf(key) + " " + String.valueOf(value);
													orderedMap.put(k, v);
												}
											}
											/*********** taking care of NEAR/x **********/

											Set<String> uniqueIndexTohighlight = new HashSet<>();

											/*******
											 * checking almost possible occurance of keyword pattern Ex : water,near/1,drink
											 * on="water was only drink that could not kill anyone water water drink"
											 *******/

											for (Map.Entry<Integer, String> entry : orderedMap.entrySet()) {
												String value = entry.getValue();
												String[] arr = value.split("\\s");
												int intDistance = Character.getNumericValue(distance);
												int sub = Math.abs(Integer.valueOf(arr[0]) - Integer.valueOf(arr[1]));
												if (sub <= intDistance) {
													uniqueIndexTohighlight.add(arr[0]);
													uniqueIndexTohighlight.add(arr[1]);
												}
											}

											/*******
											 * if any index present in uniqueIndexToHighlight, then add positive negative and
											 * neutral span tag
											 *******/
											for (String index : uniqueIndexTohighlight) {
												String replaceWith = "";
												if (queryKeyword.getPolarity().contains("positive")) {
													replaceWith += "<span class='highlight-positive-polarity'>"
															+ reviewWords[Integer.valueOf(index)] + "</span>";
												}
												if (queryKeyword.getPolarity().contains("negative")) {
													replaceWith += "<span class='highlight-negative-polarity'>"
															+ reviewWords[Integer.valueOf(index)] + "</span>";
												}
												if (queryKeyword.getPolarity().contains("neutral")) {
													replaceWith += "<span class='highlight-neutral-polarity'>"
															+ reviewWords[Integer.valueOf(index)] + "</span>";
												}
												reviewWords[Integer.valueOf(index)] = replaceWith;
											}
											/*******
											 * re-assigning highlightedreviewContent with multiple <span class=""> element to
											 * make entire string sentence on top
											 *******/

											String highlitedReview = "";
											for (int k = 0; k < reviewWords.length; k++) {
												highlitedReview += reviewWords[k] + " ";
											}

											// The rebuilt text is kept only when that
											// left-term-to-anchor range is within NEAR_BY;
											// otherwise the next combination starts from the
											// unchanged text.
											if (range <= nearBy) {
												highlightedReviewContent = highlitedReview;
											}

										}

									}

								}
							}

							/* Checking for fixed_nearby_keyword with near/x key_word */

						} else if (StringUtils.countOccurrencesOf(nearBykeyword, "NEAR/") == 1) {

							// Anchor that is itself a NEAR/ expression: it is expanded into left
							// and right combinations exactly as a NEAR/ keyword is.
							String _withoutBracket = nearBykeyword.replaceAll("[()]", "");
							String[] _splitNearByKeyword = _withoutBracket.split("NEAR/(.)");
							String _beforeNearByKeyword = _splitNearByKeyword[0];
							String _afterNearByKeyword = _splitNearByKeyword[1];
							String[] _splitedBeforeNearByKeywordArray = _beforeNearByKeyword.split("\\|");
							String[] _splitedAfterNearByKeywordArray = _afterNearByKeyword.split("\\|");

							/****** Matching Near_X like (NEAR/1) or (NEAR/10) ******/
							Pattern patternTop = Pattern.compile("(NEAR/)((.){1,2})");
							Matcher matcherTop = patternTop.matcher(nearBykeyword);
							String _NEAR_X = "";
							if (matcherTop.find()) {
								_NEAR_X = matcherTop.group();
							}

							List<String> _genericQueries = new ArrayList<String>();

							for (int a = 0; a < _splitedBeforeNearByKeywordArray.length; a++) {
								for (int b = 0; b < _splitedAfterNearByKeywordArray.length; b++) {
									String _genericQuery = _splitedBeforeNearByKeywordArray[a] + " " + _NEAR_X + _splitedAfterNearByKeywordArray[b];
									_genericQueries.add(_genericQuery);
								}
							}
							for (String _genericQuery : _genericQueries) {
								/********* pattern to get NEAR_X of near/x ********/
								Pattern _pattern2 = Pattern.compile("\\bNEAR[^\\s]*\\b");
								Matcher _matcher2 = _pattern2.matcher(_genericQuery);
								char _distance = '0';
								if (_matcher2.find()) {
									String arg = _matcher2.group(0);
									_distance = arg.charAt(arg.length() - 1);
								}

								String _searchText = _genericQuery.replaceAll("NEAR/[0-9]", "");
								String[] _searchTexts = _searchText.split("[\\s]+");
								String _leftWord = null, _rightWord = null;
								/****** taking care of pre wild card keyword ******/
								if (_searchTexts[0].contains("*")) {
									_leftWord = _searchTexts[0].substring(0, _searchTexts[0].length() - 1);
								} else {
									_leftWord = _searchTexts[0];
								}

								if (_searchTexts[1].contains("*")) {
									_rightWord = _searchTexts[1].substring(0, _searchTexts[1].length() - 1);
								} else {
									_rightWord = _searchTexts[1];
								}

								String[] _reviewWords = highlightedReviewContent.split("\\s");
								List<Integer> _waterIndexs = new ArrayList<>();
								List<Integer> _drinkIndexs = new ArrayList<>();
								/*** search rightword and leftword in reviewContent****/
								for (int j = 0; j < _reviewWords.length; j++) {
									if (_reviewWords[j].contains(_rightWord)) {
										_waterIndexs.add(j);
									}
									if (_reviewWords[j].contains(_leftWord)) {
										_drinkIndexs.add(j);
									}
								}

								int _max = 0;
								if (_waterIndexs.size() > _drinkIndexs.size())
									_max = _waterIndexs.size();
								else {
									_max = _drinkIndexs.size();
								}
								/***** combo of index of rightword and leftword****/
								Map<Integer, String> _orderedMap = new HashMap<>();
								for (int k = 0; k < _max; k++) {
									Map<Integer, Integer> _coupleMap = new HashMap<>();
									Integer _key = null;
									Integer _value = null;
									try {
										_key = _waterIndexs.get(k);
									} catch (IndexOutOfBoundsException e) {
									}
									try {
										_value = _drinkIndexs.get(k);
									} catch (IndexOutOfBoundsException e) {
									}
									if (_key != null && _value != null) {
										_coupleMap.put(_key, _value);
										String _v = String.valueOf(_key) + " " + String.valueOf(_value);
										_orderedMap.put(k, _v);
									}
								}

								Set<String> _uniqueIndexTohighlight = new HashSet<>();

								/*******
								 * checking almost possible occurance of keyword pattern Ex : water,near/1,drink
								 * on="water was only drink that could not kill anyone water water drink"
								 *******/

								for (Map.Entry<Integer, String> _entry : _orderedMap.entrySet()) {
									String _value = _entry.getValue();
									String[] _arr = _value.split("\\s");
									int _intDistance = Character.getNumericValue(_distance);
									int _sub = Math.abs(Integer.valueOf(_arr[0]) - Integer.valueOf(_arr[1]));
									if (_sub <= _intDistance) {
										_uniqueIndexTohighlight.add(_arr[0]);
										_uniqueIndexTohighlight.add(_arr[1]);
									}
								}

								// The anchor counts as found when at least one index-paired
								// occurrence of its two terms lies within its own NEAR distance.
								Boolean nearByKeywordFound = null;

								if (_uniqueIndexTohighlight.size() > 0) {
									nearByKeywordFound = true;
								} else {
									nearByKeywordFound = false;
								}

								/* Checking whether the given nearByKeyword is present in review data */
								/*
								 * If nearBykeyword is found then we split the genericQuery we bulding in above
								 * section with regex "\bNEAR/[^\s]*\b" and retriving genericQuery[0] word
								 * (which is leftword or rightword in near/x) before near/x key_word and we use
								 * that genericQuery[0] word to check whether that word exist in review content
								 * and get firstIndex of that word and check whether range between that
								 * keyword(choose highlight and range criteria) is less than range+1
								 */
								if (nearByKeywordFound) {

									// Splitting the combination at its NEAR token and trimming
									// yields the anchor's left term; the start offset of its first
									// occurrence becomes the reference point for the keyword rules
									// below.
									String[] splitedGenericQuery = _genericQuery.split("\\bNEAR/[^\\s]*\\b");
									splitedGenericQuery[0] = splitedGenericQuery[0].trim();
									Matcher _matcherForGeneric = Pattern.compile("\\b" + splitedGenericQuery[0] + "[^\\s]*\\b")
											.matcher(highlightedReviewContent);
									if (_matcherForGeneric.find()) {
										int nearBykeywordGenericStartIndex = _matcherForGeneric.start();

										for (int i = 0; i < keywords.length; i++) {
											/* Checking for non-pattern keyword */
											if (!keywords[i].startsWith("\"") || !keywords[i].endsWith("\"")) {
												if (!keywords[i].contains("*")) {
													if (!keywords[i].contains("NEAR/")) {
														String replaceWith = "";
														if (queryKeyword.getPolarity().contains("positive"))
															replaceWith += "<span class='highlight-positive-polarity'>" + keywords[i] + "</span>";
														if (queryKeyword.getPolarity().contains("negative"))
															replaceWith += "<span class='highlight-negative-polarity'>" + keywords[i] + "</span>";
														if (queryKeyword.getPolarity().contains("neutral"))
															replaceWith += "<span class='highlight-neutral-polarity'>" + keywords[i] + "</span>";
														String matchString = "\\b" + keywords[i] + "\\b";
														Matcher mymatcher = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE)
																.matcher(highlightedReviewContent);
														int range = 0;
														if (mymatcher.find()) {

															int keywordStartIndex = mymatcher.start();

															int start = 0;
															int end = 0;

															// Ranges in this mode are measured from that start
															// offset, not from an end offset as in the plain
															// near-by mode.
															if (nearBykeywordGenericStartIndex > keywordStartIndex) {
																start = keywordStartIndex;
																end = nearBykeywordGenericStartIndex;
															} else {
																start = nearBykeywordGenericStartIndex;
																end = keywordStartIndex;
															}

															String subReview = highlightedReviewContent.substring(start, end);

															range = subReview.split("\\s").length;

															/* Adding keyword in qcKeyword table */

															Date today = new Date();
															Map<String, Object> queryKeywordParam = new HashMap<>();
															queryKeywordParam.put("qcId", queryKeyword.getQcId());
															queryKeywordParam.put("keyword", keywords[i]);
															queryKeywordParam.put("createdDate", today);
															queryKeywordParam.put("updatedDate", today);
															queryKeywordParam.put("createdUserId", 0);
															queryKeywordParam.put("updatedUserId", 0);
															String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
															namedParameterJdbcTemplate.update(sql, queryKeywordParam);
														}

														/* Checking the nearBy value and range value */
														if (range <= nearBy) {
															highlightedReviewContent = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE)
																	.matcher(highlightedReviewContent).replaceAll(replaceWith);
														}
													}
												}
											}

											/* For exact match keyword, starts with double quotes ["] */
											if (keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) {

												// Quoted keyword in this mode: quotes removed,
												// case-sensitive prefix match, recorded when found,
												// wrapped when within NEAR_BY of the anchor's left
												// term.
												String searchString = keywords[i].substring(1, keywords[i].length() - 1);
												String matchPattern = "\\b" + searchString;

												String replaceWith = "";

												if (queryKeyword.getPolarity().contains("positive"))
													replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
												if (queryKeyword.getPolarity().contains("negative"))
													replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
												if (queryKeyword.getPolarity().contains("neutral"))
													replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";

												Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
												int range = 0;

												if (mymatcher.find()) {

													int keywordStartIndex = mymatcher.start();

													int start = 0;
													int end = 0;

													if (nearBykeywordGenericStartIndex > keywordStartIndex) {
														start = keywordStartIndex;
														end = nearBykeywordGenericStartIndex;
													} else {
														start = nearBykeywordGenericStartIndex;
														end = keywordStartIndex;
													}

													String subReview = highlightedReviewContent.substring(start, end);

													range = subReview.split("\\s").length;

													/* Adding keyword in qcKeyword table */

													Date today = new Date();
													Map<String, Object> queryKeywordParam = new HashMap<>();
													queryKeywordParam.put("qcId", queryKeyword.getQcId());
													queryKeywordParam.put("keyword", searchString);
													queryKeywordParam.put("createdDate", today);
													queryKeywordParam.put("updatedDate", today);
													queryKeywordParam.put("createdUserId", 0);
													queryKeywordParam.put("updatedUserId", 0);
													String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
													namedParameterJdbcTemplate.update(sql, queryKeywordParam);
												}

												/* Checking the nearBy value and range value */
												if (range <= nearBy) {
													highlightedReviewContent = Pattern.compile(matchPattern).matcher(highlightedReviewContent)
															.replaceAll(replaceWith);
												}
											}

											/* For PreWildCard Keyword contains single * */
											if (StringUtils.countOccurrencesOf(keywords[i], "*") == 1) {
												if (!keywords[i].contains("NEAR/")) {
													// Single-* keyword in this mode, with the same
													// first-and-last-character trimming as the other
													// modes.
													String searchString = keywords[i].substring(1, keywords[i].length() - 1);
													String matchPattern = "\\b" + searchString + "[^\\s]*\\b";
													String replaceWith = "";
													Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
													int range = 0;
													if (mymatcher.find()) {

														int keywordStartIndex = mymatcher.start();

														int start = 0;
														int end = 0;

														if (nearBykeywordGenericStartIndex > keywordStartIndex) {
															start = keywordStartIndex;
															end = nearBykeywordGenericStartIndex;
														} else {
															start = nearBykeywordGenericStartIndex;
															end = keywordStartIndex;
														}

														String subReview = highlightedReviewContent.substring(start, end);

														range = subReview.split("\\s").length;
														searchString = mymatcher.group(0);

														if (queryKeyword.getPolarity().contains("positive")) {
															replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
														}
														if (queryKeyword.getPolarity().contains("negative")) {
															replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
														}
														if (queryKeyword.getPolarity().contains("neutral")) {
															replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
														}

														/* Adding keyword in qcKeyword table */

														Date today = new Date();
														Map<String, Object> queryKeywordParam = new HashMap<>();
														queryKeywordParam.put("qcId", queryKeyword.getQcId());
														queryKeywordParam.put("keyword", searchString);
														queryKeywordParam.put("createdDate", today);
														queryKeywordParam.put("updatedDate", today);
														queryKeywordParam.put("createdUserId", 0);
														queryKeywordParam.put("updatedUserId", 0);
														String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
														namedParameterJdbcTemplate.update(sql, queryKeywordParam);
													}

													/* Checking the nearBy value and range value */

													Pattern mypattern = Pattern.compile(matchPattern);
													if (range <= nearBy) {
														highlightedReviewContent = mypattern.matcher(highlightedReviewContent)
																.replaceAll(replaceWith);
													}
												}
											}

											/* For multiple wildcard keyword */
											if (StringUtils.countOccurrencesOf(keywords[i], "*") > 1) {
												if (!keywords[i].contains("NEAR/")) {
													String searchString = "";
													// Multi-* keyword in this mode, each * turned into
													// [^\s]*.
													String matchPattern = keywords[i].replaceAll("\\*", "[^\\\\s]*");
													matchPattern = "\\b" + matchPattern + "\\b";
													String replaceWith = "";

													Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
													int range = 0;
													if (mymatcher.find()) {

														int keywordStartIndex = mymatcher.start();

														int start = 0;
														int end = 0;

														if (nearBykeywordGenericStartIndex > keywordStartIndex) {
															start = keywordStartIndex;
															end = nearBykeywordGenericStartIndex;
														} else {
															start = nearBykeywordGenericStartIndex;
															end = keywordStartIndex;
														}

														String subReview = highlightedReviewContent.substring(start, end);

														range = subReview.split("\\s").length;

														searchString = mymatcher.group(0).trim();
														if (queryKeyword.getPolarity().contains("positive")) {
															replaceWith += "<span class='highlight-positive-polarity'>" + searchString + "</span>";
														}
														if (queryKeyword.getPolarity().contains("negative")) {
															replaceWith += "<span class='highlight-negative-polarity'>" + searchString + "</span>";
														}
														if (queryKeyword.getPolarity().contains("neutral")) {
															replaceWith += "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
														}

														/* Adding keyword in qcKeyword table */

														Date today = new Date();
														Map<String, Object> queryKeywordParam = new HashMap<>();
														queryKeywordParam.put("qcId", queryKeyword.getQcId());
														queryKeywordParam.put("keyword", searchString);
														queryKeywordParam.put("createdDate", today);
														queryKeywordParam.put("updatedDate", today);
														queryKeywordParam.put("createdUserId", 0);
														queryKeywordParam.put("updatedUserId", 0);
														String sql = "INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)";
														namedParameterJdbcTemplate.update(sql, queryKeywordParam);
													}

													/* Checking the nearBy value and range value */
													if (range <= nearBy) {
														highlightedReviewContent = Pattern.compile(matchPattern).matcher(highlightedReviewContent)
																.replaceAll(replaceWith);
													}
												}
											}

											if (StringUtils.countOccurrencesOf(keywords[i], "NEAR/") == 1) {

												// A NEAR/ keyword under a NEAR/ anchor; its distance
												// is measured against the first exact match of the
												// whole anchor expression, used as a regex.
												String withoutBracket = keywords[i].replaceAll("[()]", "");
												String[] splitNearBy = withoutBracket.split("NEAR/(.)");
												String beforeNearBy = splitNearBy[0];
												String afterNearBy = splitNearBy[1];
												String[] splitedBeforeNearByArray = beforeNearBy.split("\\|");
												String[] splitedAfterNearByArray = afterNearBy.split("\\|");

												/****** Matching Near_X like (NEAR/1) or (NEAR/10) ******/
												Pattern pattern5 = Pattern.compile("(NEAR/)((.){1,2})");
												Matcher matcher5 = pattern5.matcher(keywords[i]);
												String NEAR_X = "";
												if (matcher5.find()) {
													NEAR_X = matcher5.group();
												}

												List<String> genericQueries = new ArrayList<String>();

												for (int a = 0; a < splitedBeforeNearByArray.length; a++) {
													for (int b = 0; b < splitedAfterNearByArray.length; b++) {
														String genericQuery = splitedBeforeNearByArray[a] + " " + NEAR_X + splitedAfterNearByArray[b];
														genericQueries.add(genericQuery);
													}
												}

												for (String genericQuery : genericQueries) {
													String _keywords = genericQuery;
													/********* pattern to get NEAR_X of near/x ********/
													Pattern pattern1 = Pattern.compile("\\bNEAR[^\\s]*\\b");
													Matcher matcher1 = pattern1.matcher(_keywords);
													char distance = '0';
													int range = 0;
													if (matcher1.find()) {
														String arg = matcher1.group(0);
														distance = arg.charAt(arg.length() - 1);
													}
													String searchText = _keywords.replaceAll("NEAR/[0-9]", "");
													String[] searchTexts = searchText.split("[\\s]+");

													int startIndexOfKeyword = 0;

													Matcher matcher3 = Pattern.compile("\\b" + searchTexts[0] + "[^\\s]*\\b")
															.matcher(highlightedReviewContent);
													if (matcher3.find()) {
														startIndexOfKeyword = matcher3.start();
													}

													int startIndexOfNearByKeyword = 0;
													Matcher matcher4 = Pattern.compile("\\b" + nearBykeyword + "\\b").matcher(highlightedReviewContent);
													if (matcher4.find()) {
														startIndexOfNearByKeyword = matcher4.start();
													}

													int start = 0;
													int end = 0;

													if (startIndexOfNearByKeyword > startIndexOfKeyword) {
														start = startIndexOfKeyword;
														end = startIndexOfNearByKeyword;
													} else {
														start = startIndexOfNearByKeyword;
														end = startIndexOfKeyword;
													}

													String subReview = highlightedReviewContent.substring(start, end);

													range = subReview.split("\\s").length;

													String leftWord = null, rightWord = null;
													/****** taking care of pre wild card keyword ******/
													if (searchTexts[0].contains("*")) {
														leftWord = searchTexts[0].substring(0, searchTexts[0].length() - 1);
													} else {
														leftWord = searchTexts[0];
													}

													if (searchTexts[1].contains("*")) {
														rightWord = searchTexts[1].substring(0, searchTexts[1].length() - 1);
													} else {
														rightWord = searchTexts[1];
													}

													String[] reviewWords = highlightedReviewContent.split("\\s");
													List<Integer> waterIndexs = new ArrayList<>();
													List<Integer> drinkIndexs = new ArrayList<>();
													/*** search rightword and leftword in reviewContent****/
													for (int j = 0; j < reviewWords.length; j++) {
														if (reviewWords[j].contains(rightWord)) {
															waterIndexs.add(j);
														}
														if (reviewWords[j].contains(leftWord)) {
															drinkIndexs.add(j);
														}
													}

													int max = 0;
													if (waterIndexs.size() > drinkIndexs.size())
														max = waterIndexs.size();
													else {
														max = drinkIndexs.size();
													}
													/***** combo of index of rightword and leftword****/
													Map<Integer, String> orderedMap = new HashMap<>();
													for (int k = 0; k < max; k++) {
														Map<Integer, Integer> coupleMap = new HashMap<>();
														Integer key = null;
														Integer value = null;
														try {
															key = waterIndexs.get(k);
														} catch (IndexOutOfBoundsException e) {
														}
														try {
															value = drinkIndexs.get(k);
														} catch (IndexOutOfBoundsException e) {
														}
														if (key != null && value != null) {
															coupleMap.put(key, value);
															String v = String.valueOf(key) + " " + String.valueOf(value);
															orderedMap.put(k, v);
														}
													}
													/*********** taking care of NEAR/x **********/

													Set<String> uniqueIndexTohighlight = new HashSet<>();

													/*******
													 * checking almost possible occurance of keyword pattern Ex : water,near/1,drink
													 * on="water was only drink that could not kill anyone water water drink"
													 *******/

													for (Map.Entry<Integer, String> entry : orderedMap.entrySet()) {
														String value = entry.getValue();
														String[] arr = value.split("\\s");
														int intDistance = Character.getNumericValue(distance);
														int sub = Math.abs(Integer.valueOf(arr[0]) - Integer.valueOf(arr[1]));
														if (sub <= intDistance) {
															uniqueIndexTohighlight.add(arr[0]);
															uniqueIndexTohighlight.add(arr[1]);
														}
													}

													/*******
													 * if any index present in uniqueIndexToHighlight, then add positive negative and
													 * neutral span tag
													 *******/
													for (String index : uniqueIndexTohighlight) {
														String replaceWith = "";
														if (queryKeyword.getPolarity().contains("positive")) {
															replaceWith += "<span class='highlight-positive-polarity'>"
																	+ reviewWords[Integer.valueOf(index)] + "</span>";
														}
														if (queryKeyword.getPolarity().contains("negative")) {
															replaceWith += "<span class='highlight-negative-polarity'>"
																	+ reviewWords[Integer.valueOf(index)] + "</span>";
														}
														if (queryKeyword.getPolarity().contains("neutral")) {
															replaceWith += "<span class='highlight-neutral-polarity'>"
																	+ reviewWords[Integer.valueOf(index)] + "</span>";
														}
														reviewWords[Integer.valueOf(index)] = replaceWith;
													}
													/*******
													 * re-assigning highlightedreviewContent with multiple <span class=""> element to
													 * make entire string sentence on top
													 *******/

													String highlitedReview = "";
													for (int k = 0; k < reviewWords.length; k++) {
														highlitedReview += reviewWords[k] + " ";
													}

													if (range <= nearBy) {
														highlightedReviewContent = highlitedReview;
													}

												}
											}

										}
									}
								}
							}
						}
					}
				}

				/* Replacing the unwanted tags */
				highlightedReviewContent = highlightedReviewContent.replaceAll("</span></span></span></span></span>", "</span>");
				// Repeated passes can nest identical spans around one word; runs of five, four,
				// three and two identical opening tags, together with the matching runs of closing
				// tags, are collapsed in that order, longest first, so a five-deep nest is reduced
				// in one step instead of being left half-merged.
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-positive-polarity'><span class='highlight-positive-polarity'><span class='highlight-positive-polarity'><span class='highlight-positive-polarity'><span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-negative-polarity'><span class='highlight-negative-polarity'><span class='highlight-negative-polarity'><span class='highlight-negative-polarity'><span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				// Four-deep runs of closing and opening tags are merged next.
				highlightedReviewContent = highlightedReviewContent.replaceAll("</span></span></span></span>", "</span>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-positive-polarity'><span class='highlight-positive-polarity'><span class='highlight-positive-polarity'><span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-negative-polarity'><span class='highlight-negative-polarity'><span class='highlight-negative-polarity'><span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				// Then three-deep runs.
				highlightedReviewContent = highlightedReviewContent.replaceAll("</span></span></span>", "</span>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-positive-polarity'><span class='highlight-positive-polarity'><span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-negative-polarity'><span class='highlight-negative-polarity'><span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				// Every pair of adjacent closing tags becomes one, whatever classes the openings
				// had.
				highlightedReviewContent = highlightedReviewContent.replaceAll("</span></span>", "</span>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-positive-polarity'><span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-negative-polarity'><span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-neutral-polarity'><span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				// An opening tag, a literal '(' and a second identical opening tag collapse into
				// one opening tag, dropping the '('.
				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-positive-polarity'>\\(<span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-negative-polarity'>\\(<span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-neutral-polarity'>\\(<span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				// When two different classes open back to back only the inner one is kept:
				// positive followed by neutral becomes neutral.
				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-positive-polarity'><span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-positive-polarity'><span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-neutral-polarity'><span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-neutral-polarity'><span class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-negative-polarity'><span class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll("<span class='highlight-negative-polarity'><span class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");

				// Repairs the shape '<span <span class=X>class=Y>' into a single opening tag of
				// class Y, for each X in the alternation.
				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span <span class='highlight-neutral-polarity'>class='highlight-neutral-polarity'>|<span "
								+ "<span class='highlight-negative-polarity'>class='highlight-neutral-polarity'>|<span "
								+ "<span class='highlight-positive-polarity'>class='highlight-neutral-polarity'>",
						"<span class='highlight-neutral-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span <span class='highlight-neutral-polarity'>class='highlight-positive-polarity'>|<span "
								+ "<span class='highlight-positive-polarity'>class='highlight-positive-polarity'>|<span "
								+ "<span class='highlight-negative-polarity'>class='highlight-positive-polarity'>",
						"<span class='highlight-positive-polarity'>");

				highlightedReviewContent = highlightedReviewContent.replaceAll(
						"<span <span class='highlight-positive-polarity'>class='highlight-negative-polarity'>|<span "
								+ "<span class='highlight-negative-polarity'>class='highlight-negative-polarity'>|<span "
								+ "<span class='highlight-neutral-polarity'>class='highlight-negative-polarity'>",
						"<span class='highlight-negative-polarity'>");

				// The cleaned text is stored on the reloaded review and written back by id before
				// the next analysis row is handled.
				reviewSitesContent.setHighlightedReviewContent(highlightedReviewContent);
				SqlParameterSource reviewParam = new BeanPropertySqlParameterSource(reviewSitesContent);
				String updateSql = "UPDATE GHN_REVIEW_SITES_CONTENT SET HIGHLIGHTED_REVIEW_CONTENT=:highlightedReviewContent WHERE ID=:id";
				namedParameterJdbcTemplate.update(updateSql, reviewParam);

			}
		} catch (Exception e) {
			// Any failure ends the whole run here, from a malformed keyword (a NEAR/ term with
			// nothing after it makes splitNearBy[1] fail) to a database error; rows processed
			// before the failure keep their update.
			System.err.println("worng keywords format unnecessary extra bracket or comma missing");
			e.printStackTrace();

		}

	}

	/*
	 * Scans each review of the organization for the query keywords and NEAR/
	 * proximity expressions and wraps matched words in polarity spans.
	 */
	public void hightlightKeywordsFactored(Organization org) {
		
			// Handles every scored analysis row of the organisation (bound from org's id) with the
			// same three modes as hightlightKeywords, but each keyword passes through five rule
			// helpers in fixed order: fixed word, quoted, single *, multiple *, NEAR/. A keyword
			// normally satisfies one helper's condition and the others return the text unchanged;
			// each helper still receives the previous helper's output.
			try {
				
				SqlParameterSource reviewKeywordParams = new BeanPropertySqlParameterSource(org);
				List<QueryKeyword> queryKeywordList = this.namedParameterJdbcTemplate.query("SELECT qc.ID as QCID, REVIEW_SITE_CONTENT_ID,KEYWORDS,NEAR_BY,NEAR_BY_KEYWORD,POLARITY   "
						+ "FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc, GHN_REFERENCE keyword, GHN_QUERY_KEYWORD  query_keyword "
						+ "WHERE qc.KEYWORD_ID=keyword.ID AND keyword.NLP_QUERY_NAME  =query_keyword.NLP_QUERY_NAME AND ORGANIZATION_ID=:id AND SENTIMENT_SCORE IS NOT NULL",reviewKeywordParams,new BeanPropertyRowMapper<QueryKeyword>(QueryKeyword.class));
				
				for(QueryKeyword queryKeyword : queryKeywordList) {

					// getById returns null for an analysis row whose review no longer exists; the
					// exception that follows is caught at the end and stops the run.
					ReviewSitesContent reviewSitesContent = this.getById(queryKeyword.getReviewSiteContentId());
					
					// Diagnostic line to standard error for every analysis row processed.
					System.err.println("review id " + queryKeyword.getReviewSiteContentId() + " queryKeyword qcid "
							+ queryKeyword.getQcId());
					
					String highlightedReviewContent = reviewSitesContent.getHighlightedReviewContent();
					// '\\,' in the pattern is an escaped comma, so this splits exactly like the
					// unescaped version in hightlightKeywords.
					String[] keywords = queryKeyword.getKeywords().split("\\s*\\,\\s*");
					if(!StringUtils.hasText(queryKeyword.getNearByKeyword()) && StringUtils.hasText(highlightedReviewContent)) { //Start Type 1
						
						for(int i=0; i<keywords.length; i++) {
									
							highlightedReviewContent = this.rule1Type1(keywords, i, queryKeyword, highlightedReviewContent);
							
							highlightedReviewContent = this.rule2type1(keywords, i, queryKeyword, highlightedReviewContent);

							highlightedReviewContent = this.rule3Type1(keywords, i, queryKeyword, highlightedReviewContent);
							
							highlightedReviewContent = this.rule4Type1(keywords, i, queryKeyword, highlightedReviewContent);
							
							highlightedReviewContent = this.rule5Type1(keywords, i, queryKeyword, highlightedReviewContent);
									
						}
										
					} //End Type 1
					else if(queryKeyword.getNearBy()>0 && StringUtils.hasText(highlightedReviewContent)) {
						
						String[] nearBykeywords = queryKeyword.getNearByKeyword().split("\\s*\\,\\s*");
						int nearBy = queryKeyword.getNearBy();
						
						for(String nearBykeyword : nearBykeywords) {
							
							if(StringUtils.countOccurrencesOf(nearBykeyword, "NEAR/")==0) {
							
								Pattern pattern1 = Pattern.compile("\\b"+nearBykeyword+"[^\\s]*\\b");
								Matcher matcher = pattern1.matcher(highlightedReviewContent);

							
								if(matcher.find()){

									// Type 2 helpers measure distance from the anchor's end
									// offset.
									int nearBykeywordEndIndex = matcher.end();

									for(int i=0; i<keywords.length; i++) {
															
										highlightedReviewContent = this.rule1Type2(nearBy, nearBykeywordEndIndex, keywords, i, queryKeyword, highlightedReviewContent);								
										
										highlightedReviewContent = this.rule2Type2(nearBy, nearBykeywordEndIndex, keywords, i, queryKeyword, highlightedReviewContent);
										
										highlightedReviewContent = this.rule3Type2(nearBy, nearBykeywordEndIndex, keywords, i, queryKeyword, highlightedReviewContent);

										highlightedReviewContent = this.rule4Type2(nearBy, nearBykeywordEndIndex, keywords, i, queryKeyword, highlightedReviewContent);
										
										// rule5Type2 also receives the anchor text because it
										// finds the anchor again to measure its distance.
										highlightedReviewContent = this.rule5Type2(nearBykeyword, nearBy, nearBykeywordEndIndex, keywords, i, queryKeyword, highlightedReviewContent);
															
									} // end Keyword Loop
								
								} // End Near By if
							
							} //End Type 2
							
							else if(StringUtils.countOccurrencesOf(nearBykeyword, "NEAR/") == 1) {
							
								String _withoutBracket = nearBykeyword.replaceAll("[\\(\\)]", "");
							
								String[] _splitNearByKeyword = _withoutBracket.split("NEAR/(.)");
							
								String _beforeNearByKeyword = _splitNearByKeyword[0];
								String _afterNearByKeyword = _splitNearByKeyword[1];
							
							
								String[] _splitedBeforeNearByKeywordArray = _beforeNearByKeyword.split("\\|");
								String[] _splitedAfterNearByKeywordArray = _afterNearByKeyword.split("\\|");
							
								//extracting the 'NEAR/X' token
								Pattern _topPattern = Pattern.compile("(NEAR/)(.{1,2})");
								// This pattern has no inner group around the single character, but
								// it matches the same 'NEAR/' plus one or two characters as the
								// other methods.
								Matcher _matcherTop = _topPattern.matcher(nearBykeyword); 

								String _NEAR_X = "";
								if(_matcherTop.find()){
									_NEAR_X = _matcherTop.group();
								}
							
							
							
								//Generating generic query
								List<String> _genericQueries = new ArrayList<String>();
								for(int a=0; a<_splitedBeforeNearByKeywordArray.length; a++) {
									for(int b=0; b<_splitedAfterNearByKeywordArray.length; b++) {
									
										String _genericQuery = _splitedBeforeNearByKeywordArray[a] +" "+_NEAR_X+_splitedAfterNearByKeywordArray[b];
															
										_genericQueries.add(_genericQuery); //adding to list
									}
								}
							
							
								// Looping through generic query
								for(String _genericQuery: _genericQueries) {
								
									Pattern _pattern2 = Pattern.compile("\\bNEAR[^\\s]*\\b");
									Matcher _matcher2 = _pattern2.matcher(_genericQuery); 
								
									char _distance = '0';
								
									if(_matcher2.find()){
										String _nearX = _matcher2.group(0);
									
										_distance= _nearX.charAt(_nearX.length()-1);
									}
									
									String _searchText = _genericQuery.replaceAll("NEAR/[0-9]", ""); //removing NEAR/
									String[] _searchTexts = _searchText.split("[\\s]+"); //splitting on spaces
									String _leftWord = null; //for asterisk
									String _rightWord = null; //for asterisk
									if(_searchTexts[0].contains("*")) {
										_leftWord = _searchTexts[0].substring(0,_searchTexts[0].length()-1);
									}else
										_leftWord = _searchTexts[0];
									
									if(_searchTexts[1].contains("*")) {
										_rightWord = _searchTexts[1].substring(0,_searchTexts[1].length()-1);
									}else
										_rightWord = _searchTexts[1];
								
									String[] _reviewWords = highlightedReviewContent.split("\\s");
								
									List<Integer> _waterIndexs = new ArrayList<Integer>();
									List<Integer> _drinkIndexs = new ArrayList<Integer>();
								
									for(int j=0; j<_reviewWords.length; j++) {
										if(_reviewWords[j].contains(_rightWord)) { _waterIndexs.add(j);}
										if(_reviewWords[j].contains(_leftWord)){ _drinkIndexs.add(j);}
									}
								
									int _max = 0;
									if(_waterIndexs.size() > _drinkIndexs.size()) {
										_max = _waterIndexs.size();
									}else
										_max = _drinkIndexs.size();
								
									Map<Integer,String> _orderedMap = new HashMap<Integer,String>();
									for(int k=0; k<_max; k++) {
									
										Map<Integer,Integer> _coupleMap = new HashMap<Integer,Integer>();
										Integer _key =null;
										Integer _value=null;
										try {
											_key = _waterIndexs.get(k);
										}catch(IndexOutOfBoundsException e) {}
								
										try {
											_value = _drinkIndexs.get(k);
										}catch(IndexOutOfBoundsException e) {}
									
										if(_key!= null && _value!=null) {
											_coupleMap.put(_key, _value);
										
											String _v = String.valueOf(_key)+" "+String.valueOf(_value);
										
											_orderedMap.put(k, _v);
										}
								
									} //end for loop
								
									Set<String> uniqueIndexTohighlight = new HashSet<String>();
								
									for(Map.Entry<Integer, String> entry : _orderedMap.entrySet()) {

										String _value  = entry.getValue();
									
										String[] arr = _value.split("\\s");
										

											// Character.getNumericValue turns '3' into 3; a space
											// as last character gives -1, so no pair can qualify.
											int intDistance = Character.getNumericValue(_distance);

											int sub = Math.abs(Integer.valueOf(arr[0]) - Integer.valueOf(arr[1]));

											// both word indexes are kept when they lie within the NEAR/X distance
											if(sub <= intDistance) {
											
												uniqueIndexTohighlight.add(arr[0]);
												uniqueIndexTohighlight.add(arr[1]);	
											
											}
										} //end for loop

									Boolean nearByKeywordFound=null;
									if(uniqueIndexTohighlight.size()>0) {
										nearByKeywordFound=true;
									}else nearByKeywordFound=false;

									if(nearByKeywordFound) {

										String[] splitedGenericQuery = _genericQuery.split("\\bNEAR/[^\\s]*\\b");
										splitedGenericQuery[0] = splitedGenericQuery[0].trim();
										Pattern _patternForGeneric = Pattern.compile("\\b"+splitedGenericQuery[0]+"[^\\s]*\\b");
										Matcher _matcherForGeneric = _patternForGeneric.matcher(highlightedReviewContent);

				
										if(_matcherForGeneric.find()){

											// Type 3 helpers measure distance from the anchor's
											// left-term start offset.
											int nearBykeywordGenericStartIndex = _matcherForGeneric.start();

											for(int i=0; i<keywords.length; i++) {
											
												highlightedReviewContent = this.rule1Type3(nearBy, nearBykeywordGenericStartIndex, keywords, i, queryKeyword, highlightedReviewContent);								

												highlightedReviewContent = this.rule2Type3(nearBy, nearBykeywordGenericStartIndex, keywords, i, queryKeyword, highlightedReviewContent);															
										  
												highlightedReviewContent = this.rule3Type3(nearBy, nearBykeywordGenericStartIndex, keywords, i, queryKeyword, highlightedReviewContent);									
											
												highlightedReviewContent = this.rule4Type3(nearBy, nearBykeywordGenericStartIndex, keywords, i, queryKeyword, highlightedReviewContent);
										  
											highlightedReviewContent = this.rule5Type3(nearBykeyword, nearBy, nearBykeywordGenericStartIndex, keywords, i, queryKeyword, highlightedReviewContent);						  
											}

										} // end matcher generic 
									} //end if
								}// end all generic query
							
							} // end regex else if.
							
							} // end for NearBykeywords
						
					}//End Type 3
			
					reviewSitesContent.setHighlightedReviewContent(highlightedReviewContent);
				
					SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContent);
					
					// The text is written once per analysis row, after all its keywords have been
					// processed.
					this.namedParameterJdbcTemplate.update("UPDATE GHN_REVIEW_SITES_CONTENT SET HIGHLIGHTED_REVIEW_CONTENT=:highlightedReviewContent WHERE ID=:id",param);					

				} //end for KEYWORD 
			
			}catch(Exception e) {
				// As in hightlightKeywords, any exception ends the run; rows already written keep
				// their new text.
				System.err.println("worng keywords format unnecessary extra bracket or comma missing");
				e.printStackTrace();
				}
						
		
	}

	/**
	 * Multi-* keyword within nearBy words of the NEAR/ anchor's start offset: builds the [^\s]*
	 * pattern, measures range from the first match, records that match in GHN_QC_KEYWORD and wraps
	 * every match when range <= nearBy. Keywords with fewer than two stars or containing NEAR/ are
	 * returned unchanged.
	 */
	private String rule4Type3(int nearBy, int nearBykeywordStartIndex, String[] keywords, int i,QueryKeyword queryKeyword, String highlightedReviewContent) {
		if(StringUtils.countOccurrencesOf(keywords[i], "*")>1 && !keywords[i].contains("NEAR/")) {
											
		  String searchString="";
		  String matchPattern = keywords[i].replaceAll("\\*", "[^\\\\s]*");
		  matchPattern = "\\b"+matchPattern+"\\b";
		  String replaceWith="";
		  Pattern pattern5 = Pattern.compile(matchPattern);
		  Matcher mymatcher = pattern5.matcher(highlightedReviewContent);	
		  int range=0;
		  if(mymatcher.find()){
		    
			int keywordStartIndex = mymatcher.start();
			int start =0;
			int end = 0;
			
			// When keyword and anchor start at the same offset neither branch runs, start and end
			// stay 0, and the empty slice splits into one piece, giving range 1.
			if(nearBykeywordStartIndex > keywordStartIndex) {
				start = keywordStartIndex;
				end = nearBykeywordStartIndex;
			}else if((nearBykeywordStartIndex < keywordStartIndex)){
				start = nearBykeywordStartIndex;
				end = keywordStartIndex;
			}
			
			
			String subReview = highlightedReviewContent.substring(start, end);
			
			range = subReview.split("\\s").length;
			
			searchString = mymatcher.group(0).trim();
			if(queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith+"<span class='highlight-positive-polarity'>"+searchString+"</span>";
			}
			if(queryKeyword.getPolarity().contains("negative")) {
			  replaceWith = replaceWith+"<span class='highlight-negative-polarity'>"+searchString+"</span>";
			}
			if(queryKeyword.getPolarity().contains("neutral")) {
			  replaceWith = replaceWith+"<span class='highlight-neutral-polarity'>"+searchString+"</span>";
			}
			
			Map<String,Object> queryKeywordParam = new HashMap<String,Object>();
			queryKeywordParam.put("qcId", queryKeyword.getQcId());
			queryKeywordParam.put("keyword", searchString);
			
			// Only qcId and keyword are bound, matching the INSERT's two named parameters.
			this.namedParameterJdbcTemplate.update("INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",queryKeywordParam);
			
		  }
		  
			if(range<=nearBy)
			{
			  highlightedReviewContent=Pattern.compile(matchPattern).matcher(highlightedReviewContent).replaceAll(replaceWith);
			}
		} // END RULE -Multiple Stars at end
		return highlightedReviewContent;
	}

		/**
		 * NEAR/ keyword in Type 3 mode: expands the left and right alternatives, measures each
		 * combination's range between the first occurrence of its left term and the first match of
		 * nearBykeyword, and rebuilds the text with index-paired words inside the NEAR distance
		 * wrapped. The rebuilt text is kept only when range <= nearBy, and each combination works
		 * on the previous one's output.
		 */
		private String rule5Type3(String nearBykeyword, int nearBy, int nearBykeywordStartIndex, String[] keywords, int i,QueryKeyword queryKeyword, String highlightedReviewContent) {
		
		if(StringUtils.countOccurrencesOf(keywords[i], "NEAR/")==1) {
			String withoutBracket = keywords[i].replaceAll("[\\(\\)]", ""); //remove brackets

			String[] splitNearBy = withoutBracket.split("NEAR/(.)"); //remove near/X where X is any char included

			String beforeNearBy = splitNearBy[0];

			String afterNearBy = splitNearBy[1];

			String[] splitedBeforeNearByArray = beforeNearBy.split("\\|");
			String[] splitedAfterNearByArray = afterNearBy.split("\\|");
			
			//extracting the 'NEAR/X' token
			Pattern pattern5 = Pattern.compile("(NEAR/)(.){1,2}");
			Matcher matcher5 = pattern5.matcher(keywords[i]); 
			
			String NEAR_X = "";
			if(matcher5.find()){
				NEAR_X = matcher5.group();
			}
			
			//Generating generic query
			List<String> genericQueries = new ArrayList<String>();
			for(int a=0; a<splitedBeforeNearByArray.length; a++) {
				for(int b=0; b<splitedAfterNearByArray.length; b++) {
				
				String genericQuery = splitedBeforeNearByArray[a] +" "+NEAR_X+splitedAfterNearByArray[b];
										
				genericQueries.add(genericQuery); //adding to list
				
				}
			}
			
			
			// Looping through generic query
			for(String genericQuery: genericQueries) {
		  
				String _keywords = genericQuery;
				Pattern pattern1 = Pattern.compile("\\bNEAR[^\\s]*\\b");
				Matcher matcher = pattern1.matcher(_keywords); 
				
				char digit = '0';
				
				if(matcher.find()){
					String nearX = matcher.group(0);
					
					digit= nearX.charAt(nearX.length()-1);
				}
				
				int range =0;
				
				String  searchText = _keywords.replaceAll("NEAR/[0-9]", ""); //removing NEAR/
				String[] searchTexts = searchText.split("[\\s]+"); //splitting on spaces
				
				
				int startIndexOfKeyword = 0;
				Pattern pattern3 = Pattern.compile("\\b"+searchTexts[0]+"[^\\s]*\\b");
				Matcher matcher3 = pattern3.matcher(highlightedReviewContent);
				if(matcher3.find()) {
					startIndexOfKeyword = matcher3.start();
				}
				
				
				
				int startIndexOfNearByKeyword = 0;
				// nearBykeyword is the full NEAR/ expression and is used here as a regex, so its
				// parentheses act as groups and | as alternation.
				Pattern pattern4 = Pattern.compile("\\b"+nearBykeyword+"\\b");
				Matcher matcher4 = pattern4.matcher(highlightedReviewContent);
				if(matcher4.find()) {
					startIndexOfNearByKeyword = matcher4.start();
				}
				
				
				
				int start =0;
				int end = 0;
				
				
				if(startIndexOfNearByKeyword > startIndexOfKeyword) {
					start = startIndexOfKeyword;
					end = startIndexOfNearByKeyword;
				}else if((startIndexOfNearByKeyword < startIndexOfKeyword)){
					start = startIndexOfNearByKeyword;
					end = startIndexOfKeyword;
				}
				
				
				String subReview = highlightedReviewContent.substring(start, end);
				
				range = subReview.split("\\s").length;
				
				String leftWord = null;
				String rightWord = null;
				if(searchTexts[0].contains("*")) {
					leftWord = searchTexts[0].substring(0,searchTexts[0].length()-1);
				}else
					leftWord = searchTexts[0];
				
				if(searchTexts[1].contains("*")) {
					rightWord = searchTexts[1].substring(0,searchTexts[1].length()-1);
				}else
					rightWord = searchTexts[1];
			
				String[] reviewWords = highlightedReviewContent.split("\\s");
				
				List<Integer> waterIndexs = new ArrayList<Integer>();
				List<Integer> drinkIndexs = new ArrayList<Integer>();
				
				for(int j=0; j<reviewWords.length; j++) {
					if(reviewWords[j].contains(rightWord)) { waterIndexs.add(j);}
					if(reviewWords[j].contains(leftWord)){ drinkIndexs.add(j);}
				}
				
				int max = 0;
				if(waterIndexs.size() > drinkIndexs.size()) {
					max = waterIndexs.size();
				}else
					max = drinkIndexs.size();
				
				Map<Integer,String> orderedMap = new HashMap<Integer,String>();
				for(int k=0; k<max; k++) {
					
					Map<Integer,Integer> coupleMap = new HashMap<Integer,Integer>();
					Integer key =null;
					Integer value=null;
					try {
						key = waterIndexs.get(k);
					}catch(IndexOutOfBoundsException e) {}
				
					try {
						value = drinkIndexs.get(k);
					}catch(IndexOutOfBoundsException e) {}
					
					if(key!= null && value!=null) {
						coupleMap.put(key, value);
					
						String v = String.valueOf(key)+" "+String.valueOf(value);
						
						orderedMap.put(k, v);
					}
				} //end for loop
				
				Set<String> uniqueIndexTohighlight = new HashSet<String>();
				
				for(Map.Entry<Integer, String> entry : orderedMap.entrySet()) {

					String value  = entry.getValue();
					
					String[] arr = value.split("\\s");
					
					
						// A digit such as '3' becomes 3; a space as the last character gives -1,
						// and then no pair qualifies.
						int intDistance = Character.getNumericValue(digit);

						int sub = Math.abs(Integer.valueOf(arr[0]) - Integer.valueOf(arr[1]));

						// both word indexes are kept when they lie within the NEAR/X distance
						if(sub<=intDistance) {
						
							uniqueIndexTohighlight.add(arr[0]);
							uniqueIndexTohighlight.add(arr[1]);	
						
						}
					} //end for loop
			
					for(String index: uniqueIndexTohighlight) {

						String replaceWith = "";
						
						if(queryKeyword.getPolarity().contains("positive")) {
							replaceWith = replaceWith+"<span class='highlight-positive-polarity'>"+reviewWords[Integer.valueOf(index)]+"</span>";
						}
						if(queryKeyword.getPolarity().contains("negative")) {
						  replaceWith = replaceWith+"<span class='highlight-negative-polarity'>"+reviewWords[Integer.valueOf(index)]+"</span>";
						}
						if(queryKeyword.getPolarity().contains("neutral")) {
						  replaceWith = replaceWith+"<span class='highlight-neutral-polarity'>"+reviewWords[Integer.valueOf(index)]+"</span>";
						}
					
						reviewWords[Integer.valueOf(index)] = replaceWith ;
			
					}
					
					
					String highlitedReview = "";
					for(int k=0; k<reviewWords.length; k++) {
						highlitedReview = highlitedReview+reviewWords[k]+" ";
					}
					
					if(range<=nearBy)
					{
						highlightedReviewContent = highlitedReview;
					}

	  }
	}
		return highlightedReviewContent;
	}
		
	/**
	 * Single-* keyword in Type 3 mode: drops the keyword's first and last characters, matches
	 * words starting with the rest, records the first match, and wraps the matches when that first
	 * match lies within nearBy words of the anchor's start.
	 */
	private String rule3Type3(int nearBy, int nearBykeywordStartIndex, String[] keywords, int i,QueryKeyword queryKeyword, String highlightedReviewContent) {
	
			if(StringUtils.countOccurrencesOf(keywords[i], "*")==1 && !keywords[i].contains("NEAR/")) {
				
				  String searchString= keywords[i].substring(1,keywords[i].length()-1);
				  
				  String matchPattern = "\\b"+searchString+"[^\\s]*\\b";
				  
				  String replaceWith="";
				  Pattern pattern1 = Pattern.compile(matchPattern);
				  Matcher mymatcher = pattern1.matcher(highlightedReviewContent);

				  int range=0;
				  if(mymatcher.find()){
				    
					int keywordStartIndex = mymatcher.start();
					int start =0;
					int end = 0;
						
					if(nearBykeywordStartIndex > keywordStartIndex) {
						start = keywordStartIndex;
						end = nearBykeywordStartIndex;
					}else if((nearBykeywordStartIndex < keywordStartIndex)){
						start = nearBykeywordStartIndex;
						end = keywordStartIndex;
					}
						
						
					String subReview = highlightedReviewContent.substring(start, end);
						
					range = subReview.split("\\s").length;
					
					searchString = mymatcher.group(0);
					
					if(queryKeyword.getPolarity().contains("positive")) {
						replaceWith = replaceWith+"<span class='highlight-positive-polarity'>"+searchString+"</span>";
					}
					if(queryKeyword.getPolarity().contains("negative")) {
					  replaceWith = replaceWith+"<span class='highlight-negative-polarity'>"+searchString+"</span>";
					}
					if(queryKeyword.getPolarity().contains("neutral")) {
					  replaceWith = replaceWith+"<span class='highlight-neutral-polarity'>"+searchString+"</span>";
					}
					
					Map<String,Object> queryKeywordParam = new HashMap<String,Object>();
					queryKeywordParam.put("qcId", queryKeyword.getQcId());
					queryKeywordParam.put("keyword", searchString);
					
					this.namedParameterJdbcTemplate.update("INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",queryKeywordParam);
					
				  }
				  
				  
				  Pattern pattern2 = Pattern.compile(matchPattern);
					
					if(range<=nearBy)
					{
					  highlightedReviewContent=pattern2.matcher(highlightedReviewContent).replaceAll(replaceWith);
					}
				  
			}
			return highlightedReviewContent;
		}

	/**
	 * Quoted keyword measured against the NEAR/ anchor's start offset: the quotes are stripped,
	 * the text is matched case-sensitively from a word start, recorded once if found, and every
	 * match is wrapped when range <= nearBy.
	 */
	private String rule2Type3(int nearBy, int nearBykeywordGenericStartIndex, String[] keywords, int i,
			QueryKeyword queryKeyword, String highlightedReviewContent) {
		// RULE-2:- Single keyword NEAR Single keyword where keyword is surrounded by double quotes
		// E.g : "air" NEAR/ "conditioner"
		if (keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) {
			String searchString = keywords[i].substring(1, keywords[i].length() - 1);
			String matchPattern = "\\b" + searchString;
			String replaceWith = "";
			if (queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString + "</span>";
			}
			if (queryKeyword.getPolarity().contains("negative")) {
				replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString + "</span>";
			}
			if (queryKeyword.getPolarity().contains("neutral")) {
				replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
			}
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
			int range = 0;
			if (mymatcher.find()) {
				int keywordStartIndex = mymatcher.start();
				int start = 0, end = 0;
				// With a plain else, equal offsets take this branch and give the empty slice, so
				// range is 1.
				if (nearBykeywordGenericStartIndex > keywordStartIndex) {
					start = keywordStartIndex;
					end = nearBykeywordGenericStartIndex;
				} else {
					start = nearBykeywordGenericStartIndex;
					end = keywordStartIndex;
				}
				String subReview = highlightedReviewContent.substring(start, end);
				range = subReview.split("\\s").length;

				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			if (range <= nearBy) {
				highlightedReviewContent = Pattern.compile(matchPattern)
						.matcher(highlightedReviewContent)
						.replaceAll(replaceWith);
			}
		}
		return highlightedReviewContent;
	}

	/**
	 * Fixed keyword (unquoted, no *, no NEAR/) matched case-insensitively as a whole word,
	 * recorded once when found, and wrapped only within nearBy words of the anchor's start.
	 */
	private String rule1Type3(int nearBy, int nearBykeywordGenericStartIndex, String[] keywords, int i,
			QueryKeyword queryKeyword, String highlightedReviewContent) {
		// RULE-1:- Single keyword NEAR Single keyword
		if (!(keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) && !keywords[i].contains("*") && !keywords[i].contains("NEAR/")) {
			String replaceWith = "";
			if (queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + keywords[i] + "</span>";
			}
			if (queryKeyword.getPolarity().contains("negative")) {
				replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + keywords[i] + "</span>";
			}
			if (queryKeyword.getPolarity().contains("neutral")) {
				replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + keywords[i] + "</span>";
			}
			String matchString = "\\b" + keywords[i] + "\\b";
			Matcher mymatcher = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE).matcher(highlightedReviewContent);
			int range = 0;
			if (mymatcher.find()) {
				int keywordStartIndex = mymatcher.start();
				int start = 0, end = 0;
				if (nearBykeywordGenericStartIndex > keywordStartIndex) {
					start = keywordStartIndex;
					end = nearBykeywordGenericStartIndex;
				} else {
					start = nearBykeywordGenericStartIndex;
					end = keywordStartIndex;
				}
				String subReview = highlightedReviewContent.substring(start, end);
				// Example: anchor start 4 and keyword start 20 in 'the staff were very friendly'
				// give the slice 'staff were very ', which splits into 3 pieces.
				range = subReview.split("\\s").length;

				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", keywords[i]);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			if (range <= nearBy) {
				highlightedReviewContent = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE)
						.matcher(highlightedReviewContent)
						.replaceAll(replaceWith);
			}
		}
		return highlightedReviewContent;
	}

	/**
	 * Plain-mode fixed keyword: recorded in GHN_QC_KEYWORD when it occurs, and every
	 * case-insensitive whole-word occurrence is wrapped with no distance limit.
	 */
	private String rule1Type1(String[] keywords, int i, QueryKeyword queryKeyword, String highlightedReviewContent) {
		// RULE-1:- Single keyword NEAR Single keyword
		if (!(keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) && !keywords[i].contains("*")
				&& !keywords[i].contains("NEAR/")) {
			String replaceWith = "";
			if (queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + keywords[i] + "</span>";
			}
			if (queryKeyword.getPolarity().contains("negative")) {
				replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + keywords[i] + "</span>";
			}
			if (queryKeyword.getPolarity().contains("neutral")) {
				replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + keywords[i] + "</span>";
			}
			String matchString = "\\b" + keywords[i] + "\\b";
			Matcher mymatcher = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE).matcher(highlightedReviewContent);
			if (mymatcher.find()) {
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", keywords[i]);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			highlightedReviewContent = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE)
					.matcher(highlightedReviewContent)
					.replaceAll(replaceWith);
		}
		return highlightedReviewContent;
	}

	/**
	 * Fixed keyword near a plain anchor: range is measured between the keyword's first
	 * case-insensitive match and the anchor's end offset, and wrapping happens only when range <=
	 * nearBy.
	 */
	private String rule1Type2(int nearBy, int nearBykeywordEndIndex, String[] keywords, int i, QueryKeyword queryKeyword,
			String highlightedReviewContent) {
		// RULE-1:- Single keyword NEAR Single keyword
		if (!(keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) && !keywords[i].contains("*") && !keywords[i].contains("NEAR/")) {
			String replaceWith = "";
			if (queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + keywords[i] + "</span>";
			}
			if (queryKeyword.getPolarity().contains("negative")) {
				replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + keywords[i] + "</span>";
			}
			if (queryKeyword.getPolarity().contains("neutral")) {
				replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + keywords[i] + "</span>";
			}
			String matchString = "\\b" + keywords[i] + "\\b";
			Matcher mymatcher = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE).matcher(highlightedReviewContent);
			int range = 0;
			if (mymatcher.find()) {
				int keywordStartIndex = mymatcher.start();
				int start = 0, end = 0;
				if (nearBykeywordEndIndex > keywordStartIndex) {
					start = keywordStartIndex;
					end = nearBykeywordEndIndex;
				} else {
					start = nearBykeywordEndIndex;
					end = keywordStartIndex;
				}
				String subReview = highlightedReviewContent.substring(start, end);
				range = subReview.split("\\s").length;
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", keywords[i]);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			if (range <= nearBy) {
				highlightedReviewContent = Pattern.compile(matchString, Pattern.CASE_INSENSITIVE)
						.matcher(highlightedReviewContent)
						.replaceAll(replaceWith);
			}
		}
		return highlightedReviewContent;
	}

	/**
	 * Quoted keyword in plain mode: quotes removed, case-sensitive prefix match at a word start,
	 * recorded once, every match wrapped with no distance limit.
	 */
	private String rule2type1(String[] keywords, int i, QueryKeyword queryKeyword, String highlightedReviewContent) {
		// RULE-2:- Single keyword NEAR Single keyword where keyword is surrounded by double quotes
		if (keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) {
			String searchString = keywords[i].substring(1, keywords[i].length() - 1);
			String matchPattern = "\\b" + searchString;
			String replaceWith = "";
			if (queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString + "</span>";
			}
			if (queryKeyword.getPolarity().contains("negative")) {
				replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString + "</span>";
			}
			if (queryKeyword.getPolarity().contains("neutral")) {
				replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
			}
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
			if (mymatcher.find()) {
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			highlightedReviewContent = Pattern.compile(matchPattern)
					.matcher(highlightedReviewContent)
					.replaceAll(replaceWith);
		}
		return highlightedReviewContent;
	}

	/**
	 * Quoted keyword near a plain anchor, measured from the anchor's end offset and wrapped only
	 * when range <= nearBy.
	 */
	private String rule2Type2(int nearBy, int nearBykeywordEndIndex, String[] keywords, int i, QueryKeyword queryKeyword,
			String highlightedReviewContent) {
		// RULE-2:- Single keyword NEAR Single keyword where keyword is surrounded by double quotes
		if (keywords[i].startsWith("\"") && keywords[i].endsWith("\"")) {
			String searchString = keywords[i].substring(1, keywords[i].length() - 1);
			String matchPattern = "\\b" + searchString;
			String replaceWith = "";
			if (queryKeyword.getPolarity().contains("positive")) {
				replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString + "</span>";
			}
			if (queryKeyword.getPolarity().contains("negative")) {
				replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString + "</span>";
			}
			if (queryKeyword.getPolarity().contains("neutral")) {
				replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
			}
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
			int range = 0;
			if (mymatcher.find()) {
				int keywordStartIndex = mymatcher.start();
				int start = 0, end = 0;
				if (nearBykeywordEndIndex > keywordStartIndex) {
					start = keywordStartIndex;
					end = nearBykeywordEndIndex;
				} else {
					start = nearBykeywordEndIndex;
					end = keywordStartIndex;
				}
				String subReview = highlightedReviewContent.substring(start, end);
				range = subReview.split("\\s").length;
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			if (range <= nearBy) {
				highlightedReviewContent = Pattern.compile(matchPattern)
						.matcher(highlightedReviewContent)
						.replaceAll(replaceWith);
			}
		}
		return highlightedReviewContent;
	}

	/**
	 * Single-* keyword in plain mode: the keyword's first and last characters are removed and
	 * words starting with the rest are matched; the first matched word is recorded and used inside
	 * the span, with no distance limit.
	 */
	private String rule3Type1(String[] keywords, int i, QueryKeyword queryKeyword, String highlightedReviewContent) {
		// RULE-3:- Single keyword NEAR Single keyword where keyword is with single asterisk (*)
		if (StringUtils.countOccurrencesOf(keywords[i], "*") == 1 && !keywords[i].contains("NEAR/")) {
			String searchString = keywords[i].substring(1, keywords[i].length() - 1);

			String matchPattern = "\\b" + searchString + "[^\\s]*\\b";
			String replaceWith = "";
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);

			// Without a match, replaceWith stays empty, but the pattern then has nothing to
			// replace, so the text is returned unchanged.
			if (mymatcher.find()) {
				searchString = mymatcher.group(0);
				if (queryKeyword.getPolarity().contains("positive")) {
					replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString + "</span>";
				}
				if (queryKeyword.getPolarity().contains("negative")) {
					replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString + "</span>";
				}
				if (queryKeyword.getPolarity().contains("neutral")) {
					replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
				}
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			Pattern mypattern2 = Pattern.compile(matchPattern);
			highlightedReviewContent = mypattern2.matcher(highlightedReviewContent).replaceAll(replaceWith);
		}
		return highlightedReviewContent;
	}

	/**
	 * Single-* keyword near a plain anchor, wrapped only when the first match lies within nearBy
	 * words of the anchor's end.
	 */
	private String rule3Type2(int nearBy, int nearBykeywordEndIndex, String[] keywords, int i, QueryKeyword queryKeyword,
			String highlightedReviewContent) {
		// RULE-3:- Single keyword NEAR Single keyword where keyword is with single asterisk (*)
		if (StringUtils.countOccurrencesOf(keywords[i], "*") == 1 && !keywords[i].contains("NEAR/")) {
			String searchString = keywords[i].substring(1, keywords[i].length() - 1);
			String matchPattern = "\\b" + searchString + "[^\\s]*\\b";
			String replaceWith = "";
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
			int range = 0;
			if (mymatcher.find()) {
				int keywordStartIndex = mymatcher.start();
				int start = 0, end = 0;
				if (nearBykeywordEndIndex > keywordStartIndex) {
					start = keywordStartIndex;
					end = nearBykeywordEndIndex;
				} else {
					start = nearBykeywordEndIndex;
					end = keywordStartIndex;
				}
				String subReview = highlightedReviewContent.substring(start, end);
				range = subReview.split("\\s").length;
				searchString = mymatcher.group(0);
				if (queryKeyword.getPolarity().contains("positive")) {
					replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString + "</span>";
				}
				if (queryKeyword.getPolarity().contains("negative")) {
					replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString + "</span>";
				}
				if (queryKeyword.getPolarity().contains("neutral")) {
					replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString + "</span>";
				}
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			Pattern mypattern2 = Pattern.compile(matchPattern);
			if (range <= nearBy) {
				highlightedReviewContent = mypattern2.matcher(highlightedReviewContent).replaceAll(replaceWith);
			}
		}
		return highlightedReviewContent;
	}

	/**
	 * Multi-* keyword in plain mode: the first match is recorded and every match is wrapped, with
	 * no distance check.
	 */
	private String rule4Type1(String[] keywords, int i, QueryKeyword queryKeyword, String highlightedReviewContent) {
		// RULE-4:- Keyword with multiple asterisks (*), each matching any run of non-space characters
		if (StringUtils.countOccurrencesOf(keywords[i], "*") > 1 && !keywords[i].contains("NEAR/")) {
			String searchString = "";
			// Example: '*tast*' becomes \b[^\s]*tast[^\s]*\b, matching both 'tasty' and
			// 'distasteful'.
			String matchPattern = keywords[i].replaceAll("\\*", "[^\\\\s]*");
			matchPattern = "\\b" + matchPattern + "\\b";
			String replaceWith = "";
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
			if (mymatcher.find()) {
				searchString = mymatcher.group(0).trim();

				if (queryKeyword.getPolarity().contains("positive")) {
					replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString
							+ "</span>";
				}
				if (queryKeyword.getPolarity().contains("negative")) {
					replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString
							+ "</span>";
				}
				if (queryKeyword.getPolarity().contains("neutral")) {
					replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString
							+ "</span>";
				}
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			highlightedReviewContent = Pattern.compile(matchPattern).matcher(highlightedReviewContent)
					.replaceAll(replaceWith);
		}
		return highlightedReviewContent;
	}

	/**
	 * Multi-* keyword near a plain anchor; range is taken from the first match and the anchor's
	 * end offset.
	 */
	private String rule4Type2(int nearBy, int nearBykeywordEndIndex, String[] keywords, int i, QueryKeyword queryKeyword,
			String highlightedReviewContent) {
		// RULE-4:- Keyword with multiple asterisks (*), highlighted only within nearBy words
		if (StringUtils.countOccurrencesOf(keywords[i], "*") > 1 && !keywords[i].contains("NEAR/")) {
			String searchString = "";
			String matchPattern = keywords[i].replaceAll("\\*", "[^\\\\s]*");
			matchPattern = "\\b" + matchPattern + "\\b";
			String replaceWith = "";
			Matcher mymatcher = Pattern.compile(matchPattern).matcher(highlightedReviewContent);
			int range = 0;
			if (mymatcher.find()) {
				int keywordStartIndex = mymatcher.start();
				int start = 0, end = 0;
				if (nearBykeywordEndIndex > keywordStartIndex) {
					start = keywordStartIndex;
					end = nearBykeywordEndIndex;
				} else {
					start = nearBykeywordEndIndex;
					end = keywordStartIndex;
				}
				String subReview = highlightedReviewContent.substring(start, end);
				range = subReview.split("\\s").length;
				searchString = mymatcher.group(0).trim();

				if (queryKeyword.getPolarity().contains("positive")) {
					replaceWith = replaceWith + "<span class='highlight-positive-polarity'>" + searchString
							+ "</span>";
				}
				if (queryKeyword.getPolarity().contains("negative")) {
					replaceWith = replaceWith + "<span class='highlight-negative-polarity'>" + searchString
							+ "</span>";
				}
				if (queryKeyword.getPolarity().contains("neutral")) {
					replaceWith = replaceWith + "<span class='highlight-neutral-polarity'>" + searchString
							+ "</span>";
				}
				Map<String, Object> queryKeywordParam = new HashMap<>();
				queryKeywordParam.put("qcId", queryKeyword.getQcId());
				queryKeywordParam.put("keyword", searchString);
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KEYWORD (QC_ID,KEYWORD) VALUES(:qcId,:keyword)",
						queryKeywordParam);
			}
			if (range <= nearBy) {
				highlightedReviewContent = Pattern.compile(matchPattern).matcher(highlightedReviewContent)
						.replaceAll(replaceWith);
			}
		}
		return highlightedReviewContent;
	}
	
	
	/**
	 * NEAR/ keyword in plain mode: for every left and right combination the words are index-paired
	 * and any pair inside the NEAR distance is wrapped, with no anchor or nearBy limit; each
	 * combination starts from the text produced by the previous one.
	 */
	private String rule5Type1(String[] keywordsArray, int i, QueryKeyword queryKeyword,
			String reviewContent) {

		if (StringUtils.countOccurrencesOf(keywordsArray[i], "NEAR/") == 1) {

			// Removing brackets "(" and ")" around words
			String temp1 = keywordsArray[i].replaceAll("[()]", "");

			// Splitting the array of keywords around the NEAR word e.g "NEAR/3
			// " or "NEAR/x" where x can be any number
			String[] temp2 = temp1.split("NEAR/(.)");

			// Storing all java strings before NEAR word e.g "martinis|martini"
			String temp3 = temp2[0];

			// Storing all java strings after NEAR word e.g "waitress|waitor"
			String temp4 = temp2[1];

			// Storing a java string e.g "martinis", "martini" in temp5 []
			String[] temp5 = temp3.split("\\|");

			// Storing a java string e.g "waitress", "waitor" in temp6 []
			String[] temp6 = temp4.split("\\|");

			// Storing in NEAR_X for example NEAR/3
			java.util.regex.Matcher m = Pattern.compile("(NEAR/)((.){1,2})").matcher(keywordsArray[i]);
			String NEAR_X = "";
			if (m.find()) {
				NEAR_X = m.group();
			}
			// genericQuery is list of queries which are classified by NEAR
			// operator
			List<String> genericQuery = new ArrayList<String>();

			// Creating NEAR operator class queries e.g For NEAR/x operator ",
			// the query becomes martinis NEAR/x waitress, martinis NEAR/x
			// waitor, , martini NEAR/x waitress, martini NEAR/x waitor,
			for (int j = 0; j < temp5.length; j++) {
				for (int k = 0; k < temp6.length; k++) {
					String query = temp5[j] + " " + NEAR_X + temp6[k];
					genericQuery.add(query);
				}
			}

			for (String query : genericQuery) {

				// For example "martinis NEAR/x waitress"
				String nearQuery = query;

				// Selecting NEAR/x from martinis NEAR/x waitress
				Matcher mNear = Pattern.compile("\\bNEAR[^\\s]*\\b").matcher(nearQuery);
				char x = '0';
				if (mNear.find()) {
					String nearMatch = mNear.group(0);
					x = nearMatch.charAt(nearMatch.length() - 1);
				}

				// The remaining text is split on runs of whitespace, so the spaces left around the
				// removed NEAR token do not create empty terms.
				String nearQueryWithoutNear = nearQuery.replaceAll("NEAR/[0-9]", "");
				String nearTermsWithStarCharacter[] = nearQueryWithoutNear.split("[\\s]+");

				String drink = null;
				String water = null;

				// For removing asterisk from the keyword
				if (nearTermsWithStarCharacter[0].contains("*")) {
					drink = nearTermsWithStarCharacter[0].substring(0, nearTermsWithStarCharacter[0].length() - 1);
				} else {
					drink = nearTermsWithStarCharacter[0];
				}

				if (nearTermsWithStarCharacter[1].contains("*")) {
					water = nearTermsWithStarCharacter[1].substring(0, nearTermsWithStarCharacter[1].length() - 1);
				} else {
					water = nearTermsWithStarCharacter[1];
				}

				// For splitting the comment content on whitespace between
				// different java strings, each java string separable
				String[] cmtArr = reviewContent.split("\\s");

				// Find indexes of all drink and water occurrence
				List<Integer> waterIndexs = new ArrayList<>();
				List<Integer> drinkIndexs = new ArrayList<>();

				for (int index = 0; index < cmtArr.length; index++) {

					if (cmtArr[index].contains(water)) {
						waterIndexs.add(index);
					}
					if (cmtArr[index].contains(drink)) {
						drinkIndexs.add(index);
					}

				}
				int max = 0;
				// Calculating the larger size of the water and drink lists
				if (waterIndexs.size() > drinkIndexs.size()) {
					max = waterIndexs.size();
				} else {
					max = drinkIndexs.size();
				}

				// Initializing a hashMap
				Map<Integer, String> couple = new HashMap<>();

				// Pairing the water and drink indexes at the same list position.
				// For example, if waterIndex = [5] and drinkIndex = [6,8], then
				// couple will contain only the value 5 6
				for (int index = 0; index < max; index++) {
					Map<Integer, Integer> subMap = new HashMap<>();
					Integer w = null;
					Integer d = null;
					try {
						w = waterIndexs.get(index);
					} catch (IndexOutOfBoundsException e) {
						// ignoring exception
					}
					try {
						d = drinkIndexs.get(index);
					} catch (IndexOutOfBoundsException e1) {
						// ignoring exception
					}
					if (w != null && d != null) {
						subMap.put(w, d);
						String value = String.valueOf(w) + " " + String.valueOf(d);
						couple.put(index, value);
					}
				}

				Set<String> indexesToHighlight = new HashSet<>();

				// Checking for near based query. for instance, if couple
				// contains 5 7, the distance between 5 and 7 is 2 and must be
				// at most the x value of NEAR/x
				for (Map.Entry<Integer, String> entry : couple.entrySet()) {

					String cp = entry.getValue();
					String[] couples = cp.split("\\s");
					int xValue = Character.getNumericValue(x);
					int diff = Math.abs(Integer.valueOf(couples[0]) - Integer.valueOf(couples[1]));
					if (diff <= xValue) {
						indexesToHighlight.add(couples[0]);
						indexesToHighlight.add(couples[1]);
					}

				}

				for (String index : indexesToHighlight) {

					String positiveTemp = "";
					if (queryKeyword.getPolarity().contains("positive")) {
						positiveTemp = positiveTemp + "<span class='highlight-positive-polarity'>"
								+ cmtArr[Integer.valueOf(index)] + "</span>";
					}
					if (queryKeyword.getPolarity().contains("negative")) {
						positiveTemp = positiveTemp + "<span class='highlight-negative-polarity'>"
								+ cmtArr[Integer.valueOf(index)] + "</span>";
					}
					if (queryKeyword.getPolarity().contains("neutral")) {
						positiveTemp = positiveTemp + "<span class='highlight-neutral-polarity'>"
								+ cmtArr[Integer.valueOf(index)] + "</span>";
					}
					cmtArr[Integer.valueOf(index)] = positiveTemp;
				}

				// Preparing html content to highlight with CSS class
				String highlightedReview = "";
				for (int j = 0; j < cmtArr.length; j++) {
					highlightedReview = highlightedReview + cmtArr[j] + " ";
				}
				// The rebuilt text becomes the input of the next combination.
				reviewContent = highlightedReview;
			}

		}
		return reviewContent;
	}
	
	/**
	 * NEAR/ keyword near a plain anchor: works like rule5Type1, but each combination's rebuilt
	 * text is kept only if the word count between the first occurrence of its left term and the
	 * first whole-word match of altNearByQuery is at most altNearByLimit.
	 */
	private String rule5Type2(String altNearByQuery,int altNearByLimit,int keywordIndexForNear,String[] keywordsArray, int i, QueryKeyword queryKeyword,
			String reviewContent) {
		
		if (StringUtils.countOccurrencesOf(keywordsArray[i], "NEAR/") == 1) {

			// Removing brackets "(" and ")" around words
			String temp1 = keywordsArray[i].replaceAll("[()]", "");

			// Splitting the array of keywordsArray around the NEAR word e.g "NEAR/3
			// " or "NEAR/x" where x can be any number
			String[] temp2 = temp1.split("NEAR/(.)");

			// Storing all java strings before NEAR word e.g "martinis|martini"
			String temp3 = temp2[0];

			// Storing all java strings after NEAR word e.g "waitress|waitor"
			String temp4 = temp2[1];

			// Storing a java string e.g "martinis", "martini" in temp5 []
			String[] temp5 = temp3.split("\\|");

			// Storing a java string e.g "waitress", "waitor" in temp6 []
			String[] temp6 = temp4.split("\\|");

			// Storing in NEAR_X for example NEAR/3
			java.util.regex.Matcher m = Pattern.compile("(NEAR/)((.){1,2})").matcher(keywordsArray[i]);
			String NEAR_X = "";
			if (m.find()) {
				NEAR_X = m.group();
			}
			// genericQuery is list of queries which are classified by NEAR
			// operator
			List<String> genericQuery = new ArrayList<String>();

			// Creating NEAR operator class queries e.g For NEAR/x operator ",
			// the query becomes martinis NEAR/x waitress, martinis NEAR/x
			// waitor, , martini NEAR/x waitress, martini NEAR/x waitor,
			for (int j = 0; j < temp5.length; j++) {
				for (int k = 0; k < temp6.length; k++) {
					String query = temp5[j] + " " + NEAR_X + temp6[k];
					genericQuery.add(query);
				}
			}

			for (String query : genericQuery) {

				// For example "martinis NEAR/x waitress"
				String nearQuery = query;

				// Selecting NEAR/x from martinis NEAR/x waitress
				Matcher mNear = Pattern.compile("\\bNEAR[^\\s]*\\b").matcher(nearQuery);
				char x = '0';
				// proximityInProductUI receives that word count further down.
				int proximityInProductUI = 0;
				if (mNear.find()) {
					String nearMatch = mNear.group(0);
					x = nearMatch.charAt(nearMatch.length() - 1);
				}

				String nearQueryWithoutNear = nearQuery.replaceAll("NEAR/[0-9]", "");
				String nearTermsWithStarCharacter[] = nearQueryWithoutNear.split("[\\s]+");

				String drink = null;
				String water = null;

				int mainKeywordIndex = 0;
				Matcher mainKeywordMatcher = Pattern
						.compile("\\b" + nearTermsWithStarCharacter[0] + "[^\\s]*\\b").matcher(reviewContent);
				if (mainKeywordMatcher.find()) {
					mainKeywordIndex = mainKeywordMatcher.start();
				}

				int nearByKeywordIndex = 0;
				Matcher nearByKeywordMatcher = Pattern.compile("\\b" + altNearByQuery + "\\b").matcher(reviewContent);
				if (nearByKeywordMatcher.find()) {
					nearByKeywordIndex = nearByKeywordMatcher.start();
				}

				int startIndex = 0;
				int endIndex = 0;

				if (nearByKeywordIndex > mainKeywordIndex) {
					startIndex = mainKeywordIndex;
					endIndex = nearByKeywordIndex;
				} else {

					startIndex = nearByKeywordIndex;
					endIndex = mainKeywordIndex;
				}

				// Number of words between the main keyword and the near-by keyword
				String substring = reviewContent.substring(startIndex, endIndex);
				String[] substringArr = substring.split("\\s");
				proximityInProductUI = substringArr.length;

				// For removing asterisk from the keyword
				if (nearTermsWithStarCharacter[0].contains("*")) {
					drink = nearTermsWithStarCharacter[0].substring(0, nearTermsWithStarCharacter[0].length() - 1);
				} else {
					drink = nearTermsWithStarCharacter[0];
				}

				if (nearTermsWithStarCharacter[1].contains("*")) {
					water = nearTermsWithStarCharacter[1].substring(0, nearTermsWithStarCharacter[1].length() - 1);
				} else {
					water = nearTermsWithStarCharacter[1];
				}

				// For splitting the comment content on whitespace between
				// different java strings, each java string separable
				String[] cmtArr = reviewContent.split("\\s");

				// Find indexes of all drink and water occurrence
				List<Integer> waterIndexs = new ArrayList<>();
				List<Integer> drinkIndexs = new ArrayList<>();

				for (int index = 0; index < cmtArr.length; index++) {

					if (cmtArr[index].contains(water)) {
						waterIndexs.add(index);
					}
					if (cmtArr[index].contains(drink)) {
						drinkIndexs.add(index);
					}

				}
				int max = 0;
				// Calculating the larger size of the water and drink lists
				if (waterIndexs.size() > drinkIndexs.size()) {
					max = waterIndexs.size();
				} else {
					max = drinkIndexs.size();
				}

				// Initializing a hashMap
				Map<Integer, String> couple = new HashMap<>();

				// Pairing the water and drink indexes at the same list position.
				// For example, if waterIndex = [5] and drinkIndex = [6,8], then
				// couple will contain only the value 5 6
				for (int index = 0; index < max; index++) {
					Map<Integer, Integer> subMap = new HashMap<>();
					Integer w = null;
					Integer d = null;
					try {
						w = waterIndexs.get(index);
					} catch (IndexOutOfBoundsException e) {
						// ignoring exception
					}
					try {
						d = drinkIndexs.get(index);
					} catch (IndexOutOfBoundsException e1) {
						// ignoring exception
					}
					if (w != null && d != null) {
						subMap.put(w, d);
						String value = String.valueOf(w) + " " + String.valueOf(d);
						couple.put(index, value);
					}
				}

				Set<String> indexesToHighlight = new HashSet<>();

				// Checking for near based query. for instance, if couple
				// contains 5 7, the distance between 5 and 7 is 2 and must be
				// at most the x value of NEAR/x
				for (Map.Entry<Integer, String> entry : couple.entrySet()) {

					String cp = entry.getValue();
					String[] couples = cp.split("\\s");
					int xValue = Character.getNumericValue(x);
					int diff = Math.abs(Integer.valueOf(couples[0]) - Integer.valueOf(couples[1]));
					if (diff <= xValue) {
						indexesToHighlight.add(couples[0]);
						indexesToHighlight.add(couples[1]);
					}

				}

				for (String index : indexesToHighlight) {

					String positiveTemp = "";
					if (queryKeyword.getPolarity().contains("positive")) {
						positiveTemp = positiveTemp + "<span class='highlight-positive-polarity'>"
								+ cmtArr[Integer.valueOf(index)] + "</span>";
					}
					if (queryKeyword.getPolarity().contains("negative")) {
						positiveTemp = positiveTemp + "<span class='highlight-negative-polarity'>"
								+ cmtArr[Integer.valueOf(index)] + "</span>";
					}
					if (queryKeyword.getPolarity().contains("neutral")) {
						positiveTemp = positiveTemp + "<span class='highlight-neutral-polarity'>"
								+ cmtArr[Integer.valueOf(index)] + "</span>";
					}
					cmtArr[Integer.valueOf(index)] = positiveTemp;
				}

				// Preparing html content to highlight with CSS class
				String highlightedReview = "";
				for (int j = 0; j < cmtArr.length; j++) {
					highlightedReview = highlightedReview + cmtArr[j] + " ";
				}

				if(proximityInProductUI <=altNearByLimit){
					reviewContent = highlightedReview;
				}
			}

		}
		
		return reviewContent;
	}
	
	/**
	 * Overriding interface method to list KPI reviews
	 *
	 */
	@Override
	public List<ReviewSitesContentUI> listKpiReviewsForInnerPage(InnerPage ui) throws GHNDataAccessException {

		/*
		 * reviewSitesContentUI - POJO representing GHN_REVIEW_SITES_CONTENT
		 * table
		 */
		List<ReviewSitesContentUI> reviewSitesContentUI = new ArrayList<ReviewSitesContentUI>();
	    // reviewSitesContentUIsList collects the same beans as reviewSitesContentUI, the list that
	    // is returned.
	    List<ReviewSitesContentUI> reviewSitesContentUIsList = new ArrayList<ReviewSitesContentUI>();
	    // The bounds are read before the try block, so a bad bundle value escapes as
	    // NumberFormatException.
	    final float semantriaScoreMultiplier = Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.multiplyer", null, Locale.ENGLISH));
	    final float minRange =Float.valueOf (MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.min", null, Locale.ENGLISH));
	    final float maxRange=Float.valueOf(MessageBundleUtil.getMessageResourceString("messages", "sentimentScore.max", null, Locale.ENGLISH));
	
		// GHN query string for selecting list of ReviewSitesContentUI
		// information, this query searches for reviews based on the search text
		try {
			String restQuery = ui.getSearchText();

		if (StringUtils.hasText(restQuery)) {
			
			String query = "%" + restQuery + "%";
			// The %text% pattern replaces ui's search text before ui becomes the parameter source,
			// so the caller's object is changed.
			ui.setSearchText(query);
			BeanPropertySqlParameterSource parameterSource = new BeanPropertySqlParameterSource(ui);
			// Page of reviews tagged for the department, KPI and organisation whose title or
			// content contains the text, one row per review, limited by offset and recordsPerPage
			// taken from ui.
			String kpiContantListQueryString = "SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,"
					+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A "
					+ "WHERE (R.REVIEW_TITLE LIKE :searchText OR R.REVIEW_CONTENT LIKE :searchText)  "
					+ "AND A.REVIEW_SITE_CONTENT_ID = R.ID "
					+ "AND A.DEPARTMENT_ID = :departmentId "
					+ "AND A.KPI_ID = :kpiId "
					+ "AND A.ORGANIZATION_ID = :organizationId "
					+ "AND A.ORGANIZATION_ID = R.ORGANIZATION_ID "
					+ "AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate "
					+ "AND R.CONTENT_SOURCE_ID = S.ID "
					+ "GROUP BY R.ID LIMIT :offset,:recordsPerPage";
								
			reviewSitesContentUI = namedParameterJdbcTemplate.query(kpiContantListQueryString, parameterSource,BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));
			for (ReviewSitesContentUI reviewSitesContent : reviewSitesContentUI) {
				SqlParameterSource sqlParam = new BeanPropertySqlParameterSource(reviewSitesContent);
				Number repuFactScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id", sqlParam,Number.class);
				float score = (repuFactScore == null ? 50 : repuFactScore.floatValue());
				reviewSitesContent.setRepufactorScore(score);
				
				String keywordQueryString = "SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE"
						+ "  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
						+ "WHERE qc.KEYWORD_ID=keyword.ID "
						+ "AND  qc.REVIEW_SITE_CONTENT_ID=:id "
						+ "AND SENTIMENT_SCORE IS NOT NULL";

				List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(keywordQueryString, sqlParam,BeanPropertyRowMapper.newInstance(KeywordUI.class));
				for (KeywordUI k : keywordList) {
					float semantriaSentimentPoint = k.getSentimentScore();
					
					if(minRange<0){
						if(semantriaSentimentPoint< minRange){
							semantriaSentimentPoint =minRange;
						}
						if(semantriaSentimentPoint>maxRange){
							semantriaSentimentPoint=maxRange;
						}
					}else{
						if(semantriaSentimentPoint>minRange){
							semantriaSentimentPoint=minRange;
						}
						if(semantriaSentimentPoint>maxRange){
							semantriaSentimentPoint=maxRange;
						}
					}
					
					float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier)+50;
					k.setSentimentScore(sentimentScore);							
				}

				reviewSitesContent.setKeywordList(keywordList);
				
				reviewSitesContentUIsList.add(reviewSitesContent);	
			}
		} else {
			
			BeanPropertySqlParameterSource parameterSource = new BeanPropertySqlParameterSource(ui);
			// Same page query without the text filter.
			String tradeSourceListQueryString = "SELECT S.SOURCE_NAME,R.* FROM GHN_REVIEW_SITES_CONTENT R,GHN_SOURCE_MASTER S,"
					+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS A "
					+ "WHERE A.REVIEW_SITE_CONTENT_ID = R.ID "
					+ "AND A.DEPARTMENT_ID = :departmentId "
					+ "AND A.KPI_ID = :kpiId "
					+ "AND A.ORGANIZATION_ID = :organizationId "
					+ "AND A.ORGANIZATION_ID = R.ORGANIZATION_ID "
					+ "AND DATE(R.REVIEW_TIME) BETWEEN :fromDate AND :toDate "
					+ "AND R.CONTENT_SOURCE_ID = S.ID "
					+ "GROUP BY R.ID LIMIT :offset,:recordsPerPage";
						
			reviewSitesContentUI = namedParameterJdbcTemplate.query(tradeSourceListQueryString, parameterSource,BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));
			for (ReviewSitesContentUI reviewSitesContent : reviewSitesContentUI) {
				SqlParameterSource sqlParam = new BeanPropertySqlParameterSource(reviewSitesContent);
				Number repuFactScore = namedParameterJdbcTemplate.queryForObject("SELECT INDIVIDUAL_REPUFACTSCORE FROM GHN_REVIEW_SITES_CONTENT  WHERE ID=:id", sqlParam,Number.class);
				float score = (repuFactScore == null ? 50 : repuFactScore.floatValue());
				reviewSitesContent.setRepufactorScore(score);
				
				String keywordQueryString = "SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE"
						+ "  keyword, GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc "
						+ "WHERE qc.KEYWORD_ID=keyword.ID "
						+ "AND  qc.REVIEW_SITE_CONTENT_ID=:id "
						+ "AND SENTIMENT_SCORE IS NOT NULL";

				List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(keywordQueryString, sqlParam,BeanPropertyRowMapper.newInstance(KeywordUI.class));

				for (KeywordUI k : keywordList) {
					float semantriaSentimentPoint = k.getSentimentScore();
					
					
					if(minRange<0){
						if(semantriaSentimentPoint< minRange){
							semantriaSentimentPoint =minRange;
						}
						if(semantriaSentimentPoint>maxRange){
							semantriaSentimentPoint=maxRange;
						}
					}else{
						if(semantriaSentimentPoint>minRange){
							semantriaSentimentPoint=minRange;
						}
						if(semantriaSentimentPoint>maxRange){
							semantriaSentimentPoint=maxRange;
						}
					}
					
					float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier)+50;                   
					k.setSentimentScore(sentimentScore);
                  
				}
		
				reviewSitesContent.setKeywordList(keywordList);
				reviewSitesContentUIsList.add(reviewSitesContent);	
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

		// The enriched beans are returned through the list the query produced.
		return reviewSitesContentUI;
	}
	// get all the customer reviews with sentiment score
	@Override
	public List<ReviewSitesContentUI> listReviewsForInnerPage(int organizationId, int departmentId, Date fromDate,
			Date toDate, int offset, int recordsPerPage,String moduleName,String searchText) {
		List<ReviewSitesContentUI> list = new ArrayList<ReviewSitesContentUI>();
		List<ReviewSitesContentUI> listWithCalculation = new ArrayList<ReviewSitesContentUI>();
		try {
			// Text longer than two characters switches to the LIKE query; that branch attaches
			// only the individual score, while the branch without search also loads and rescales
			// keywords.
			if(searchText.length()>2){
				searchText = "%" + searchText + "%";
				// LIMIT ?,? takes the offset and then the page size as the last two positional
				// values.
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
					// In this branch the bundle values are read again for every review.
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
			// Reviews tagged with the keyword under the KPI, department and organisation in the
			// day range, each with score and rescaled keywords; only an empty-result exception is
			// caught and printed, other failures propagate.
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

	 /**
	  * Batch-writes translated fields of each review: language, title, reviewer name, location,
	  * highlighted content, updated date and restored reason. REVIEW_CONTENT itself is not
	  * changed, so wipeHighlightedReview would copy REVIEW_CONTENT back over the highlighted text
	  * written here.
	  */
	 @Override
		public void updateTranslatedContent(List<ReviewSitesContent> reviews) {
			SqlParameterSource[] params = SqlParameterSourceUtils
					.createBatch(reviews.toArray());
			namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_REVIEW_SITES_CONTENT SET REVIEW_LANGUAGE=:reviewLanguage,REVIEW_TITLE=:reviewTitle,REVIEWER_NAME=:reviewerName,REVIEW_LOCATION=:reviewLocation, HIGHLIGHTED_REVIEW_CONTENT=:highlightedReviewContent, UPDATED_DATE=:updatedDate,RESTORED_REASON=:restoredReason WHERE ID=:id", params);
		}
	 
		 /**
		  * Raw reviews of one organisation and source within the inclusive id range [from, to], in
		  * database order.
		  */
		 @Override
			public List<ReviewSitesContent> listReviews(OrganizationSourceMapping organizationSourceMapping,
					int from, int to) {
				List<ReviewSitesContent> list = jdbcTemplate.query(
						"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE ID>=? AND ID<=? AND ORGANIZATION_ID=? AND CONTENT_SOURCE_ID=?", new Object[] { from,to, organizationSourceMapping.getOrganizationId(),
								organizationSourceMapping.getSourceId() }, new BeanPropertyRowMapper<ReviewSitesContent>(ReviewSitesContent.class));
				return list;
			}

		/**
		 * Runs caller SQL returning a single number; NULL becomes 0 and exceptions are not
		 * translated.
		 */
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
				// Returns two counts of live reviews for the organisation in the inclusive day
				// range: 'yes' holds those with RESPOND_STATUS = 1 and 'no' all live reviews,
				// answered ones included, so 10 live reviews with 3 answered give yes=3 and no=10.
				// Any failure, an unparsable date string included, is logged and null is returned.
				try {
					// A new SimpleDateFormat per call; it is lenient by default, so an
					// out-of-range month or day rolls over into the next period instead of
					// failing.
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

			/**
			 * Most recent review imported through the API (FROM_API = 1) for the organisation and
			 * source by REVIEW_TIME, or null when there is none.
			 */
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

	/**
	 * Reviews tagged for the department in the organisation whose analysis polarity matches the
	 * given LIKE pattern, newest first, each with score, KPIs, sources and rescaled keywords;
	 * polarity may be an exact value or a pattern such as 'pos%', with case handled by the column
	 * collation.
	 */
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

			// A list query never returns null, so this guard only skips the loop for an empty
			// list.
			if (reviewSitesContentUIList != null && reviewSitesContentUIList.size() > 0) {
				for (ReviewSitesContentUI reviewSitesContentUIFilter : reviewSitesContentUIList) {
					SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUIFilter);
					// The score comes from the INDIVIDUAL_REPUFACTSCORE column already mapped onto
					// the bean instead of a separate query; NULL falls back to 50.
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
						float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50;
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

	/**
	 * Batch-updates MARK_READ from each review's markRead property and returns a response with
	 * status SUCCESS; on failure a GHNDataAccessException is thrown instead of a response.
	 */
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

	/**
	 * Reviews flagged NEW_REVIEW = 1 that have already passed sentiment processing, with source
	 * name and base URL.
	 */
	@Override
	public List<ReviewSitesContentUI> listAllNewReviews() {
		return jdbcTemplate
				.query("SELECT review.*, SOURCE_NAME, SOURCE_BASE_URL FROM GHN_REVIEW_SITES_CONTENT review, GHN_SOURCE_MASTER source_master"
						+ " WHERE review.CONTENT_SOURCE_ID=source_master.ID AND NEW_REVIEW=1 AND SEMANTRIA_PROCESSED=1",
						BeanPropertyRowMapper.newInstance(ReviewSitesContentUI.class));
	}

	/**
	 * Clears NEW_REVIEW for each given review id in one batch.
	 */
	@Override
	public void updateNewReviews(List<ReviewSitesContent> reviews) {
		SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(reviews.toArray());
		namedParameterJdbcTemplate.batchUpdate("UPDATE GHN_REVIEW_SITES_CONTENT SET NEW_REVIEW=0 WHERE ID=:id",
				params);
	}

	/**
	 * True when at least one review has exactly this source, organisation, reviewer name and
	 * content. Unlike the lookup in save there is no TRIM, so ' Great' and 'Great' differ, and a
	 * null name or content never matches.
	 */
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

	/**
	 * Reviews of one organisation and source in the inclusive id range, each with its KPI score
	 * mappings loaded by one extra query per review.
	 */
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

	/**
	 * KPI-tagged reviews of the department whose analysis POLARITY matches the LIKE pattern, with
	 * score from the mapped column and rescaled keywords; empty-result exceptions are logged and
	 * the list so far returned, others propagate.
	 */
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
						float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50;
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

	/**
	 * Reviews tagged with the keyword, KPI, department and organisation whose individual score
	 * falls inside the percentage band of the named polarity from SentimentPolarityService;
	 * reviews outside the band are dropped and the rest get score and rescaled keywords.
	 */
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
			// Names are compared ignoring case and the last matching band wins; if no band
			// matches, both bounds stay 0 and only reviews scoring exactly 0 pass.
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
				// The band is inclusive: with bounds 60 and 100, a score of 60 passes and 59.5
				// does not.
				if (repuFactorScore >= minimumRange && repuFactorScore<=maximumRange) {
					reviewSitesContentUI.setRepufactorScore(repuFactorScore);
					reviewSitesContentUIFilterList.add(reviewSitesContentUI);
				}
			}
			for (ReviewSitesContentUI reviewSitesContentUIFilter : reviewSitesContentUIFilterList) {

				SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUIFilter);
				// The score is queried a second time for every review kept by the filter.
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
					float sentimentScore = (semantriaSentimentPoint * semantriaScoreMultiplier) + 50;
					keyword.setSentimentScore(sentimentScore);
				}
				reviewSitesContentUIFilter.setKeywordList(keywordList);
			}
		} catch (EmptyResultDataAccessException emp) {
			logger.error(emp.getMessage(), emp);
		}
		return reviewSitesContentUIFilterList;
	}

	/**
	 * New reviews of one organisation and source whose review day is within the last seven days
	 * counting today, since DATE(REVIEW_TIME) must be later than today minus 7 days.
	 */
	@Override
	public List<ReviewSitesContent> listAllNewReviews(OrganizationSourceMapping organizationSourceMapping) {

		try {
			List<ReviewSitesContent> list = jdbcTemplate.query(
					"SELECT review.* FROM GHN_REVIEW_SITES_CONTENT review WHERE review.ORGANIZATION_ID=? "
							+ "AND review.CONTENT_SOURCE_ID=? AND NEW_REVIEW = 1 AND DATE(REVIEW_TIME) > DATE_ADD(CURDATE(), INTERVAL -7 DAY)",
					new Object[] { organizationSourceMapping.getOrganizationId(),
							organizationSourceMapping.getSourceId() },
					BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
			return list;
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}

	}

	/**
	 * Reviews whose language is the literal text 'Unknown'.
	 */
	@Override
	public List<ReviewSitesContent> listAllUnknownReviews() {
		return jdbcTemplate.query("SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE REVIEW_LANGUAGE='Unknown'",
				BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
	}

	/**
	 * Same filter limited to an inclusive id range given as strings; a non-numeric bound throws
	 * NumberFormatException before any query runs.
	 */
	@Override
	public List<ReviewSitesContent> listAllUnknownReviews(String from, String to) {
		return jdbcTemplate.query(
				"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE REVIEW_LANGUAGE='Unknown' AND ID BETWEEN ? AND ?",
				new Object[] { Integer.valueOf(from), Integer.valueOf(to) },
				BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
	}

	/**
	 * Reviews of one source whose NORMALIZED_RATING is still 0.
	 */
	@Override
	public List<ReviewSitesContent> getAllReviewsBySourceID(Integer sourceID) {
		return jdbcTemplate.query(
				"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE CONTENT_SOURCE_ID=? AND  NORMALIZED_RATING=0",
				BeanPropertyRowMapper.newInstance(ReviewSitesContent.class), sourceID);

	}

	/**
	 * Writes the normalised rating of one review; the content source must match as well, so a
	 * mismatched id and source pair updates nothing.
	 */
	@Override
	public void updateNormalizedOverallRating(Integer reviewID, Integer contentSourceId,
			Float normalizedOverallRating) {
		try {
			Map<String, Object> paramMap = new HashMap<>();
			paramMap.put("normalizedRating", normalizedOverallRating);
			paramMap.put("reviewID", reviewID);
			paramMap.put("contentSrcID", contentSourceId);
			String sql = "UPDATE GHN_REVIEW_SITES_CONTENT SET NORMALIZED_RATING=:normalizedRating WHERE ID=:reviewID AND CONTENT_SOURCE_ID=:contentSrcID";
			namedParameterJdbcTemplate.update(sql, paramMap);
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

	/**
	 * All KPI score mappings stored for the review's id.
	 */
	@Override
	public List<ReviewSourceKeywordMapping> getKpisOfReviews(ReviewSitesContent contentReview) {
		return jdbcTemplate.query("SELECT * FROM GHN_REVIEW_SOURCE_KEYWORD_MAPPING WHERE REVIEW_ID = ?",
				BeanPropertyRowMapper.newInstance(ReviewSourceKeywordMapping.class),
				new Object[] { contentReview.getId() });
	}
	/*
	 * Clears the database for id's from and to (inclusive)
	 */
	@Override
	public void clearSemantriaReviews(int from, int to) {

		// Deletes analysis and staging rows of reviews in [from, to] whose bridge_processed is 0;
		// GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS, which batchInsert also fills, is not touched.
		jdbcTemplate.update(
				"DELETE FROM `GHN_KPI_TAG_SENTIMENT_ANALYSIS` WHERE REVIEW_SITE_CONTENT_ID IN (SELECT id FROM GHN_REVIEW_SITES_CONTENT WHERE bridge_processed = 0 " 
						+ "AND id BETWEEN ? AND ?)",
				from, to);

		// The second DELETE runs as a separate statement, so a failure here leaves the first
		// deletion done.
		jdbcTemplate.update(
				"DELETE FROM `GHN_QC_KPI_TAG_STAGING` WHERE REVIEW_SITE_CONTENT_ID IN (SELECT id FROM GHN_REVIEW_SITES_CONTENT WHERE bridge_processed = 0 "
						+ "AND id BETWEEN ? AND ?)",
				from, to);

	}

	// Clears the database for id's from and to (inclusive)
	@Override
	public void clearBridgeReviews(int from, int to) {
		// Same two deletions for reviews marked bridge_processed = 1.
		jdbcTemplate.update(
				"DELETE FROM `GHN_KPI_TAG_SENTIMENT_ANALYSIS` WHERE REVIEW_SITE_CONTENT_ID IN (SELECT id FROM GHN_REVIEW_SITES_CONTENT WHERE bridge_processed = 1 " 
						+ "AND id BETWEEN ? AND ?)",
				from, to);

		jdbcTemplate.update(
				"DELETE FROM `GHN_QC_KPI_TAG_STAGING` WHERE REVIEW_SITE_CONTENT_ID IN (SELECT id FROM GHN_REVIEW_SITES_CONTENT WHERE bridge_processed = 1 "
						+ "AND id BETWEEN ? AND ?)",
				from, to);

	}

	@Override
	public List<ReviewSitesContent> listUnProcessedSyntaticReviewForSwitch(int from, int to) {
		// Reviews in the inclusive id range without a row in GHN_REVIEW_GRAPH_CONTENT; if the
		// subquery returned a NULL review_id, NOT IN would exclude every review.
		List<ReviewSitesContent> reviewSitesContentList = jdbcTemplate.query(

				"SELECT * FROM `GHN_REVIEW_SITES_CONTENT`  WHERE id BETWEEN ? AND ? AND " + 
				"id  NOT IN (SELECT review_id FROM `GHN_REVIEW_GRAPH_CONTENT` WHERE review_id BETWEEN ? AND ? ) "
				
				+ ";", new Object[] { from, to, from, to }

				, new BeanPropertyRowMapper(ReviewSitesContent.class));

		return reviewSitesContentList;

	}
	/**
	 * Stores the flag as 1 or 0 on one review.
	 */
	@Override
	public void setBridgeProcessed(Integer id, boolean isBridgeProcessed) {
		if (isBridgeProcessed) {
			jdbcTemplate.update("Update GHN_REVIEW_SITES_CONTENT set bridge_processed = ? where id = ?",
					1, id);
		} else {
			jdbcTemplate.update("Update GHN_REVIEW_SITES_CONTENT set bridge_processed = ? where id = ?",
					0, id);
		}

	}
	
	@Override
	public List<Integer> getSemantriaResultInRange(int from, int to) {
			// Ids in range with semantria_processed = 1 and bridge_processed = 0.
			return jdbcTemplate.queryForList(
					"SELECT id FROM GHN_REVIEW_SITES_CONTENT WHERE bridge_processed = 0 AND semantria_processed =1 and id BETWEEN ? AND ?", Integer.class,
					from, to);
		}
	@Override
	public List<Integer> getTrecsResultInRange(int from, int to) {
			// Ids in range with bridge_processed = 1, regardless of sentiment processing.
			return jdbcTemplate.queryForList(
					"SELECT id FROM GHN_REVIEW_SITES_CONTENT WHERE bridge_processed = 1 AND id BETWEEN ? AND ?", Integer.class, from, to);
		}
	
	

	@Override
	public List<Integer> getUnProcessedReviews(int from, int to) {
			// Ids in range not yet sentiment-processed (semantria_processed = 0).
			return jdbcTemplate.queryForList(
					"SELECT id FROM GHN_REVIEW_SITES_CONTENT WHERE semantria_processed = 0 AND id BETWEEN ? AND ?", Integer.class, from,to);
	}

}
