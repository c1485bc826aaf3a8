/*
 * Generic lookups against a table named by the caller: a duplicate-name check and a name fetch by
 * id.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;

public interface GhnDao {
	public boolean isDuplicateExists (String name, String tableName) throws GHNDataAccessException;

	public String getName(int id, String tableName) throws GHNDataAccessException;
}
