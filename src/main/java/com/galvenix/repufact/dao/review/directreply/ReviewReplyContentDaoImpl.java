/*
 * Writes reply records through Spring's NamedParameterJdbcTemplate. saveReplyContent inserts a
 * GHN_REVIEW_REPLY_CONTENT row from the mapper's getters. It then sets RESPOND_STATUS to 1 on the
 * GHN_REVIEW_SITES_CONTENT row named by the mapper's reviewSiteContentId, and returns the key
 * generated by the insert. updateReviewReplyStatusById sets the status of reply rows linked to a
 * site-content row, found by review id and content source 5. Both methods run transactionally and
 * rethrow any RuntimeException as GHNDataAccessException.
 */
package com.galvenix.repufact.dao.review.directreply;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.dao.review.directreply.columnmapper.ReviewReplyColumnMapper;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class ReviewReplyContentDaoImpl implements ReviewReplyContentDao {

	/*
	 * Fields required for the Queries
	 */
	private static final String INSERT_SAVE_REVIEW_REPLY = "INSERT INTO GHN_REVIEW_REPLY_CONTENT (REVIEW_SUBJECT, REVIEW_CONTENT, REVIEW_REPLY_TEXT, SOURCE_ID, ORG_ID, REVIEW_ID, CREATED_BY,REVIEW_SITE_CONTENT_ID, STATUS) VALUES ( :reviewSubject, :reviewContent, :reviewReplyText, :sourceId, :orgId, :reviewId, :createdBy, :reviewSiteContentId, :status)";
	/**
	 * The subquery must yield at most one ID; if it finds none, the comparison is with NULL and no
	 * row is updated.
	 */
	private static final String UPDATE_CONTENT_STATUS = "UPDATE GHN_REVIEW_REPLY_CONTENT SET STATUS=:status WHERE REVIEW_SITE_CONTENT_ID=(SELECT ID FROM GHN_REVIEW_SITES_CONTENT WHERE REVIEW_ID=:reviewId and CONTENT_SOURCE_ID=5)";
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	@Transactional
	public int saveReplyContent(ReviewReplyColumnMapper reviewReplyColumnMapper) throws GHNDataAccessException 
	{
		// Each :name in the insert is read through the matching getter, so :reviewSiteContentId
		// calls getReviewSiteContentId; renaming a property breaks the insert.
		SqlParameterSource reviewReplyParameterSource = new BeanPropertySqlParameterSource(reviewReplyColumnMapper);
		try 
		{
			KeyHolder keyHolder = new GeneratedKeyHolder();
	 		namedParameterJdbcTemplate.update(INSERT_SAVE_REVIEW_REPLY,reviewReplyParameterSource,keyHolder);
		
			Map<String, String> param = new HashMap<String, String>();
			// String.valueOf turns 42L into "42" and a null id into the text "null".
			param.put("reviewSiteContentId", String.valueOf(reviewReplyColumnMapper.getReviewSiteContentId()));
			
			String UPDATE_RESPOND_STATUS = "UPDATE GHN_REVIEW_SITES_CONTENT SET RESPOND_STATUS=1 WHERE ID=:reviewSiteContentId";
			/**
			 * Updates the Review Source Link Content (Direct Reply Record) for the Respond Status to 1 
			 **/
			namedParameterJdbcTemplate.update(UPDATE_RESPOND_STATUS, param);
			
			// With no generated key, getKey() yields null and intValue throws, which the catch
			// below wraps.
			return keyHolder.getKey().intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException("Unable to Save Review Reply Content", e);
		}
		
	}

	@Override
	@Transactional
	public void updateReviewReplyStatusById(String reviewId, String status) throws GHNDataAccessException 
	{
		try 
		{
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("reviewId", reviewId);
			parameters.put("status", status);

			/* Updates the reply record whose site content has content source id 5, based on Review Id */
			namedParameterJdbcTemplate.update(UPDATE_CONTENT_STATUS,parameters);
			
		} 
		catch (RuntimeException e) 
		{
			throw new GHNDataAccessException("Unable to update ReviewReplyStatusById", e);
		}
		
	}	
}
