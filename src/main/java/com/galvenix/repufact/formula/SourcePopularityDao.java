/*
 * Data-access contract for SourcePopularity records, offering CRUD, a name-existence check and a
 * lookup that turns a popularity value into a float.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface SourcePopularityDao {

	void save(SourcePopularity sourcePopularity) throws GHNDataAccessException;
	void update(SourcePopularity sourcePopularity) throws GHNDataAccessException;
	SourcePopularity getById(int sourcePopularityId) throws GHNDataAccessException;
	boolean isSourcePopularityExists(String sourceName) throws GHNDataAccessException;
	void delete(Integer[] ids) throws GHNDataAccessException;
	List<SourcePopularity> listAll() throws GHNDataAccessException;
	/**
	 * Unlike the other methods, it declares no checked exception.
	 */
	float findByRange(float popularityRange);
}
