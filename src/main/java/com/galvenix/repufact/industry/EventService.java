/*
 * Service-level contract for event records, mirroring EventDao's operations but declaring
 * GHNException; getEditEvents fetches one event by id.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface EventService {

	public List<Event> getListOfAllEvents() throws GHNException;

	public void save(Event events) throws GHNException;

	public void edit(Event events) throws GHNException;

	public void delete(Integer[] ids) throws GHNException;

	public Event getEditEvents(int eventId) throws GHNException;

}
