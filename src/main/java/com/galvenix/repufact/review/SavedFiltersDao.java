/*
 * Data-access contract for saved filters, scoped by an integer organization id: list, save, check
 * whether a name exists, and delete by id.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface SavedFiltersDao {
	public List<SavedFilters> listAll(int organizationId) throws GHNDataAccessException;

	public SavedFilters save(SavedFilters savedFilters) throws GHNDataAccessException;

	/**
	 * Both the filter name and the organization id are taken, so a name is checked within one
	 * organization, not across all of them.
	 */
	public boolean isExists(String filterName, int organizationId) throws GHNDataAccessException;

	public void delete(int id) throws GHNDataAccessException;

}
