/*
 * Service contract for the same generic duplicate-name check and id-to-name lookup, reporting
 * failures as GHNException.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

public interface GhnService {
	public boolean isDuplicateExists (String name, String tableName) throws GHNException;
	
	public String getName(int id, String tableName) throws GHNException;
}
