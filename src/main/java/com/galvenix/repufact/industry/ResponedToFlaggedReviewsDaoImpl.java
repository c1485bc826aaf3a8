/*
 * Reads and updates review rows in GHN_REVIEW_SITES_CONTENT through two Spring JDBC templates. The
 * read path joins each review to its source and organization and keeps only rows that carry a flag
 * status. It maps every row onto a ReviewSitesContentUI bean and rethrows failures as
 * GHNDataAccessException with one of four bundle messages. The two write paths bind a
 * ReviewSitesContent bean's properties by name into an UPDATE keyed on its id.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.MessageBundleUtil;
import com.galvenix.repufact.review.ReviewSitesContent;
import com.galvenix.repufact.review.ReviewSitesContentUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class ResponedToFlaggedReviewsDaoImpl implements ResponedToFlaggedReviewsDao{
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	/**
	 * The four message fields are resolved once per instance, in English and with no arguments, so
	 * every exception thrown here carries the same text whatever the caller's locale.
	 */
	String noReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "noReview.tradeSource",
			new Object[] {}, Locale.ENGLISH);

	String duplicateReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "duplicateReview.tradeSource",
			new Object[] {}, Locale.ENGLISH);

	String moreReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "moreReviews.tradeSource",
			new Object[] {}, Locale.ENGLISH);

	String unknownErrorReview = MessageBundleUtil.getMessageResourceString(
			"customExceptionMessages", "unknownError.tradeSource",
			new Object[] {}, Locale.ENGLISH);

	@Override
	public List<ReviewSitesContentUI> reviewFlags(int organizationId)
			throws GHNDataAccessException {
		List<ReviewSitesContentUI> listOfReviewFlags = new ArrayList<ReviewSitesContentUI>();
		try {
			 // BeanPropertyRowMapper fills each bean by matching column labels to properties, so
			 // the aliases SOURCE_ID and SOURCE_NAME decide where the source values land, while
			 // R.* supplies the rest. FLAG_STATUS!='null' drops rows whose status is the text
			 // 'null'. It also drops rows where the status is SQL NULL, because that comparison is
			 // unknown rather than true.
			 listOfReviewFlags = jdbcTemplate.query(
					"SELECT S.ID AS SOURCE_ID,S.SOURCE_NAME AS SOURCE_NAME, R.* FROM GHN_REVIEW_SITES_CONTENT R,"
						+ "GHN_SOURCE_MASTER S,GHN_ORGANIZATION O  WHERE O.ID = R.ORGANIZATION_ID AND O.ID = ? AND R.CONTENT_SOURCE_ID = S.ID "
						+ " AND FLAG_STATUS!='null' ORDER BY R.CREATED_DATE DESC ",
					new BeanPropertyRowMapper<ReviewSitesContentUI>(ReviewSitesContentUI.class),
					new Object[] { organizationId });
		} catch (EmptyResultDataAccessException erdaException) {
			// EmptyResultDataAccessException is a subclass of
			// IncorrectResultSizeDataAccessException, so its catch must stay above the wider one
			// or the class will not compile.
			throw new GHNDataAccessException(noReview, erdaException);
		} catch (DuplicateKeyException dke) {
			throw new GHNDataAccessException(duplicateReview, dke);
		} catch (IncorrectResultSizeDataAccessException irsdaException) {
			throw new GHNDataAccessException(moreReview, irsdaException);
		} catch (Exception e) {
			throw new GHNDataAccessException(unknownErrorReview, e);
		}
		return listOfReviewFlags;
	}

	@Override
	public void saveResponedApprovedFlags(ReviewSitesContent reviewSitesContent) throws GHNDataAccessException {
		SqlParameterSource countryParams = new BeanPropertySqlParameterSource(
				reviewSitesContent);
		try {
			// Approving sets FLAG_APPROVED to 1 and REVIEW_STATUS to 'DELETED' in one statement.
			// If no row has the given id, zero rows change and no error is raised.
			namedParameterJdbcTemplate
					.update("UPDATE GHN_REVIEW_SITES_CONTENT SET FLAG_APPROVED=1,UPDATED_DATE=NOW(),UPDATED_USER_ID=:updatedUserId,"
							+ "REVIEW_STATUS = 'DELETED'  WHERE ID = :id",
							countryParams);
		} catch (RuntimeException re) {
			throw new GHNDataAccessException(re);
		}

	}

	@Override
	public void saveResponedRejectedFlags(ReviewSitesContent reviewSitesContent) throws GHNDataAccessException {
		SqlParameterSource countryParams = new BeanPropertySqlParameterSource(
				reviewSitesContent);
		try {
			// Rejecting only stores the flag comment and the update stamp, leaving FLAG_APPROVED
			// and REVIEW_STATUS as they were.
			namedParameterJdbcTemplate
					.update("UPDATE GHN_REVIEW_SITES_CONTENT SET FLAG_COMMENT=:flagComment,UPDATED_DATE=NOW(),UPDATED_USER_ID=:updatedUserId "
							+ " WHERE ID = :id",
							countryParams);
		} catch (RuntimeException re) {
			throw new GHNDataAccessException(re);
		}
		
	}

}
