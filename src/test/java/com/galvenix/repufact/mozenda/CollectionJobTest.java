/*
 * Checks how organization source links become items of a remote collection, and how a collection
 * is emptied. A collection with one view is created through the mozenda helper. Mappings of
 * organization id to link go to collectionAddItem, and the stored items are read back as XML
 * through collection(c). Clearing returns a result string: "Success" for a known collection,
 * "Error" for an unknown id.
 */
package com.galvenix.repufact.mozenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.industry.OrganizationSourceMapping;

/** The organizations' links added to a Mozenda collection as items for its agent, and clearing a collection. */
public class CollectionJobTest extends MozendaTestBase {

	@Autowired
	private CollectionAddItemService collectionAddItemService;

	@Autowired
	private CollectionClearResponseService collectionClearResponseService;

	private static OrganizationSourceMapping mapping(int organizationId, String link) {
		OrganizationSourceMapping mapping = new OrganizationSourceMapping();
		mapping.setOrganizationId(organizationId);
		mapping.setOrganizationSourceLink(link);
		return mapping;
	}

	@Test
	public void organizationLinksAreAddedAsItemsAndTheCollectionIsCleared() throws Exception {
		int c = newId();
		// The collection and its view share the fresh id c, and that id is then passed to both
		// services.
		mozenda("<Collection CollectionID='" + c + "'><View ViewID='" + c + "'/></Collection>");

		// Three mappings: one link with a query string containing &, one empty link, and one plain
		// link.
		CollectionAddItemResponse added = collectionAddItemService.collectionAddItem(
				Arrays.asList(mapping(501, "http://hotels.example/h?id=501&lang=en"), mapping(502, ""),
						mapping(503, "http://hotels.example/h?id=503")), c);

		String items = collection(c);
		// The & in the link is stored escaped as &amp; in the item XML.
		assertTrue(items, items.contains("<OrganizationId>501</OrganizationId><Hotels>http://hotels.example/h?id=501&amp;lang=en</Hotels>"));
		assertTrue(items, items.contains("<OrganizationId>503</OrganizationId><Hotels>http://hotels.example/h?id=503</Hotels>"));
		// The mapping with an empty link never becomes an item.
		assertFalse(items, items.contains("<OrganizationId>502<"));
		// Mozenda's reply: the result and the id of an item added
		assertEquals("Success", added.getResult());
		// The item id from the reply must match an item in the stored collection.
		assertTrue(items, items.contains("<Item ItemID=\"" + added.getItemID() + "\""));

		assertEquals("Success", collectionClearResponseService.clearCollectionData(c).getResult());
		// After a successful clear, no Item element is left.
		assertFalse(collection(c).contains("<Item"));
	}

	@Test
	public void clearingAnUnknownCollectionIsNotASuccess() throws Exception {
		// newId() gives an id that no collection was created with, so clearing it reports "Error".
		assertEquals("Error", collectionClearResponseService.clearCollectionData(newId()).getResult());
	}
}
