/*
 * Saved-search operations in two forms: plain methods return entities, lists or booleans, while
 * the underscore-prefixed ones return a ValidationResponse carrying a status, error message or
 * result map.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.List;

public interface SavedSearchService {

	/**
	 * The varargs parameter lets callers pass one username or omit it entirely.
	 */
	SavedSearch save(SavedSearch savedSearch, String... username) throws GHNException;

	ValidationResponse _save(SavedSearch savedSearch, int userId) throws GHNException;

	List<SavedSearch> listAll(int organizationId) throws GHNException;

	ValidationResponse _listAll(int organizationId) throws GHNException;

	List<SavedSearch> listAll(int organizationId, int userId) throws GHNException;

	void delete(int id) throws GHNException;

	ValidationResponse _delete(int id) throws GHNException;

	boolean isExists(String searchText, int organizationId) throws GHNException;

}
