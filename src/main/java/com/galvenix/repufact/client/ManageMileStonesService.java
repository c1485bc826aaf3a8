/*
 * Declares the service-level milestone operations, with the same sixteen method names as
 * ManageMileStonesDao but declaring GHNException instead of GHNDataAccessException. Both save
 * forms add trailing String varargs for migration data.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ManageMileStonesService {

	/**
	 * Because migrationData is varargs, calls with only three arguments still compile and pass an
	 * empty array; the DAO save has no such parameter.
	 */
	public int save(MilestoneUI milestoneUI, MilestoneUI oldMilestoneUI, String updatedBy, String... migrationData) throws GHNException;
	
	public List<MilestoneUI> list(String sort, int organizationId) throws GHNException;
	
	public MilestoneUI getById(MilestoneUI milestoneUI) throws GHNException;
	
	public void delete(int id) throws GHNException;

	public int getInsertedId()  throws GHNException;

	public List<MilestoneUI> searchedList(String sort, int organizationId) throws GHNException;

	public MilestoneUI getByDepartmentId(int departmentId)  throws GHNException;
	
	public MilestoneUI getByKpiId(int kpiId)  throws GHNException;

	public int departmentIdCount(int departmentId) throws GHNException;

	public int sourceIdCount(int sourceId) throws GHNException;

	public Milestone getBySourceId(int sourceId) throws GHNException;

	public boolean isDepartmentExists(int departmentId, int organizationId) throws GHNException;

	public boolean isKpiExists(int kpiId, int organizationId) throws GHNException;

	public List<MilestoneUI> listAll() throws GHNException;

	public List<MilestoneUI> listForMovingDataToHistoryTable() throws GHNException;

	/**
	 * The same varargs rule as save applies here; the DAO _save takes only the milestone.
	 */
	public void _save(MilestoneUI milestoneUI, String... migrationData) throws GHNException;

}
