/*
 * Declares data access for reference KPI mappings: listing, reading by id, saving, updating and
 * deleting them, plus two lookups returning QueryKeyword lists; every method may throw
 * GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.QueryKeyword;

import java.util.List;

public interface ReviewMatrixAttributesDao {

	public List<ReferenceKpiMappingUI> listAll() throws GHNDataAccessException;

	public List<QueryKeyword> list() throws GHNDataAccessException;

	public void update(ReferenceKpiMapping referenceKpiMapping) throws GHNDataAccessException;

	public void save(ReferenceKpiMapping referenceKpiMapping) throws GHNDataAccessException;

	public ReferenceKpiMappingUI getById(int id) throws GHNDataAccessException;

	/**
	 * Both arguments are strings, including the organization id, unlike the int ids taken by
	 * getById and delete.
	 */
	public boolean isExists(String table, String OrganizationId) throws GHNDataAccessException;

	public List<QueryKeyword> prefixDistanceList() throws GHNDataAccessException;

	public void delete(int id) throws GHNDataAccessException;
	
}
