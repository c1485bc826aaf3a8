/*
 * Declares the service-layer operations over industry KPI master records. Its lookups and listings
 * mirror the DAO's one for one. Both save overloads and update add an optional trailing username
 * argument. Most methods declare GHNException, while listAllMappedKPI declares the narrower
 * data-access exception.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface KpiIndustryMasterService {

	/**
	 * The username varargs may be empty or null, because the trailing argument is optional for
	 * both save overloads and for update.
	 */
	public void save(List<KpiIndustryMaster> kpiIndustryMasterList,
			String... username) throws GHNException;

	/**
	 * Takes the same optional username as save, but for an existing record.
	 */
	public void update(KpiIndustryMaster kpiIndustryMaster,
			String... username) throws GHNException;

	public void delete(Integer[] ids) throws GHNException;

	public List<KpiIndustryMasterUi> listAll() throws GHNException;

	public KpiIndustryMasterUi findById(int id) throws GHNException;

	public boolean isExists(String kpiName) throws GHNException;

	public void save(KpiIndustryMaster kpiIndustryMaster, String... username)
			throws GHNException;

	public List<KpiIndustryMaster> listSelectedKpis(int organizationId)throws GHNException;
	
	public List<KpiIndustryMaster> listOfSelectedKpis(int organizationId)throws GHNException;

	/**
	 * The buid parameter is forwarded by the implementation to the DAO as the organization id.
	 */
	public List<KpiIndustryMaster> listKpisForOrganization(int buid)throws GHNException;

	public List<KpiIndustryMaster> listSelectedKpisForDepartment(int departmentId)throws GHNException;

	public List<KpiIndustryMaster> listKpisForDepartment(int departmentId)throws GHNException;

	public List<KpiIndustryMaster> getKPIsByDepartmentType(int deptTypeId)throws GHNException;

	public KpiIndustryMaster getByKpiName(String kpiName)throws GHNException;

	public List<KpiIndustryMasterUi> listMapped(Organization organization)throws GHNException;

	public List<KpiIndustryMaster> listKpisForMileStone(int buid)throws GHNException;

	/**
	 * Here too buid is the organization id that the implementation hands to the DAO.
	 */
	public int getKpiIdByName(String kpiName, int buid)throws GHNException;
	
	/**
	 * Declares GHNDataAccessException rather than GHNException, matching the DAO method it
	 * forwards to.
	 */
	public List<KpiIndustryMasterUi> listAllMappedKPI(int industryTypeId) throws GHNDataAccessException; 

	public KpiIndustryMaster getKpi(int organizationId, String kpiName)throws GHNException;

	public boolean isKpiNameExistsForComparision(int kpiId, int organizationId)throws GHNException;

	public List<KpiIndustryMaster> _getKPIsByDepartmentType(int deptTypeId);
	
	public List<KpiIndustryMasterUi> getKpiScoreForReview(int reviewId)throws GHNException;

	/**
	 * The result is a boxed Float, so it may be null, and callers must check before unboxing.
	 */
	public Float getKpiFactorScoreForKpiTagAndOrganization(int organizationId,
			int kpiTagSentimentId) throws GHNException;
	
    public List<KpiIndustryMaster> listAllKpi(
			int industryId) throws GHNException;
    
    List<KpiIndustryMasterUi> listAllIndustryType(
			) throws GHNException;
    
    List<KpiIndustryMasterUi> listAllOnIndustry(
			int selectIndustryNameId,int selectKpiNameId) throws GHNException;
}
