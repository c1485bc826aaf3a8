package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.HashMap;
import java.util.List;

/**
 * The Interface ReviewActionDao.
 */
public interface ReviewActionDao {

	/**
	 * Creates the new review action.
	 * 
	 * @param reviewAction
	 *            the review action
	 * @throws GHNDataAccessException
	 *             the GHN data access exception
	 */
	public void save(ReviewActionUI reviewAction) throws GHNDataAccessException;

	/**
	 * List all review actions matching the given parameters.
	 * 
	 * @param map
	 *            the query parameters
	 * @return the matching review action list
	 * @throws GHNDataAccessException
	 *             the GHN data access exception
	 */
	public List<ReviewActionUI> listAll(HashMap<String, Object> map) throws GHNDataAccessException;

	/**
	 * Deletes the review action matching the given parameters.
	 * 
	 * @param map
	 *            the query parameters
	 * @throws GHNDataAccessException
	 *             the GHN data access exception
	 */
	public void delete(HashMap<String, Object> map) throws GHNDataAccessException;

	/**
	 * Lists all the review actions for given organization
	 * 
	 * @param organization
	 *            the organization id
	 * @return the list of review actions
	 */
	List<ReviewActionUI> listAll(String organization, String reviewListId, String userName);
}
