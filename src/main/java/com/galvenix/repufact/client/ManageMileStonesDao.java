/*
 * Declares data-access operations on milestone values: lookups and counts keyed by id, department,
 * KPI, source or organization, list queries taking a sort string, a delete by int id, and two save
 * forms. Every method declares GHNDataAccessException, so callers must handle or propagate it.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ManageMileStonesDao {

	/**
	 * Receives the new value and the previous value together with the updater's name, so both
	 * states arrive in one call; returns an int.
	 */
	public int save(MilestoneUI milestone,MilestoneUI oldMilestone, String updatedBy) throws GHNDataAccessException;
	
	public List<MilestoneUI> list(String sort, int organizationId) throws GHNDataAccessException;
	
	/**
	 * The lookup argument is a whole MilestoneUI rather than an id.
	 */
	public MilestoneUI getById(MilestoneUI milestoneUI) throws GHNDataAccessException;
	
	public void delete(int id) throws GHNDataAccessException;
	
	public int getInsertedId() throws GHNDataAccessException;

	public List<MilestoneUI> searchedList(String sort, int organizationId) throws GHNDataAccessException;

	public MilestoneUI getByDepartmentId(int departmentId) throws GHNDataAccessException;

	public int departmentIdCount(int departmentId) throws GHNDataAccessException;

	public int sourceIdCount(int sourceId) throws GHNDataAccessException;

	/**
	 * Unlike the other single-item lookups, returns a Milestone rather than a MilestoneUI.
	 */
	public Milestone getBySourceId(int sourceId) throws GHNDataAccessException;

	public MilestoneUI getByKpiId(int kpiId) throws GHNDataAccessException;

	public boolean isDepartmentExists(int departmentId, int organizationId) throws GHNDataAccessException;

	public boolean isKpiExists(int kpiId, int organizationId) throws GHNDataAccessException;

	public List<MilestoneUI> listAll() throws GHNDataAccessException;

	public List<MilestoneUI> listForMovingDataToHistoryTable() throws GHNDataAccessException;

	/**
	 * Takes only the milestone, with no previous value or updater, unlike save.
	 */
	public void _save(MilestoneUI milestone) throws GHNDataAccessException;
}
