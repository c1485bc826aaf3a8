/*
 * Persistence contract for saved searches scoped by organization id: saving, listing all or per
 * user, deleting by id, and checking whether a search text already exists.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface SavedSearchDao {

	SavedSearch save(SavedSearch savedSearch) throws GHNDataAccessException;

	List<SavedSearch> listAll(int organizationId) throws GHNDataAccessException;

	void delete(int id) throws GHNDataAccessException;

	boolean isExists(String searchText, int organizationId) throws GHNDataAccessException;

	List<SavedSearch> listAll(int organizationId, int userId);

}
