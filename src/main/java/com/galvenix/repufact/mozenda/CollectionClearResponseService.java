/*
 * Declares a request to clear a collection by id, returning its reply.
 */
package com.galvenix.repufact.mozenda;

public interface CollectionClearResponseService {

	public CollectionClearResponse clearCollectionData(int collectionId);
}
