/*
 * Thin service over EventDao that stamps audit fields on the given Event before save and edit and
 * passes every other call straight through.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EventServiceImpl implements EventService {
	
	@Autowired
	private EventDao eventDao;

	@Override
	public List<Event> getListOfAllEvents() throws GHNException {
		return eventDao.getListOfAllEvents();
	}

	@Override
	public void save(Event events) throws GHNException {
		// Mutates the caller's object; creation and update times come from two separate Date
		// calls, so they can differ by a few milliseconds, and the user id is fixed at 1.
		events.setCreatedDate(new Date());
		events.setCreatedUserId(1);
		events.setUpdatedDate(new Date());
		events.setUpdatedUserId(1);
		eventDao.save(events);
		
	}

	@Override
	public void edit(Event events) throws GHNException {
		events.setUpdatedDate(new Date());
		events.setUpdatedUserId(1);
		eventDao.edit(events);		
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		eventDao.delete(ids);		
	}

	@Override
	public Event getEditEvents(int id) throws GHNException {
		return eventDao.getEditEvents(id);
	}


}
