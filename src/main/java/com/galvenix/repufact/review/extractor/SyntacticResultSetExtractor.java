/*
 * Turns each row of a JDBC result set into a ReviewSemanticGraphDto, copying the review id,
 * organization, content source, review time, conditioned text and graph JSON, and returns them in
 * row order; an empty result gives an empty list, never null.
 */
package com.galvenix.repufact.review.extractor;

import com.galvenix.repufact.common.ReviewSemanticGraphDto;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;

public class SyntacticResultSetExtractor implements ResultSetExtractor<List<ReviewSemanticGraphDto>>{
	@Override
	public List<ReviewSemanticGraphDto> extractData(ResultSet rs) throws SQLException, DataAccessException {
		List<ReviewSemanticGraphDto> reviewSemanticGraphDtos = new ArrayList<>();
		while(rs.next()){
			ReviewSemanticGraphDto reviewSemanticGraphDto = new ReviewSemanticGraphDto();
			reviewSemanticGraphDto.setId(rs.getString("REVIEW_ID"));
			// getInt returns 0 for SQL NULL, so a missing organization or content source id
			// appears as 0 rather than null.
			reviewSemanticGraphDto.setOrganizationId(rs.getInt("ORGANIZATION_ID"));
			reviewSemanticGraphDto.setContentSourceId(rs.getInt("CONTENT_SOURCE_ID"));
			// getDate gives a java.sql.Date, so only the date part of REVIEW_TIME is kept.
			reviewSemanticGraphDto.setReviewTime(rs.getDate("REVIEW_TIME"));
			reviewSemanticGraphDto.setConditionedText(rs.getString("CONDITIONED_TEXT"));
			reviewSemanticGraphDto.setSemanticGraphJson(rs.getString("REVIEW_GRAPH"));
			reviewSemanticGraphDtos.add(reviewSemanticGraphDto);
		}
		return reviewSemanticGraphDtos;
	}

}
