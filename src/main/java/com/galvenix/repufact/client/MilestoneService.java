/*
 * Declares the contract for saving, listing, deleting and exporting Milestone records and reading
 * MileStoneHistory entries, mostly scoped by an organization id and a milestoneFor string.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNException;

import java.util.List;
import java.util.Map;

public interface MilestoneService {
	/**
	 * The milestoneFor parameter is varargs, so callers may pass zero or more strings after the
	 * list.
	 */
	void save(List<Milestone> milestones, String...milestoneFor) throws GHNException;

	List <Milestone> list(int organizationId, String milestoneFor) throws GHNException;
	
	List <Milestone> list(int organizationId, String milestoneFor,int id) throws GHNException;
	
	/**
	 * Takes the same arguments as the three-argument list overload but returns a single float
	 * instead of records.
	 */
	float listAll(int organizationId, String milestoneFor,int id) throws GHNException;

	List<Milestone> listAll() throws GHNException;
	
	void delete(Integer[] selectedMilestones) throws GHNException;

	List<MileStoneHistory> getMilestonesByDateRange(String currentMonth) throws GHNException;

	List<MileStoneHistory> getMilestonesByOrgIdAndDateRange(int organizationId, String currentMonth) throws GHNException;
	
	List <Milestone> listKpiMilestone(int organizationId,String milestoneFor,int id) throws GHNException;
	
	float listAllKpi(int organizationId, String milestoneFor,int id) throws GHNException;
	
	/**
	 * Alone among these methods, it declares no checked GHNException.
	 */
	String exportMilestoneHistory(int organizationId,String monthOfDate);

	/**
	 * Unlike the three-argument overload, it takes no id and groups the results in a map keyed by
	 * Integer.
	 */
	Map<Integer, List<Milestone>> listKpiMilestone(int organizationId, String milestoneFor) throws GHNException;
	
	Map<Integer, List<Milestone>> listDepartmentMilestone(int organizationId,String milestoneFor) throws GHNException;
	
}
