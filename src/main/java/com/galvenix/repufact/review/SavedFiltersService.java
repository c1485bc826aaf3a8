/*
 * Service contract for saved filters and filter counts, with failures raised as GHNException. Each
 * operation comes in one of two styles: methods returning domain values or void, and
 * underscore-prefixed or count methods returning a ValidationResponse.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.List;
import java.util.Map;

public interface SavedFiltersService {
	public List<SavedFilters> listAll(int organizationId) throws GHNException;
	/**
	 * Takes the organization as a String, unlike listAll, which takes an int id.
	 */
	public ValidationResponse _listAll(String organization) throws GHNException;
	public ValidationResponse _listAll(String type,String isFilterApply) throws GHNException;

	/**
	 * The username varargs may be omitted, since Java then passes an empty array.
	 */
	public SavedFilters save(SavedFilters savedFilters, String ... username) throws GHNException;
	public ValidationResponse _save(SavedFilters savedFilters) throws GHNException;

	public boolean isExists(String filterName, int organizationId) throws GHNException;

	public void delete(int id) throws GHNException;

	/**
	 * The dashboard and the date range all arrive as plain strings.
	 */
	public ValidationResponse getAllCountsForFilter(String dashboard, String fromDate, String toDate) throws GHNException;
	
	/**
	 * Takes a caller-supplied Map<String, Object> along with the filter flag.
	 */
	public ValidationResponse getAllCountsForFilterEfficiently(String isFilterApply, Map<String, Object> responseMap) throws GHNException;

}
