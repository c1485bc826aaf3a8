/*
 * A Spring service that implements the industry KPI master operations on top of an injected
 * KpiIndustryMasterDao and UserDao. The write methods (save one, save a list, update) first turn
 * the first supplied username into a user id. They stamp that id onto the record as creator or
 * updater, then hand the record to the DAO. Every other method passes its arguments to the DAO
 * method of the same name and returns its result unchanged. No state is held between calls beyond
 * the two injected DAOs.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KpiIndustryMasterServiceImpl implements KpiIndustryMasterService {
	
	/**
	 * Field-injected by Spring, so this class must be obtained from the container; an instance
	 * built with new leaves the field null.
	 */
	@Autowired
	private KpiIndustryMasterDao kpiIndustryMasterDao;
	
	/**
	 * Used only to resolve a username to its numeric id for the created and updated user fields.
	 */
	@Autowired
	private UserDao userDao;

	@Override
	public void save(KpiIndustryMaster kpiIndustryMaster,
			String... username) throws GHNException {
		// Only username[0] is read and extra names are ignored. With no name, the created-user id
		// is left as the caller set it.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			kpiIndustryMaster.setCreatedUserId(userId);
		}
		kpiIndustryMasterDao.save(kpiIndustryMaster);

	}

	@Override
	public void save(List<KpiIndustryMaster> kpiIndustryMasterList,
			String... username) throws GHNException {
		if (username != null && username.length > 0) {
			// Looked up once for the whole batch. If a username is given, the lookup happens even
			// for an empty list, before the empty list is saved.
			int userId = userDao.getUserId(username[0]);
			for (KpiIndustryMaster kpiIndustryMaster : kpiIndustryMasterList) {
				kpiIndustryMaster.setCreatedUserId(userId);
			}
		}
		kpiIndustryMasterDao.save(kpiIndustryMasterList);
	}

	@Override
	public void update(KpiIndustryMaster kpiIndustryMaster,
			String... username) throws GHNException {
		// Stamps the updater rather than the creator, so this method does not touch the recorded
		// creator id.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			kpiIndustryMaster.setUpdatedUserId(userId);
		}
		kpiIndustryMasterDao.update(kpiIndustryMaster);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {

		// Deletion is forwarded with no user lookup and no audit stamp.
		kpiIndustryMasterDao.delete(ids);
	}

	@Override
	public List<KpiIndustryMasterUi> listAll() throws GHNException {

		return kpiIndustryMasterDao.listAll();
	}

	@Override
	public KpiIndustryMasterUi findById(int id) throws GHNException {

		return kpiIndustryMasterDao.findById(id);
	}

	@Override
	public boolean isExists(String kpiName) throws GHNException {

		return kpiIndustryMasterDao.isExists(kpiName);
	}

	@Override
	public List<KpiIndustryMaster> getKPIsByDepartmentType(int deptTypeId) throws GHNException {
		return kpiIndustryMasterDao.getKPIsByDepartmentType(deptTypeId);
	}
	
	@Override
	public List<KpiIndustryMaster> _getKPIsByDepartmentType(int deptTypeId) throws GHNException {
		return kpiIndustryMasterDao._getKPIsByDepartmentType(deptTypeId);
	}

	@Override
	public List<KpiIndustryMaster> listSelectedKpis(
			int organizationId) throws GHNException {
		return kpiIndustryMasterDao.listSelectedKpis(organizationId);
	}
	
	@Override
	public List<KpiIndustryMaster> listOfSelectedKpis(int organizationId) throws GHNException{
		return kpiIndustryMasterDao.listOfSelectedKpis(organizationId);
	}

	@Override
	public List<KpiIndustryMaster> listKpisForOrganization(
			int organizationId) throws GHNException {

		return kpiIndustryMasterDao.listKpisForOrganization(organizationId);
	}

	@Override
	public List<KpiIndustryMaster> listSelectedKpisForDepartment(
			int departmentId) throws GHNException {
		return kpiIndustryMasterDao.listSelectedKpisForDepartment(departmentId);
	}

	@Override
	public List<KpiIndustryMaster> listKpisForDepartment(
			int departmentId) throws GHNException {
		return kpiIndustryMasterDao.listKpisForDepartment(departmentId);
	}

	@Override
	public KpiIndustryMaster getByKpiName(String kpiName)
			throws GHNException {

		return kpiIndustryMasterDao.getByKpiName(kpiName);
	}

	@Override
	public List<KpiIndustryMasterUi> listMapped(
			Organization organization) throws GHNException {

		return kpiIndustryMasterDao.listMapped(organization);
	}
	
	@Override
	public List<KpiIndustryMaster> listKpisForMileStone(
			int organizationId) throws GHNException {
		
		return kpiIndustryMasterDao.listKpisForMileStone(organizationId);
	}

	@Override
	public int getKpiIdByName(String kpiName, 
			int organizationId) throws GHNException {
	
		// The second argument is named organizationId here but buid in the interface, and it
		// reaches the DAO unchanged.
		return kpiIndustryMasterDao.getKpiIdByName(kpiName, organizationId);
	}
	
	@Override
	public KpiIndustryMaster getKpi(
			int organizationId, String kpiName) throws GHNException {
		return kpiIndustryMasterDao.getKpi(organizationId, kpiName);
	}

	@Override
	public boolean isKpiNameExistsForComparision(int kpiId,
			int organizationId) throws GHNException {
		return kpiIndustryMasterDao.isKpiNameExistsForComparision(kpiId, organizationId);
	}

	@Override
	public List<KpiIndustryMasterUi> getKpiScoreForReview(int reviewId)throws GHNException {
		return kpiIndustryMasterDao.getKpiScoreForReview(reviewId);
	}

	@Override
	public Float getKpiFactorScoreForKpiTagAndOrganization(int organizationId,
			int kpiTagSentimentId) throws GHNException {
		// The boxed Float from the DAO is returned as is, so a null result passes through to the
		// caller.
		return kpiIndustryMasterDao.getKpiFactorScoreForKpiTagAndOrganization(organizationId, kpiTagSentimentId);
	}
	
	@Override
	public List<KpiIndustryMasterUi>  listAllMappedKPI(int industryTypeId) throws GHNDataAccessException {
		// Declares only GHNDataAccessException, the same as the DAO method it calls.
		return kpiIndustryMasterDao.listAllMappedKPI(industryTypeId);
	}

	@Override
	public List<KpiIndustryMaster> listAllKpi(
			int industryId) throws GHNException {
		return kpiIndustryMasterDao.listAllKpi(industryId);
	}

	@Override
	public List<KpiIndustryMasterUi> listAllIndustryType(
		) throws GHNException {
		return kpiIndustryMasterDao.listAllIndustryType();
	}
	
	@Override
	public List<KpiIndustryMasterUi> listAllOnIndustry(
			int selectIndustryNameId,int selectKpiNameId) throws GHNException {
		return kpiIndustryMasterDao.listAllOnIndustry(selectIndustryNameId,selectKpiNameId);
	}
}
