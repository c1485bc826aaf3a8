/*
 * Maps one result row into a ReviewReplyContent with organization, source, review, reply and
 * reviewer fields.
 */
package com.galvenix.repufact.dao.review.directreply.rowmapper;

import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Raw RowMapper returning Object, so callers must cast each row to ReviewReplyContent.
 */
public class ReviewReplyContentRowMapper implements RowMapper {

	@Override
	public Object mapRow(ResultSet rs, int index) throws SQLException 
	{
		ReviewReplyContent replyContent = new ReviewReplyContent();
		
		// getInt returns 0 for SQL NULL, and each column label must be in the query, or an
		// SQLException is thrown.
		replyContent.setOrganizationId(rs.getInt("ORG_ID"));
		replyContent.setOrganizationName(rs.getString("ORG_NAME"));
		replyContent.setReviewReplyContentId(rs.getInt("RRC_ID"));
		replyContent.setReviewReplyText(rs.getString("REVIEW_REPLY_TEXT"));
		replyContent.setReviewSubject(rs.getString("REVIEW_SUBJECT"));
		replyContent.setReviewText(rs.getString("REVIEW_CONTENT"));
		replyContent.setSourceId(rs.getInt("SOURCE_ID"));
		replyContent.setSourceName(rs.getString("SOURCE_NAME"));
		replyContent.setReviwerName(rs.getString("REVIEWER_NAME"));
		
		return replyContent;

	}

}
