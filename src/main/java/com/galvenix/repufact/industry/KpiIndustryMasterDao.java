/*
 * Declares the data-access contract for industry KPI master records. It covers single and batch
 * save, update, delete by an array of ids and lookups by name or id. It also covers listings
 * filtered by organization, department, department type, industry or review. Several listings
 * return KpiIndustryMasterUi, which adds display values such as industry type, source name and
 * scores to the base record.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface KpiIndustryMasterDao {

    public void save(KpiIndustryMaster kpiIndustryMaster) throws GHNDataAccessException;

    public void save(
            List<KpiIndustryMaster> kpiIndustryMasterList) throws GHNDataAccessException;

    public void update(KpiIndustryMaster kpiIndustryMaster) throws GHNDataAccessException;

    public void delete(Integer[] ids) throws GHNDataAccessException;

    public List<KpiIndustryMasterUi> listAll() throws GHNDataAccessException;

    /**
     * Returns the display-oriented KpiIndustryMasterUi rather than the base KpiIndustryMaster.
     */
    public KpiIndustryMasterUi findById(int id) throws GHNDataAccessException;

    public boolean isExists(String kpiName) throws GHNDataAccessException;

    public List<KpiIndustryMaster> listSelectedKpis(
            int organizationId) throws GHNDataAccessException;
    
    public List<KpiIndustryMaster> listOfSelectedKpis(int organizationId) throws GHNDataAccessException;
    
    public List<KpiIndustryMaster> listKpisForOrganization(
            int organizationId) throws GHNDataAccessException;

    public List<KpiIndustryMaster> listSelectedKpisForDepartment(
            int departmentId) throws GHNDataAccessException;

    public List<KpiIndustryMaster> listKpisForDepartment(
            int departmentId) throws GHNDataAccessException;

    public List<KpiIndustryMaster> getKPIsByDepartmentType(int deptTypeId) throws GHNException;

    KpiIndustryMaster getByKpiName(String kpiName) throws GHNDataAccessException;

    /**
     * Unlike the id-based listings, this takes a whole Organization object rather than an int id.
     */
    List<KpiIndustryMasterUi> listMapped(
            Organization organization) throws GHNDataAccessException;

    public List<KpiIndustryMasterUi>  listAllMappedKPI(int industryTypeId) throws GHNDataAccessException; 
    
    List<KpiIndustryMaster> listKpisForMileStone(
			int organizationId) throws GHNDataAccessException;

	/**
	 * The service layer forwards its organizationId argument into this second parameter unchanged.
	 */
	public int getKpiIdByName(String kpiName, 
			int buid) throws GHNDataAccessException;
	
	public List<KpiIndustryMasterUi> listAllIndustryType(
			) throws GHNException;
	
	List<KpiIndustryMasterUi> listAllOnIndustry(
			int selectIndustryNameId,int selectKpiNameId) throws GHNException;

	List<KpiIndustryMaster> listAllKpi(
			int industryId) throws GHNException;

	/**
	 * Declares no checked exception, unlike most methods here, so an implementation can report
	 * failures only through unchecked exceptions.
	 */
	public KpiIndustryMaster getKpi(
			int organizationId, String kpiName);

	public boolean isKpiNameExistsForComparision(int kpiId,
			int organizationId) throws GHNDataAccessException;

	public List<KpiIndustryMaster> _getKPIsByDepartmentType(
			int deptTypeId) throws GHNException;

	public List<KpiIndustryMasterUi> getKpiScoreForReview(int reviewId)throws GHNDataAccessException;
	
    /**
     * The boxed Float return type lets an implementation return null, so a caller that unboxes the
     * result must check for null first.
     */
    public Float getKpiFactorScoreForKpiTagAndOrganization(int organizationId,
			int kpiTagSentimentId) throws GHNDataAccessException;

}
