/*
 * Persistence contract for review-age configuration rows: create, read, update and delete by id, a
 * name existence check, and findByRange, which maps a day count to a configured float value.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ReviewAgeDao {
	
	void save(ReviewAge reviewAge) throws GHNDataAccessException;
	void update(ReviewAge reviewAge) throws GHNDataAccessException;
	ReviewAge getById(int configurationId) throws GHNDataAccessException;
	boolean isReviewAgeExists(String configurationName) throws GHNDataAccessException;
	void delete(Integer[] ids) throws GHNDataAccessException;
	List<ReviewAge> listAll() throws GHNDataAccessException;
	float findByRange(int days) throws GHNDataAccessException;
	
}
