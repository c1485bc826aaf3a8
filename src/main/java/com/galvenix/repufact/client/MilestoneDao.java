/*
 * Describes the milestone data operations on Milestone records, with lookups by organization,
 * target type and department or KPI, plus history lookups by date.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface MilestoneDao {
	
	public void save(List<Milestone> milestones) throws GHNException;

	public List<Milestone> list(int organizationId, String milestoneFor) throws GHNException;

	public List<Milestone> list(int organizationId, String milestoneFor, int departmentId) throws GHNException;

	/**
	 * Unlike the list overload with the same arguments, this returns one float rather than the
	 * matching milestones.
	 */
	public float listAll(int organizationId, String milestoneFor, int departmentId) throws GHNException;
	
	public float listAllKpi(int organizationId, String milestoneFor, int kpiId) throws GHNException;

	public List<Milestone> listAll() throws GHNException;

	/**
	 * Takes the date as a String, so its format depends on the implementing class.
	 */
	public List<MileStoneHistory> getMilestonesByDateRange(String date) throws GHNException;

	List<MileStoneHistory> getMilestonesByOrgIdAndDateRange(int organizationId, String toDate) throws GHNException;

	//list milestones for KPI's
	public List<Milestone> listKpiMilestone(int organizationId, String milestoneFor, int kpiId) throws GHNException;
	
	
	/**
	 * Deletes several milestones by id in one call and declares no checked exception, unlike the
	 * other methods.
	 */
	public void delete(Integer [] ids);
	
	public List<Milestone> listKpiMilestone(int organizationId, String milestoneFor) throws GHNException;
	

}
