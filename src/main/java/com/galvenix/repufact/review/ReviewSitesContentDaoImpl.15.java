package com.galvenix.repufact.review;
import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.industry.OrganizationSourceMapping;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Data-access methods that read, update, clear and classify review site content rows through JDBC.
 */
@Repository
@CacheConfig(cacheNames = "tradeReviews")
public class ReviewSitesContentDaoImpl implements ReviewSitesContentDao {
	@Inject
	private JdbcTemplate jdbcTemplate;

	@Inject
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	String noReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages", "noReview.tradeSource",
			new Object[] {}, Locale.ENGLISH);
	String duplicateReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
			"duplicateReview.tradeSource", new Object[] {}, Locale.ENGLISH);
	String moreReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages", "moreReviews.tradeSource",
			new Object[] {}, Locale.ENGLISH);
	String unknownErrorReview = MessageBundleUtil.getMessageResourceString("customExceptionMessages",
			"unknownError.tradeSource", new Object[] {}, Locale.ENGLISH);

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

	@Override
	public List<ReviewSitesContent> listAllUnknownReviews() {
		return jdbcTemplate.query("SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE REVIEW_LANGUAGE='Unknown'",
				BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
	}

	@Override
	public List<ReviewSitesContent> listAllUnknownReviews(String from, String to) {
		return jdbcTemplate.query(
				"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE REVIEW_LANGUAGE='Unknown' AND ID BETWEEN ? AND ?",
				new Object[] { Integer.valueOf(from), Integer.valueOf(to) },
				BeanPropertyRowMapper.newInstance(ReviewSitesContent.class));
	}

	@Override
	public List<ReviewSitesContent> getAllReviewsBySourceID(Integer sourceID) {
		return jdbcTemplate.query(
				"SELECT * FROM GHN_REVIEW_SITES_CONTENT WHERE CONTENT_SOURCE_ID=? AND  NORMALIZED_RATING=0",
				BeanPropertyRowMapper.newInstance(ReviewSitesContent.class), sourceID);

	}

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

		jdbcTemplate.update(
				"DELETE FROM `GHN_KPI_TAG_SENTIMENT_ANALYSIS` WHERE REVIEW_SITE_CONTENT_ID IN (SELECT id FROM GHN_REVIEW_SITES_CONTENT WHERE bridge_processed = 0 " 
						+ "AND id BETWEEN ? AND ?)",
				from, to);

		jdbcTemplate.update(
				"DELETE FROM `GHN_QC_KPI_TAG_STAGING` WHERE REVIEW_SITE_CONTENT_ID IN (SELECT id FROM GHN_REVIEW_SITES_CONTENT WHERE bridge_processed = 0 "
						+ "AND id BETWEEN ? AND ?)",
				from, to);

	}

	// Clears the database for id's from and to (inclusive)
	@Override
	public void clearBridgeReviews(int from, int to) {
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
		List<ReviewSitesContent> reviewSitesContentList = jdbcTemplate.query(

				"SELECT * FROM `GHN_REVIEW_SITES_CONTENT`  WHERE id BETWEEN ? AND ? AND " + 
				"id  NOT IN (SELECT review_id FROM `GHN_REVIEW_GRAPH_CONTENT` WHERE review_id BETWEEN ? AND ? ) "
				
				+ ";", new Object[] { from, to, from, to }

				, new BeanPropertyRowMapper(ReviewSitesContent.class));

		return reviewSitesContentList;

	}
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
			return jdbcTemplate.queryForList(
					"SELECT id FROM GHN_REVIEW_SITES_CONTENT WHERE bridge_processed = 0 AND semantria_processed =1 and id BETWEEN ? AND ?", Integer.class,
					from, to);
		}
	@Override
	public List<Integer> getTrecsResultInRange(int from, int to) {
			return jdbcTemplate.queryForList(
					"SELECT id FROM GHN_REVIEW_SITES_CONTENT WHERE bridge_processed = 1 AND id BETWEEN ? AND ?", Integer.class, from, to);
		}
	
	

	@Override
	public List<Integer> getUnProcessedReviews(int from, int to) {
			return jdbcTemplate.queryForList(
					"SELECT id FROM GHN_REVIEW_SITES_CONTENT WHERE semantria_processed = 0 AND id BETWEEN ? AND ?", Integer.class, from,to);
	}
}
