/*
 * Declares three persistence operations for ReferenceCategory: checking whether a category name
 * exists, inserting a category and updating one. Each reports failures as GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

/**
 * Persistence operations for {@link ReferenceCategory}.
 */
public interface ReferenceCategoryDao {

	boolean isReferenceCategoryExists(String referenceCategory)
			throws GHNDataAccessException;
	
	public void save(ReferenceCategory reference) throws GHNDataAccessException;
	
	public void update(ReferenceCategory reference)
			throws GHNDataAccessException;
}
