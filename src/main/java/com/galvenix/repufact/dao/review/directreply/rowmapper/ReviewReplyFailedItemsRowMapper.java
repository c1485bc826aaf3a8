/*
 * Maps one result row into a ReviewReplyContent carrying the reply fields, the failure reason, the
 * source link and login values, and the RRFI_ID queue id.
 */
package com.galvenix.repufact.dao.review.directreply.rowmapper;

import com.galvenix.repufact.review.directreply.commons.ReviewReplyContent;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Raw RowMapper returning Object; the query must select every label read here, or getInt and
 * getString throw SQLException.
 */
public class ReviewReplyFailedItemsRowMapper implements RowMapper {

	@Override
	public Object mapRow(ResultSet rs, int index) throws SQLException 
	{

		ReviewReplyContent replyContent = new ReviewReplyContent();
		
		replyContent.setOrganizationId(rs.getInt("ORG_ID"));
		replyContent.setOrganizationName(rs.getString("ORG_NAME"));
		replyContent.setReviewReplyContentId(rs.getInt("RRC_ID"));
		replyContent.setReviewReplyText(rs.getString("REVIEW_REPLY_TEXT"));
		replyContent.setReviewSubject(rs.getString("REVIEW_SUBJECT"));
		replyContent.setReviewText(rs.getString("REVIEW_CONTENT"));
		replyContent.setSourceId(rs.getInt("SOURCE_ID"));
		replyContent.setSourceName(rs.getString("SOURCE_NAME"));
		replyContent.setFailedReason(rs.getString("FAILED_REASON"));
		// The column ORGANIZATION_SOURCE_LINK, not a SOURCE_URL label, fills sourceUrl.
		replyContent.setSourceUrl(rs.getString("ORGANIZATION_SOURCE_LINK")); 
		replyContent.setSourceLogin(rs.getString("SOURCE_LOGIN")); 
		replyContent.setSourcePass(rs.getString("SOURCE_PASS")); 
		replyContent.setReviwerName(rs.getString("REVIEWER_NAME")); 
		replyContent.setReviewReplyContentId(rs.getInt("RRC_ID"));
		// A NULL RRFI_ID reads as 0, as getInt does for every int column here.
		replyContent.setFailedQueueId(rs.getInt("RRFI_ID"));
		return replyContent;

	}

}
