/*
 * Reads one organization's notification data for a date range: unapproved reviews with keyword
 * sentiment, flagged reviews, review actions and notes, plus a cached average score per review.
 * Each list method formats the two dates as strings, runs one query through JdbcTemplate and maps
 * rows onto UI beans by column name. getNotificationReviews then runs one named-parameter query
 * per review to attach its keywords. Database errors are rethrown as GHNDataAccessException, some
 * with a message looked up through the MessageSource. Apart from the injected templates and the
 * Spring cache, no state is kept between calls.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.DateUtils;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.industry.KeywordUI;
import com.galvenix.repufact.review.NoteUi;
import com.galvenix.repufact.review.ReviewActionUI;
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
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames = "notifications")
public class NotificationsDaoImpl implements NotificationsDao{
	/**
	 * Used for queries with positional '?' placeholders, whose arguments are bound in array order.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	/**
	 * Used for the queries with named parameters such as :id and :organizationId.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	/**
	 * Only used to build the text of the wrapped exception in the three methods that return
	 * ReviewSitesContentUI lists and catch DataAccessException.
	 */
	@Autowired
	private MessageSource messageSource;

	@Override
	public List<ReviewSitesContentUI> getNotificationReviews(int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ReviewSitesContentUI> reviewList = new ArrayList<>();
		try {
		// Selects non-deleted reviews with FLAG_APPROVED=0 whose REVIEW_TIME falls on a day from
		// fromDate to toDate inclusive, newest first. GROUP BY R.ID keeps one row per review. The
		// arguments are bound as fromDate, toDate, organizationId to match the placeholder order.
		reviewList = jdbcTemplate.query("SELECT S.ID AS sourceId, S.SOURCE_NAME AS sourceName, S.MAX_OVERALL_RATING AS maxOverallRating,"
				        + " R.* FROM GHN_REVIEW_SITES_CONTENT R, GHN_SOURCE_MASTER S, GHN_ORGANIZATION O WHERE O.ID = R.ORGANIZATION_ID AND"
				        + " R.CONTENT_SOURCE_ID = S.ID AND DATE(R.REVIEW_TIME) BETWEEN DATE(?) AND DATE(?) AND R.FLAG_APPROVED=0 AND R.CONTENT_SOURCE_ID = S.ID AND O.ID = ?"
				        + " AND R.REVIEW_STATUS <> 'DELETED' GROUP BY R.ID"
				        + " ORDER BY R.REVIEW_TIME DESC ",
				        new BeanPropertyRowMapper<>(ReviewSitesContentUI.class),
				        new Object[]{ DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"), DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"),organizationId});
	
		for(ReviewSitesContentUI reviewSitesContentUI : reviewList){
			// The :id in the keyword query is resolved from this review bean's id property.
			SqlParameterSource param = new BeanPropertySqlParameterSource(reviewSitesContentUI);
			// Only keyword rows whose SENTIMENT_SCORE is not null are fetched, so every score in
			// the loop below has a value.
			List<KeywordUI> keywordList = namedParameterJdbcTemplate.query(
			        "SELECT NLP_QUERY, POLARITY, NLP_QUERY_NAME, SENTIMENT_SCORE FROM GHN_REFERENCE  keyword, "
				        + "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS qc WHERE qc.KEYWORD_ID=keyword.ID AND  "
				        + "qc.REVIEW_SITE_CONTENT_ID=:id AND SENTIMENT_SCORE IS NOT NULL",
				        param, BeanPropertyRowMapper.newInstance(KeywordUI.class));
			// Map the sentiment score range [-2, 2] onto a percentage [0, 100]
			for (KeywordUI keyword : keywordList) {
		            float percentage;
		            // The score is overwritten in place on the keyword bean. For example, 1 gives
		            // 1*25+50 = 75, -0.8 gives 30, and anything from 2 upward or from -2 downward
		            // is clamped to 100 or 0.
		            if (keyword.getSentimentScore() >= 2) {
		                percentage = 100;
		                keyword.setSentimentScore(percentage);
		            }else if (keyword.getSentimentScore() <= -2) {
		                percentage = 0;
		                keyword.setSentimentScore(percentage);
		            } else {
		                percentage = (keyword.getSentimentScore() * 25) + 50;
		                keyword.setSentimentScore(percentage);
		            }
				}			
			// Set even when the query found no rows, so each returned review carries a list,
			// possibly empty.
			reviewSitesContentUI.setKeywordList(keywordList);
		}
		} catch (DataAccessException e) {
        	  // A failure in the main query or in any per-review keyword query aborts the whole
        	  // call, and no partial list is returned.
        	  String message = CustomExceptionMessages.runtimeExceptionMessageForList("ReviewSitesContentUI", messageSource);
          	throw new GHNDataAccessException(message,e);
		}
		
		return reviewList;
		
	}
	 
	@Override
	public List<ReviewActionUI> getReviewActionsByDateRange(int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ReviewActionUI> listReviewActions = new ArrayList<>();
		  try {
			// Inner joins to department and to the creating user drop any action whose department
			// is not in the same organization or whose creator row is missing. Rows are kept if
			// CREATED_DATE falls on a day in the range, newest first. Here organizationId is bound
			// first, ahead of the two dates.
			listReviewActions = jdbcTemplate.query(" SELECT A.ID AS ID,A.ACTION_TYPE AS ACTION_TYPE ,A.COMMENT AS COMMENT,A.REVIEW_ID,A.USER_ID AS USER_ID,A.CREATED_USER_ID AS CREATED_USER_ID,A.COMPLETION_DATE AS COMPLETION_DATE,"
							+ " A.CREATED_DATE AS CREATED_DATE, U.USER_NAME AS USER_NAME,U.DESIGNATION AS DESIGNATION,D.DEPARTMENT_NAME AS DEPARTMENT_NAME "
							+ " FROM GHN_REVIEW_ACTIONS A,GHN_DEPARTMENT D,GHN_USER U "
							+ " WHERE A.DEPARTMENT_ID = D.ID "
							+ " AND A.ORG_ID = D.ORGANIZATION_ID AND A.ORG_ID = ? AND A.CREATED_USER_ID = U.ID AND DATE(A.CREATED_DATE) BETWEEN"
							+ " DATE(?) AND DATE(?) ORDER BY  A.CREATED_DATE DESC",
							new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
							new BeanPropertyRowMapper<>(ReviewActionUI.class));
		} catch (RuntimeException e) {
			// Wraps any runtime exception, not only data access errors, without a custom message.
			throw new GHNDataAccessException(e);
		}
		return listReviewActions;
	}

	@Override
	public List<NoteUi> getReviewNotesByDateRange(int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException{
		List<NoteUi> list = new ArrayList<>();
		  try {
			  // The LEFT JOIN keeps notes that have no department, and their departmentName stays
			  // null. The dates are formatted with a time part, but DATE() on both sides of
			  // BETWEEN compares calendar days only.
			  list = jdbcTemplate.query("SELECT N.ID AS id,N.REVIEW_SITE_CONTENT_ID as reviewSiteContentId,N.NOTE AS note,N.DEPARTMENT_ID AS departmentId,N.EXTERNAL_EMAIL AS externalEmail,N.CREATED_DATE AS createdDate,N.CREATED_USER_ID AS createdUserId,"
								+ " D.DEPARTMENT_NAME AS departmentName FROM GHN_NOTE N LEFT JOIN GHN_DEPARTMENT D ON N.DEPARTMENT_ID = D.ID "
								+ " WHERE  N.ORGANIZATION_ID = ?  AND DATE(N.CREATED_DATE)"
								+ " BETWEEN DATE(?) AND DATE(?) GROUP BY N.ID"
								+ " ORDER BY N.CREATED_DATE DESC ",
								new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd HH:mm:ss"),
										DateUtils.getDateInFormat(toDate, "yyyy-MM-dd HH:mm:ss") },
								new BeanPropertyRowMapper<>(NoteUi.class));
		  }catch (RuntimeException e) {
			// Any runtime exception from the query is wrapped without a message.
			throw new GHNDataAccessException(e);
		}
		return list;
		
	}

	@Override
	@Cacheable(value = "notifications",key = "T(java.lang.String).valueOf(#organizationId).concat('-').concat(#reviewId)")
	public Float getRepufactorScoreForReview(int organizationId, int reviewId) throws GHNDataAccessException{
		Float repuFactorScore = 0F;
		Map<String, Object> params = new HashMap<>();
		params.put("organizationId", organizationId);
		params.put("id", reviewId);
		try{
			// AVG over the sentiment rows joined to their score indicators returns SQL NULL when
			// no row matches the organization and review, which arrives here as a null Number.
			Number repufactor = namedParameterJdbcTemplate
					.queryForObject("SELECT AVG(GHN_SCORE_INDICATOR.REPUFACTOR_SCORE) FROM GHN_SCORE_INDICATOR,"
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS  WHERE GHN_SCORE_INDICATOR.KPI_TAG_SENTIMENT_ID="
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ID   AND GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.ORGANIZATION_ID=:organizationId AND "
							+ "GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS.REVIEW_SITE_CONTENT_ID=:id ",
							params, Number.class);
			// No scores yet for the review: fall back to a neutral 50
			repuFactorScore = repufactor == null ? 50F : repufactor.floatValue();

		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		return repuFactorScore;
	}

	@Override
	public List<ReviewSitesContentUI> getResponsedFlaggedReviews(int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ReviewSitesContentUI> responsedFlaggedReviewsList = new ArrayList<>();
		 try {
		// Because FLAG_APPROVED=0 is also required, the parenthesised OR can only pass through its
		// FLAG_COMMENT IS NOT NULL branch. Rows are selected and ordered by the day of
		// UPDATED_DATE, most recently updated first, with one row per review.
		responsedFlaggedReviewsList = jdbcTemplate.query("SELECT S.ID AS SOURCEID, S.SOURCE_NAME AS SOURCENAME, S.MAX_OVERALL_RATING AS MAXOVERALLRATING, "
				        + "R.*   FROM GHN_REVIEW_SITES_CONTENT R,   GHN_SOURCE_MASTER S, GHN_ORGANIZATION O WHERE R.FLAG_APPROVED=0 AND O.ID = R.ORGANIZATION_ID AND "
				        + "R.CONTENT_SOURCE_ID = S.ID  AND (R.FLAG_COMMENT IS NOT NULL || R.FLAG_APPROVED!=0) AND DATE(R.UPDATED_DATE) BETWEEN DATE(?) "
				        + "AND DATE(?) AND R.CONTENT_SOURCE_ID = S.ID AND O.ID = ? AND R.REVIEW_STATUS <> 'DELETED' GROUP BY R.ID ORDER BY R.UPDATED_DATE DESC ",
				        new BeanPropertyRowMapper<>(ReviewSitesContentUI.class),
				        new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), organizationId });
		}catch (DataAccessException e) {
			
			  // The message is resolved through the MessageSource before wrapping, as in
			  // getNotificationReviews.
			  String message = CustomExceptionMessages.runtimeExceptionMessageForList("ReviewSitesContentUI", messageSource);
          	throw new GHNDataAccessException(message,e);
		}
		
		return responsedFlaggedReviewsList;
	}
	
	@Override
	public List<ReviewSitesContentUI> getNotificationFlagResponededReviews(int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ReviewSitesContentUI> reviewList = new ArrayList<>();
		
		try {
		// Uses the same flag and status filter as getResponsedFlaggedReviews, but selects and
		// orders by REVIEW_TIME instead of UPDATED_DATE. No keyword lists are attached.
		reviewList = jdbcTemplate.query("SELECT S.ID AS SOURCEID, S.SOURCE_NAME AS SOURCENAME, S.MAX_OVERALL_RATING AS MAXOVERALLRATING,"
				        + " R.*   FROM GHN_REVIEW_SITES_CONTENT R,   GHN_SOURCE_MASTER S, GHN_ORGANIZATION O WHERE R.FLAG_APPROVED=0 "
				        + "AND O.ID = R.ORGANIZATION_ID AND R.CONTENT_SOURCE_ID = S.ID  AND (R.FLAG_COMMENT IS NOT NULL || R.FLAG_APPROVED!=0) "
				        + "AND DATE(R.REVIEW_TIME) BETWEEN ? AND DATE(?) AND R.CONTENT_SOURCE_ID = S.ID AND O.ID = ? AND R.REVIEW_STATUS <> 'DELETED' GROUP BY R.ID "
				        + "ORDER BY R.REVIEW_TIME DESC ",
				        new BeanPropertyRowMapper<>(ReviewSitesContentUI.class),
				        new Object[] { DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
							DateUtils.getDateInFormat(toDate, "yyyy-MM-dd"), organizationId });
		
		}catch (DataAccessException e) {
			
			   String message = CustomExceptionMessages.runtimeExceptionMessageForList("ReviewSitesContentUI", messageSource);
           	   throw new GHNDataAccessException(message,e);
		}
		
		return reviewList;
	}
	
	@Override
	public List<ReviewSitesContentUI> getReviewActionsByAdmin(int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ReviewSitesContentUI> listReviewActions = new ArrayList<>();
		  try {
			// Runs the same action query as getReviewActionsByDateRange without ORDER BY, so the
			// row order is not fixed. Each row is mapped onto ReviewSitesContentUI by matching
			// column names to its properties.
			listReviewActions = jdbcTemplate.query("SELECT A.ID AS ID,A.ACTION_TYPE AS ACTION_TYPE ,A.COMMENT AS COMMENT,A.REVIEW_ID,A.USER_ID AS USER_ID,A.CREATED_USER_ID AS CREATED_USER_ID,A.COMPLETION_DATE AS COMPLETION_DATE,"
							+ " A.CREATED_DATE AS CREATED_DATE, U.USER_NAME AS USER_NAME,U.DESIGNATION AS DESIGNATION,D.DEPARTMENT_NAME AS DEPARTMENT_NAME "
							+ " FROM GHN_REVIEW_ACTIONS A,GHN_DEPARTMENT D,GHN_USER U "
							+ " WHERE A.DEPARTMENT_ID = D.ID "
							+ " AND A.ORG_ID = D.ORGANIZATION_ID AND A.ORG_ID = ? AND A.CREATED_USER_ID = U.ID  AND DATE(A.CREATED_DATE) BETWEEN"
							+ " DATE(?) AND DATE(?) ",
							new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
							new BeanPropertyRowMapper<>(ReviewSitesContentUI.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return listReviewActions;
	}
	 
	@Override
	public List<ReviewActionUI> getReviewActionsByAdmins(int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException {
		List<ReviewActionUI> listReviewActions = new ArrayList<>();
		  try {
			// Uses the same query as getReviewActionsByAdmin, with no ORDER BY, but rows are
			// mapped onto ReviewActionUI.
			listReviewActions = jdbcTemplate.query("SELECT A.ID AS ID,A.ACTION_TYPE AS ACTION_TYPE ,A.COMMENT AS COMMENT,A.REVIEW_ID,A.USER_ID AS USER_ID,A.CREATED_USER_ID AS CREATED_USER_ID,A.COMPLETION_DATE AS COMPLETION_DATE,"
							+ " A.CREATED_DATE AS CREATED_DATE, U.USER_NAME AS USER_NAME,U.DESIGNATION AS DESIGNATION,D.DEPARTMENT_NAME AS DEPARTMENT_NAME "
							+ " FROM GHN_REVIEW_ACTIONS A,GHN_DEPARTMENT D,GHN_USER U "
							+ " WHERE A.DEPARTMENT_ID = D.ID "
							+ " AND A.ORG_ID = D.ORGANIZATION_ID AND A.ORG_ID = ? AND A.CREATED_USER_ID = U.ID  AND DATE(A.CREATED_DATE) BETWEEN"
							+ " DATE(?) AND DATE(?) ",
							new Object[] { organizationId, DateUtils.getDateInFormat(fromDate, "yyyy-MM-dd"),
									DateUtils.getDateInFormat(toDate, "yyyy-MM-dd") },
							new BeanPropertyRowMapper<>(ReviewActionUI.class));
		} catch (RuntimeException e) {
			// Any runtime exception is wrapped without a custom message, as in the other action
			// queries.
			throw new GHNDataAccessException(e);
		}
		return listReviewActions;
	}

}
