/*
 * Contract for creating, updating, fetching, listing and deleting SourcePopularity records, and
 * for mapping a float value to a float through findByRange; save and update take an optional
 * username naming the acting user.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface SourcePopularityService {
	void save(SourcePopularity sourcePopularity, String... username) throws GHNException;

	void update(SourcePopularity sourcePopularity, String... username) throws GHNException;

	SourcePopularity getById(int sourcePopularityId) throws GHNException;

	float findByRange(float value) throws GHNException;

	List<SourcePopularity> listAll() throws GHNException;

	void delete(Integer[] ids) throws GHNException;

	boolean isSourcePopularityExists(String sourceName) throws GHNException;
}
