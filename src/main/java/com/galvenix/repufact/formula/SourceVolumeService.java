/*
 * Service contract mirroring SourceVolumeDao for SourceVolume records, with an optional acting
 * username on save and update; findByRange, like its DAO counterpart, throws no checked exception.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface SourceVolumeService {

	void save(SourceVolume sourceVolume, String... username) throws GHNException;

	void update(SourceVolume sourceVolume, String... username) throws GHNException;

	SourceVolume getById(int sourceVolumeId) throws GHNException;

	List<SourceVolume> listAll() throws GHNException;

	void delete(Integer[] ids) throws GHNException;

	boolean isSourceVolumeExists(String sourceName) throws GHNException;

	float findByRange(float value);

}
