/*
 * Declares one persistence operation: saving a QueryKeyword, with failures reported as
 * GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.QueryKeyword;

/**
 * Persistence operations for {@link QueryKeyword}.
 */
public interface QueryKeywordDao {

	public void save(QueryKeyword queryKeyword) throws GHNDataAccessException;
}
