/*
 * Data access contract for SourceVolume records: save, update, fetch by id, check by source name,
 * delete in bulk by ids and list all; findByRange maps a float to a float and is the only method
 * declaring no checked exception.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface SourceVolumeDao {

	void save(SourceVolume sourceVolume) throws GHNDataAccessException;

	void update(SourceVolume sourceVolume) throws GHNDataAccessException;

	SourceVolume getById(int sourceVolumeId) throws GHNDataAccessException;

	boolean isSourceVolumeExists(String sourceName) throws GHNDataAccessException;

	void delete(Integer[] ids) throws GHNDataAccessException;

	List<SourceVolume> listAll() throws GHNDataAccessException;

	float findByRange(float value);
}
