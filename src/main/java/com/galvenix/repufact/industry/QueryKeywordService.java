/*
 * Declares saving a QueryKeyword along with a varargs list of usernames, so callers may pass none,
 * one or several.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.QueryKeyword;

/**
 * Service operations for {@link QueryKeyword}.
 */
public interface QueryKeywordService {
	
	public void save(QueryKeyword queryKeyword, String... username)
			throws GHNDataAccessException;
}
