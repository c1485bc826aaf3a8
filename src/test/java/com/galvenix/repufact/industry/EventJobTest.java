/*
 * Saves an event for a new organization and finds its id by scanning the full event list. It then
 * edits the city and deletes the event, expecting a lookup of the deleted id to throw
 * GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.GHNDataAccessException;

public class EventJobTest extends OrganizationJobTestBase {

	@Autowired
	private EventService eventService;

	@Test
	public void eventIsSavedListedEditedAndDeleted() throws Exception {
		// The same formatter parses and formats, so the end date compares as text in the default
		// time zone.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		int organizationId = organization(unique("Venue"));
		String name = unique("Jazz Festival");
		Event event = new Event();
		event.setEventName(name);
		event.setEventDateType("RANGE");
		event.setEventStartDate(day.parse("2017-07-10"));
		event.setEventEndDate(day.parse("2017-07-14"));
		event.setEventCity("Molde");
		event.setOrganizationId(organizationId);
		eventService.save(event);

		// If the name is not listed, id stays 0; with duplicate names the last match wins.
		int id = 0;
		for (Event listed : eventService.getListOfAllEvents()) {
			id = name.equals(listed.getEventName()) ? listed.getId() : id;
		}
		Event saved = eventService.getEditEvents(id);
		assertEquals("2017-07-14", day.format(saved.getEventEndDate()));
		assertEquals(organizationId, saved.getOrganizationId());
		saved.setEventCity("Kristiansund");
		eventService.edit(saved);
		assertEquals("Kristiansund", eventService.getEditEvents(id).getEventCity());

		eventService.delete(new Integer[] { id });
		try {
			eventService.getEditEvents(id);
			fail("deleted event still found");
		} catch (GHNDataAccessException expected) {
		}
	}
}
