/*
 * Reads and writes the GHN_EVENTS table with Spring JDBC: JdbcTemplate for positional queries and
 * NamedParameterJdbcTemplate where placeholders are filled from Event getters. Every method wraps
 * any RuntimeException in GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class EventDaoImpl implements EventDao {
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public List<Event> getListOfAllEvents() throws GHNDataAccessException {
		List<Event> listOfEvents = new ArrayList<>();
		try {
			// BeanPropertyRowMapper matches columns to Event properties by name, so
			// EVENT_START_DATE fills eventStartDate; an empty table gives an empty list.
			listOfEvents = jdbcTemplate.query(" SELECT * FROM GHN_EVENTS ", BeanPropertyRowMapper.newInstance(Event.class));

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

		return listOfEvents;
	}

	@Override
	public void save(Event events) throws GHNDataAccessException {
		// Each :name placeholder is read from the Event getter of that property, so every one must
		// exist on Event.
		SqlParameterSource eventsParams = new BeanPropertySqlParameterSource(events);
		try {
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_EVENTS (EVENT_NAME,EVENT_DATE_TYPE,EVENT_START_DATE,EVENT_END_DATE,EVENT_CITY,"
					+ "ORGANIZATION_ID,EVENT_POI,EVENT_DESCRIPTION,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID) "
					+ "VALUES(:eventName,:eventDateType,:eventStartDate,:eventEndDate,:eventCity,:organizationId,"
					+ ":eventPoi, :eventDescription,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
					eventsParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void edit(Event events) throws GHNDataAccessException {
		try {
			SqlParameterSource eventsParams = new BeanPropertySqlParameterSource(events);
			// EVENT_NAME, CREATED_DATE and CREATED_USER_ID are left out of SET, so edit never
			// changes them; an id matching no row updates nothing and raises no error.
			namedParameterJdbcTemplate.update("UPDATE GHN_EVENTS SET EVENT_DATE_TYPE=:eventDateType,EVENT_START_DATE=:eventStartDate,"
					+ "EVENT_END_DATE=:eventEndDate, EVENT_CITY=:eventCity,ORGANIZATION_ID=:organizationId,"
					+ "EVENT_POI=:eventPoi, EVENT_DESCRIPTION=:eventDescription, "
					+ " UPDATED_DATE=:updatedDate,UPDATED_USER_ID=:updatedUserId "
					+ "WHERE ID=:id ", eventsParams);

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {

		try {
			for (Integer id : ids) {
				// One statement per id: an empty array does nothing, and rows deleted before a
				// failing id are not restored here.
				jdbcTemplate.update(" DELETE FROM GHN_EVENTS WHERE ID=?", new Object[] { id });
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public Event getEditEvents(int id) throws GHNDataAccessException {
		try {
			// queryForObject throws when no row or more than one row matches, so a missing id ends
			// in GHNDataAccessException, never a null return.
			Event event = jdbcTemplate.queryForObject(" SELECT * FROM GHN_EVENTS WHERE ID=?",
					BeanPropertyRowMapper.newInstance(Event.class), new Object[] { id });
			return event;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

}
