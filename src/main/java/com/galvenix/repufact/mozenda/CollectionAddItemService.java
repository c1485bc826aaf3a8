/*
 * Declares adding a list of organization source mappings as items to the collection with the given
 * id, returning the parsed reply.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.industry.OrganizationSourceMapping;

import java.util.List;

public interface CollectionAddItemService {

	public CollectionAddItemResponse collectionAddItem(
			List<OrganizationSourceMapping> organizationSourceMapping,
			int collectionId);
}
