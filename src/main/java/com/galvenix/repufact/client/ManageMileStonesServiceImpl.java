/*
 * Prepares milestones and passes them to ManageMileStonesDao. The save method decides what a
 * milestone measures: department first, then KPI with an organization, then source with an
 * organization, else the overall repufactor. For that target it asks DashboardService for two
 * averages: one over the set date range and one from the set start date to now. It stores the
 * first as the actual value, with its gap to the target percentage as the trajectory change, and
 * uses the second to decide success or failure. When the parameter is "BOTH", it also builds a
 * history record for the DAO; every other method passes its arguments straight to the DAO and
 * returns its result.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.industry.UserDao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ManageMileStonesServiceImpl  implements ManageMileStonesService {

	/**
	 * Receives the prepared milestone and history record in save; every other method here forwards
	 * to it.
	 */
	@Autowired
	private  ManageMileStonesDao manageMileStonesDao;
	/**
	 * Used only to turn the caller's username into the creator's user id.
	 */
	@Autowired
	private UserDao userDao;
	/**
	 * Supplies the average factors that set the actual value, trajectory change and status.
	 */
	@Autowired
	private DashboardService dashboardService;
    
	/**
	 * Works out the target, actual value, trajectory and status on the milestone itself before
	 * saving, so the caller's object is changed. Example: target 70, range average 65 and average
	 * up to today 72 give trajectory change -5, actual value 65 and SuccessfullyCompleted, because
	 * 72 is not below 70.
	 */
	@Override
	public int save(MilestoneUI milestone, MilestoneUI milestoneHistory, String parmeter, String... username) throws GHNException {
	
		// Only the first username is used; with none given, the creator id on the milestone is
		// left as the caller set it.
		if (null!=username && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			milestone.setCreatedUserId(userId);
		}
		milestone.setUpdatedUserId(0);
		milestone.setCreatedDate(new Date());
		Integer departmentId = milestone.getDepartmentId();
		Integer kpiId = milestone.getKpiId();
		Integer sourceId = milestone.getSourceId();
		Integer organizationId = milestone.getOrganizationId();
		Date todayDate = new Date();
		// Filled only by the repufactor branch; the other branches never set the milestone's
		// repufactor field.
		Float currentRepufactor = 0f;
		// A department id wins even when KPI or source ids are also set, and this branch does not
		// require an organization id.
		if (departmentId != null) {
			
			milestone.setMilestoneFor(MileStoneFor.DepartmentFactor);
			
			Float departmentfactor = dashboardService.getAverageDepartmentFactor(milestone.getOrganizationId(), milestone.getDepartmentId(), milestone.getSetFromDate(), milestone.getSetToDate());
			// Same average, but ending today, so the status shows progress so far rather than over
			// the whole planned range.
			Float departmentNewfactor = dashboardService.getAverageDepartmentFactor(milestone.getOrganizationId(), milestone.getDepartmentId(), milestone.getSetFromDate(), todayDate);
			float mileStonePercentage = milestone.getSetPercentage();
			// Averages come back as Float and are unboxed here, so a null average would throw
			// NullPointerException.
			milestone.setTrajectoryChange(departmentfactor-mileStonePercentage);
			milestone.setActualPercentageValue(departmentfactor);
			// Equal to the target counts as success; only a strictly lower average fails.
			if (departmentNewfactor < mileStonePercentage) {
				milestone.setMilestoneStatus(MileStoneStatus.UnsuccessfullyCompleted);
			}else {
				milestone.setMilestoneStatus(MileStoneStatus.SuccessfullyCompleted);
			}
		}else if (kpiId != null && organizationId != null) {
			milestone.setMilestoneFor(MileStoneFor.KpiFactor);
			Float kpifactor =  dashboardService.getAverageKpiFactor(milestone.getOrganizationId(), milestone.getKpiId(), milestone.getSetFromDate(), milestone.getSetToDate());
			Float kpiNewfactor =  dashboardService.getAverageKpiFactor(milestone.getOrganizationId(), milestone.getKpiId(), milestone.getSetFromDate(), todayDate);
			float mileStonePercentage = milestone.getSetPercentage();
			milestone.setTrajectoryChange(kpifactor-mileStonePercentage);
			milestone.setActualPercentageValue(kpifactor);
			if (kpiNewfactor < mileStonePercentage) {
				milestone.setMilestoneStatus(MileStoneStatus.UnsuccessfullyCompleted);
			}else {
				milestone.setMilestoneStatus(MileStoneStatus.SuccessfullyCompleted);
			}
		}else if (sourceId != null && organizationId != null) {
			milestone.setMilestoneFor(MileStoneFor.SourceFactor);
			// Unlike the department and KPI calls, this method takes the dates first and the ids
			// after them.
			Float sourcefactor =  dashboardService.getAverageSourcefactor(milestone.getSetFromDate(), milestone.getSetToDate(), milestone.getOrganizationId(), milestone.getSourceId());
			Float sourceNewfactor =  dashboardService.getAverageSourcefactor(milestone.getSetFromDate(), todayDate, milestone.getOrganizationId(), milestone.getSourceId());
			float mileStonePercentage = milestone.getSetPercentage();
			milestone.setTrajectoryChange(sourcefactor-mileStonePercentage);
			milestone.setActualPercentageValue(sourcefactor);
			if (sourceNewfactor < mileStonePercentage) {
				milestone.setMilestoneStatus(MileStoneStatus.UnsuccessfullyCompleted);
			}else {
				milestone.setMilestoneStatus(MileStoneStatus.SuccessfullyCompleted);
			}
		}
		else {
			
			milestone.setMilestoneFor(MileStoneFor.Repufactor);
			currentRepufactor = dashboardService.getAverageRepufactor(milestone.getSetFromDate(), milestone.getSetToDate(), milestone.getOrganizationId());
			Float currentNewRepufactor = dashboardService.getAverageRepufactor(milestone.getSetFromDate(), todayDate, milestone.getOrganizationId());
			// Only this branch records the raw repufactor, besides the actual value shared with
			// the other branches.
			milestone.setRepufactor(currentRepufactor);
			milestone.setActualPercentageValue(currentRepufactor);
			float mileStonePercentage = milestone.getSetPercentage();
			float milestoneChange = currentRepufactor - mileStonePercentage;
			milestone.setTrajectoryChange(milestoneChange);
			if (currentNewRepufactor < mileStonePercentage) {
				milestone.setMilestoneStatus(MileStoneStatus.UnsuccessfullyCompleted);
			}else {
				milestone.setMilestoneStatus(MileStoneStatus.SuccessfullyCompleted);
			}
		}
		// copy the history fields into a new object
		MilestoneUI updatedMilestoneHistory = new MilestoneUI();
		// Throws NullPointerException if the parameter is null; for any value other than "BOTH",
		// the history object passed on stays empty.
		if (parmeter.equals("BOTH")) {
			
			updatedMilestoneHistory.setMilestoneStatus(milestoneHistory.getMilestoneStatus());
			updatedMilestoneHistory.setId(milestoneHistory.getId());
			updatedMilestoneHistory.setMilestoneFor(milestoneHistory.getMilestoneFor());
			updatedMilestoneHistory.setSetFromDate(milestoneHistory.getSetFromDate());
			updatedMilestoneHistory.setSetToDate(milestoneHistory.getSetToDate());
			updatedMilestoneHistory.setSetPercentage(milestoneHistory.getSetPercentage());
			// History entries are stored with no days remaining.
			updatedMilestoneHistory.setDaysRemaining(0);
			updatedMilestoneHistory.setTrajectoryChange(milestoneHistory.getTrajectoryChange());
			// The actual value comes from the milestone just computed, not from the history
			// argument.
			updatedMilestoneHistory.setActualPercentageValue(milestone.getActualPercentageValue());
			updatedMilestoneHistory.setOrganizationId(milestoneHistory.getOrganizationId());
			updatedMilestoneHistory.setDepartmentId(milestoneHistory.getDepartmentId());
			updatedMilestoneHistory.setKpiId(milestoneHistory.getKpiId());
			updatedMilestoneHistory.setSourceId(milestoneHistory.getSourceId());
			// These reset the milestone's audit fields a second time, also stamping the update
			// date, which only this branch sets.
			milestone.setUpdatedUserId(0);
			milestone.setCreatedDate(new Date());
			milestone.setUpdatedDate(new Date());
			updatedMilestoneHistory.setCreatedDate(new Date());
			updatedMilestoneHistory.setUpdatedDate(new Date());
		
		}
		// Both objects and the parameter go to the DAO, whose integer result is returned as is.
		return manageMileStonesDao.save(milestone, updatedMilestoneHistory, parmeter);
	}

	@Override
	public List<MilestoneUI> list(String mileStoneFor, int organizationId) throws GHNException {
		return manageMileStonesDao.list(mileStoneFor, organizationId);
	}

	@Override
	public MilestoneUI getById(MilestoneUI milestone) throws GHNException {
		return manageMileStonesDao.getById(milestone);
	}

	@Override
	public void delete(int id) throws GHNException {
		manageMileStonesDao.delete(id);
	}

	@Override
	public int getInsertedId() throws GHNException {
		return manageMileStonesDao.getInsertedId();
	}

	@Override
	public List<MilestoneUI> searchedList(String mileStoneFor, int id) throws GHNException {
		return manageMileStonesDao.searchedList(mileStoneFor, id);
	}

	@Override
	public MilestoneUI getByDepartmentId(int departmentId) throws GHNException {
		return manageMileStonesDao.getByDepartmentId(departmentId);
	}

	@Override
	public int departmentIdCount(int departmentId) throws GHNException {
		
		return manageMileStonesDao.departmentIdCount(departmentId);
	}

	@Override
	public int sourceIdCount(int sourceId) throws GHNException {
		
		return manageMileStonesDao.sourceIdCount(sourceId);
	}

	@Override
	public Milestone getBySourceId(int sourceId) throws GHNException {
		
		return manageMileStonesDao.getBySourceId(sourceId);
	}

	@Override
	public MilestoneUI getByKpiId(int kpiId) throws GHNException {
		
		return manageMileStonesDao.getByKpiId(kpiId);
	}

	@Override
	public boolean isDepartmentExists(int organizationId, int departmentId) throws GHNException {
		return manageMileStonesDao.isDepartmentExists(organizationId, departmentId);
	}


	@Override
	public boolean isKpiExists(int organizationId, int kpiId) throws GHNException {
		return manageMileStonesDao.isKpiExists(organizationId, kpiId);
	}

	@Override
	public List<MilestoneUI> listAll() throws GHNDataAccessException  {
		
		return manageMileStonesDao.listAll();
	}

	@Override
	public List<MilestoneUI> listForMovingDataToHistoryTable() throws GHNException {
		
		return manageMileStonesDao.listForMovingDataToHistoryTable();
	}

	@Override
	public void _save(MilestoneUI milestone, String... username) throws GHNException {
		
		manageMileStonesDao._save(milestone);
	}

	
}
