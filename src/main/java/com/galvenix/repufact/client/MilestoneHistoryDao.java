/*
 * Read-only lookups of milestone history as MilestoneUI rows, filtered by target type,
 * organization and date range.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.Date;
import java.util.List;

public interface MilestoneHistoryDao {

	public List<MilestoneUI> list(String milestoneFor, int organizationId) throws GHNDataAccessException;

	public List<MilestoneUI> searchedList(String mileStoneFor, int id) throws GHNDataAccessException;

	public List<MilestoneUI> list(Date fromDate, Date toDate, int organizationId) throws GHNDataAccessException;

	/**
	 * Adds a String filter and a date range to the organization filter.
	 */
	public List<MilestoneUI> list(String to, int organizationId, Date fromDate, Date toDate) throws GHNDataAccessException;
}
