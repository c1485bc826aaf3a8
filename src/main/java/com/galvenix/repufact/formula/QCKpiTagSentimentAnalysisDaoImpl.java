/*
 * JDBC access to QC keyword sentiment scores. save writes each bean twice, first into
 * GHN_QC_KPI_TAG_STAGING and then into GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS, using the same id and
 * the same count-then-insert-or-update step against each table. The read methods query only the
 * analysis table and map its columns to KpiTagSentimentAnalysis by name. Read failures are wrapped
 * in GHNDataAccessException, which must be unchecked, since listAll(reviews) throws it without
 * declaring it.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.CustomExceptionMessages;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.review.ReviewSitesContent;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

/*
 * QC KPI Tag based Sentiment Analysis
 */
@Repository
public class QCKpiTagSentimentAnalysisDaoImpl implements QCKpiTagSentimentAnalysisDao {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/**
	 * Resolves the localized not-found and error messages used by getById.
	 */
	@Autowired
	private MessageSource messageSource;

	@Override
	public void save(List<QCKpiTagSentimentAnalysis> qcKpiTagSentimentAnalysis) {
		// Items are handled one at a time with no batching. An exception on any item stops the
		// loop at that item.
		for (QCKpiTagSentimentAnalysis kpiTagSentimentAnalysis : qcKpiTagSentimentAnalysis) {
			SqlParameterSource params = new BeanPropertySqlParameterSource(kpiTagSentimentAnalysis);
			// A fresh id is fetched for every item before the existence check, so it overwrites
			// the bean's id even when the row already exists and is then only updated. The SELECT
			// text comes from KpiTagSentimentAnalysisDaoImpl.ANALYSIS_ID, with this bean's
			// properties as parameters.
			kpiTagSentimentAnalysis.setId(namedParameterJdbcTemplate.queryForObject("SELECT " + KpiTagSentimentAnalysisDaoImpl.ANALYSIS_ID, params, Integer.class));
			Number count = namedParameterJdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_STAGING "
					+ "WHERE " + " KEYWORD_ID=:keywordId " + "AND KPI_ID=:kpiId " + "AND DEPARTMENT_ID=:departmentId "
					+ "AND ORGANIZATION_ID=:organizationId " + "AND SOURCE_ID=:sourceId "
					+ "AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", params, Number.class);
			// A null count is treated as zero, meaning no matching row.
			int _count = (null == count) ? 0 : (count.intValue());

			// No row has this six-column key, so the full bean is inserted. If the insert still
			// collides on a unique key, ON DUPLICATE KEY UPDATE refreshes review date, polarity
			// and source keyword score but keeps the stored sentiment score.
			if (_count == 0) {
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KPI_TAG_STAGING(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, " + "ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
								+ "VALUES(:id, :keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
								+ "ON DUPLICATE KEY UPDATE REVIEW_DATE=:reviewDate, POLARITY=:polarity, SOURCE_KEYWORD_SCORE=:sourceKeywordScore, UPDATED_DATE=NOW()",
						params);
			} else {
				// A row exists, so only the sentiment score and update time change. If several
				// rows match the key, every one of them is updated.
				namedParameterJdbcTemplate.update("UPDATE GHN_QC_KPI_TAG_STAGING SET SENTIMENT_SCORE=:sentimentScore,"
						+ " UPDATED_DATE=now() WHERE KEYWORD_ID=:keywordId AND KPI_ID=:kpiId AND DEPARTMENT_ID=:departmentId "
						+ "AND ORGANIZATION_ID=:organizationId AND SOURCE_ID=:sourceId "
						+ "AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", params);

			}
			// The same decision is repeated for the analysis table, independent of the staging
			// outcome, so the two tables can take different branches for one item.
			count = namedParameterJdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
					+ "WHERE " + " KEYWORD_ID=:keywordId " + "AND KPI_ID=:kpiId " + "AND DEPARTMENT_ID=:departmentId "
					+ "AND ORGANIZATION_ID=:organizationId " + "AND SOURCE_ID=:sourceId "
					+ "AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", params, Number.class);
			_count = (null == count) ? 0 : (count.intValue());

			if (_count == 0) {
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS(ID, KEYWORD_ID, KPI_ID, DEPARTMENT_ID, "
								+ "ORGANIZATION_ID, SOURCE_ID, REVIEW_SITE_CONTENT_ID, SENTIMENT_SCORE, SOURCE_KEYWORD_SCORE, POLARITY, REVIEW_DATE, CREATED_DATE)"
								+ "VALUES(:id, :keywordId, :kpiId, :departmentId, :organizationId, :sourceId, :reviewSiteContentId, :sentimentScore, :sourceKeywordScore, :polarity, :reviewDate, now()) "
								+ "ON DUPLICATE KEY UPDATE REVIEW_DATE=:reviewDate, POLARITY=:polarity, SOURCE_KEYWORD_SCORE=:sourceKeywordScore, UPDATED_DATE=NOW()",
						params);
			} else {
				namedParameterJdbcTemplate
						.update("UPDATE GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS SET SENTIMENT_SCORE=:sentimentScore,"
								+ " UPDATED_DATE=now() WHERE KEYWORD_ID=:keywordId AND KPI_ID=:kpiId AND DEPARTMENT_ID=:departmentId "
								+ "AND ORGANIZATION_ID=:organizationId AND SOURCE_ID=:sourceId "
								+ "AND REVIEW_SITE_CONTENT_ID=:reviewSiteContentId", params);

			}
         }

	}
	
	@Override
	public List<KpiTagSentimentAnalysis> listAll() throws GHNDataAccessException {
		List<KpiTagSentimentAnalysis> listAll = new ArrayList<KpiTagSentimentAnalysis>();

		try {
			// Reads the whole table with no filter or paging.
			listAll = jdbcTemplate.query("SELECT * FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS",
					BeanPropertyRowMapper.newInstance(KpiTagSentimentAnalysis.class));
			return listAll;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	
	}

	@Override
	public List<KpiTagSentimentAnalysis> listAll(List<ReviewSitesContent> reviews) {
		List<KpiTagSentimentAnalysis> listAll = new ArrayList<KpiTagSentimentAnalysis>();
		
		List<Integer> reviewIds = new ArrayList<Integer>();

		// reviews must not be null. Each element's id is collected as given.
		for (int i = 0; i < reviews.size(); i++) {
			reviewIds.add(reviews.get(i).getId());
		}
		
		// An empty reviews list skips the query and returns an empty list, so no empty IN ()
		// clause is sent. Otherwise Spring expands :reviewIds into one placeholder per id.
		if ((reviewIds != null) && (reviewIds.size() > 0)) {
			MapSqlParameterSource parameters = new MapSqlParameterSource();
			parameters.addValue("reviewIds", reviewIds);
			 
			try {
				listAll = namedParameterJdbcTemplate.query("SELECT * FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS "
						+ "WHERE REVIEW_SITE_CONTENT_ID IN(:reviewIds)", parameters, BeanPropertyRowMapper.newInstance(KpiTagSentimentAnalysis.class));
			} catch (RuntimeException e) {
				throw new GHNDataAccessException(e);
			}
		}
		return listAll;
	}
	
	@Override
	public KpiTagSentimentAnalysis getById(int id) throws GHNDataAccessException {

		KpiTagSentimentAnalysis kpiTagSentimentAnalysis = new KpiTagSentimentAnalysis();
		try {
			kpiTagSentimentAnalysis = jdbcTemplate.queryForObject("SELECT * FROM GHN_QC_KPI_TAG_SENTIMENT_ANALYSIS WHERE ID = ?",
					BeanPropertyRowMapper.newInstance(KpiTagSentimentAnalysis.class), id);
			return kpiTagSentimentAnalysis;
		} catch (IncorrectResultSizeDataAccessException i) {
			String exceptionMessage = CustomExceptionMessages.dataNotFoundExceptionMessage("Kpi Tag Sentiment Analysis",
					messageSource);
			throw new GHNDataAccessException(exceptionMessage, i);
		} catch (RuntimeException r) {
			String exceptionMessage = CustomExceptionMessages
					.runtimeExceptionMessageForObject("Kpi Tag Sentiment Analysis", messageSource);
			throw new GHNDataAccessException(exceptionMessage, r);
		}
	}
}
