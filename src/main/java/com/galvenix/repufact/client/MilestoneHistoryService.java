/*
 * Declares the operations for listing, searching and exporting milestone records, selected by an
 * id, by a date range, or by both; every operation can throw GHNException.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MilestoneHistoryService{
	public List<MilestoneUI> list(String mileStoneFor,
			int id)throws GHNException ;

	public List<MilestoneUI> searchedList(String mileStoneFor,
			int id)throws GHNException ;
	
	List<MilestoneUI> list(Date fromDate,Date toDate,int organizationId) throws GHNException;
	
	List<MilestoneUI> list(String mileStoneFor, int organizationId,Date fromDate,Date toDate) throws GHNException;
	
	/**
	 * The parameter type is HashMap rather than Map, so callers must pass a HashMap instance.
	 */
	Map<String, Object> getMilestoneHistory(HashMap<String, Object> parameters) throws GHNException;
	
	String exportMilestoneHistoryData(int id,Date fromDate,Date toDate) throws GHNException;
	
	/**
	 * Returns a ValidationResponse rather than a list of milestones.
	 */
	public ValidationResponse search(Map<String, Object> searchitems) throws GHNException;
}
