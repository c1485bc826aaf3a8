/*
 * Declares the service contract for reference KPI mappings. It lists them as UI rows or as
 * QueryKeyword lists, fetches one by id, checks whether a keyword name and mention pair exists,
 * and saves, updates or deletes a mapping.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.QueryKeyword;

import java.util.List;

public interface ReviewMatrixAttributesService  {

	List<ReferenceKpiMappingUI> listAll() throws GHNException;
	
	public List<QueryKeyword> list() throws GHNException;

	public List<QueryKeyword> prefixDistanceList() throws GHNException;

	/**
	 * The trailing username may be omitted; the implementation reads only its first element.
	 */
	void update(ReferenceKpiMapping referenceKpiMapping, String... username) throws GHNException;
	
	void save(ReferenceKpiMapping referenceKpiMapping, String... username) throws GHNException;

	ReferenceKpiMappingUI getById(int id) throws GHNException;
	
	boolean isExists(String keywordName, String mention) throws GHNException;

	void delete(int id) throws GHNException;
	
	
}
