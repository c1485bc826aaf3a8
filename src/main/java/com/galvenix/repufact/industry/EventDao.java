/*
 * Contract for storing, listing, updating, deleting and fetching Event records; every operation
 * reports failures as GHNDataAccessException, and delete takes several ids in one call.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface EventDao {

	public void save(Event even) throws GHNDataAccessException;

	public List<Event> getListOfAllEvents() throws GHNDataAccessException;

	public void edit(Event event) throws GHNDataAccessException;

	public void delete(Integer[] ids) throws GHNDataAccessException;

	public Event getEditEvents(int id) throws GHNDataAccessException;

}
