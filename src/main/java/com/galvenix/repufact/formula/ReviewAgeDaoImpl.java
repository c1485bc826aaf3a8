/*
 * JDBC access to the GHN_CONFIGURATION_REVIEW_AGE table, binding ReviewAge bean properties by name
 * for inserts and updates. Every method except findByRange wraps runtime failures in
 * GHNDataAccessException; findByRange falls back to 0 instead.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class ReviewAgeDaoImpl implements ReviewAgeDao {
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public void save(ReviewAge reviewAge) throws GHNException {
		
		SqlParameterSource reviewAgeParams = new BeanPropertySqlParameterSource(reviewAge);
		
		try {
			// The insert takes the created and updated dates from the bean rather than from the
			// database clock, so the caller must set them. No id is supplied.
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_CONFIGURATION_REVIEW_AGE (REVIEW_NAME, MAX_PERCENTAGE, MIN_PERCENTAGE, REVIEW_VALUE, CREATED_USER_ID,"
							+ "UPDATED_USER_ID, CREATED_DATE,UPDATED_DATE)"
							+ " VALUES(:reviewName,:maxPercentage,:minPercentage,:reviewValue,:createdUserId,:updatedUserId,:createdDate,:updatedDate)", reviewAgeParams );
		} catch (RuntimeException r) {
			throw new GHNDataAccessException(r);
		}
	}
	
	@Override
	public boolean isReviewAgeExists(String reviewName) throws GHNException {
		try {
			// Counts rows by exact name match. A count of 0 gives false, and anything above 0
			// gives true.
			Number count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_CONFIGURATION_REVIEW_AGE WHERE REVIEW_NAME = ?", Number.class, reviewName);
			if (count.intValue() <= 0) {
				return false;
			} 
		} catch (RuntimeException r) {
			throw new GHNDataAccessException(r);
		}
		return true;
	}
	
	@Override
	public List<ReviewAge> listAll() throws GHNException {
		List<ReviewAge> list = new ArrayList<ReviewAge>();
		
		try {
			list = jdbcTemplate.query("SELECT * FROM GHN_CONFIGURATION_REVIEW_AGE", BeanPropertyRowMapper.newInstance(ReviewAge.class));
			return list;
		} catch (RuntimeException r) {
			throw new GHNDataAccessException(r);
		}
	}

	@Override
	public void update(ReviewAge reviewAge) throws GHNDataAccessException {
		
		try {
			SqlParameterSource params = new BeanPropertySqlParameterSource(reviewAge);

			// Created fields and UPDATED_DATE are not touched. An id that matches no row updates
			// nothing and raises no error.
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_CONFIGURATION_REVIEW_AGE SET REVIEW_NAME = :reviewName,MAX_PERCENTAGE = :maxPercentage,MIN_PERCENTAGE = :minPercentage,REVIEW_VALUE = :reviewValue,UPDATED_USER_ID = :updatedUserId WHERE ID = :id",
					params);
		} catch (RuntimeException r) {
			throw new GHNDataAccessException(r);
		}
	}
	
	@Override
	public ReviewAge getById(int reviewId) throws GHNDataAccessException {
		ReviewAge reviewAge = new ReviewAge();
		try {
			// A missing id makes queryForObject throw, and that exception is wrapped like any
			// other failure. The empty ReviewAge built above is never returned.
			reviewAge = jdbcTemplate.queryForObject("SELECT * FROM GHN_CONFIGURATION_REVIEW_AGE WHERE ID = ?", BeanPropertyRowMapper.newInstance(ReviewAge.class), reviewId);
			return reviewAge;
		} catch (RuntimeException r) {
			throw new GHNDataAccessException(r);
		}
	}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		
		try {
			// Each id is deleted in its own statement. The first failing id stops the loop, and
			// this method does not undo the deletes made before it.
			for (Integer id : ids) {
				jdbcTemplate.update(" DELETE FROM GHN_CONFIGURATION_REVIEW_AGE WHERE ID = ? ", id );
			}
		} catch (RuntimeException r) {
			throw new GHNDataAccessException(r);
		}
	}

	@Override
	public float findByRange(int days) throws GHNDataAccessException {
		try {
			// Both bounds are inclusive. For example, with one row of MIN_PERCENTAGE 0,
			// MAX_PERCENTAGE 30 and REVIEW_VALUE 1.5, days 30 returns 1.5. When no row or more
			// than one row matches, queryForObject throws and the catch returns 0. A null
			// REVIEW_VALUE also gives 0.
			Number reviewAge = jdbcTemplate.queryForObject("SELECT REVIEW_VALUE FROM GHN_CONFIGURATION_REVIEW_AGE WHERE MIN_PERCENTAGE <= ? AND "
					+ "MAX_PERCENTAGE >= ?", Number.class, days, days);
			return reviewAge == null ? 0 :reviewAge.floatValue();
		} catch (RuntimeException r) {
			return 0;	
		}
	}

}
