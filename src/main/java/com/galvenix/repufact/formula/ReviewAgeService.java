/*
 * Service contract for ReviewAge records, covering CRUD, a name-existence check and findByRange,
 * which turns a day count into a float; every method declares GHNException.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ReviewAgeService {

	void save(ReviewAge reviewAge, String... username) throws GHNException;
	void update(ReviewAge reviewAge, String... username) throws GHNException;
	ReviewAge getById(int reviewId) throws GHNException;
	List<ReviewAge> listAll() throws GHNException;
	void delete(Integer[] ids) throws GHNException;
	boolean isReviewAgeExists(String reviewName) throws GHNException;
	float findByRange(int days) throws GHNException;
}
