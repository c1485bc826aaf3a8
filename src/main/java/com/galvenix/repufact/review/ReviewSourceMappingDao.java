/*
 * Declares how a list of review source mappings is persisted, with failures raised as
 * GHNDataAccessException.
 */
package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ReviewSourceMappingDao {
	public void save(List<ReviewSourceMapping> reviewSourceMappingList) throws GHNDataAccessException;

}
