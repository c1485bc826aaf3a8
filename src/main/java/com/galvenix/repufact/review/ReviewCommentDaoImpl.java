/*
 * Writes and reads GHN_REVIEW_COMMENT rows. The insert uses a named-parameter template and the
 * listing uses a plain JDBC template with a positional parameter. Both paths rethrow runtime
 * failures as GHNDataAccessException.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CachePut;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
@CacheConfig(cacheNames ="tradeReviews")
public class ReviewCommentDaoImpl implements ReviewCommentDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	@CachePut
	public void save(ReviewComment reviewComment) throws GHNDataAccessException {

		try{
			// Placeholders resolve from the comment's getters by name, so :reviewId comes from
			// getReviewId(). The row ID comes from the bean and is not generated by this method.
			SqlParameterSource reviewCommentParameters = new BeanPropertySqlParameterSource(reviewComment);
			namedParameterJdbcTemplate.update("INSERT INTO GHN_REVIEW_COMMENT(ID,REVIEW_ID,COMMENT_BY,COMMENT,CREATED_DATE, CREATED_USER_ID, UPDATED_DATE, UPDATED_USER_ID)VALUES(:id,:reviewId,:commentBy,:comment,:createdDate, :createdUserId, :updatedDate, :updatedUserId)",reviewCommentParameters );

		}catch(RuntimeException e){

			throw new GHNDataAccessException(e);

		}


	}

	@Override
	public List<ReviewComment> listAll(int reviewId) throws GHNDataAccessException {
		List<ReviewComment> list = new ArrayList<>();
		try{
			// Columns map to ReviewComment properties by name, with underscores matched to camel
			// case; a review with no comments gives an empty list.
			list = jdbcTemplate.query("SELECT * FROM GHN_REVIEW_COMMENT WHERE REVIEW_ID = ?", new BeanPropertyRowMapper<ReviewComment>(ReviewComment.class), reviewId);

		}catch(RuntimeException e){

			throw new GHNDataAccessException(e);

		}
		return list;
	}

}
