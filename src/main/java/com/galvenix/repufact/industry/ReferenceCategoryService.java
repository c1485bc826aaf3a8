/*
 * Declares the service-level existence check and save for reference categories, both reporting
 * failures as GHNException. There is no update operation.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

/**
 * Service operations for {@link ReferenceCategory}.
 */
public interface ReferenceCategoryService {
	
	boolean isReferenceCategoryExists(String referenceCategory)
			throws GHNException;
	
	void save(ReferenceCategory referenceCategory) throws GHNException;
}
