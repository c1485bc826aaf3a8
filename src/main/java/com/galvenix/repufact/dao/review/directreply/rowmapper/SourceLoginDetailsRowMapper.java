/*
 * Maps one result row of SOURCE_LOGIN, SOURCE_PASS and SOURCE_URL into a SourceLoginDetails user
 * name, password and URL.
 */
package com.galvenix.repufact.dao.review.directreply.rowmapper;

import com.galvenix.repufact.review.directreply.commons.SourceLoginDetails;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Raw RowMapper, so callers cast the returned Object to SourceLoginDetails.
 */
public class SourceLoginDetailsRowMapper implements RowMapper{

	@Override
	public Object mapRow(ResultSet rs, int index) throws SQLException {

		SourceLoginDetails sourceLoginDetails = new SourceLoginDetails();
		
		sourceLoginDetails.setUserName(rs.getString("SOURCE_LOGIN"));
		sourceLoginDetails.setPassword(rs.getString("SOURCE_PASS"));
		sourceLoginDetails.setSourceUrl(rs.getString("SOURCE_URL"));
		
		
		return sourceLoginDetails;
	}

}
