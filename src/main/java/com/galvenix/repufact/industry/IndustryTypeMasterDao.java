/*
 * Declares the persistence operations for industry type records: insert, update, delete by one id
 * or by an id array, lookup by name, listing, and KPI retrieval, with failures reported as
 * GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface IndustryTypeMasterDao {
	void save(IndustryTypeMaster industryType) throws GHNDataAccessException;

	void update(IndustryTypeMaster industryType) throws GHNDataAccessException;

	void delete(Integer[] ids) throws GHNDataAccessException;

	void delete(int industryTypeId) throws GHNDataAccessException;

	boolean isExists(String industryType) throws GHNDataAccessException;

	Integer findById(String industryType) throws GHNDataAccessException;

	/**
	 * This method is to list all Industry Types.
	 * 
	 * */
	List<IndustryTypeMasterUI> listAll() throws GHNDataAccessException;

	List<IndustryTypeMasterUI> listAllForEditData(int industryTypeId) throws GHNDataAccessException;

	/**
	 * Returns the KPI rows linked to the given industry id, or an empty list if there are none.
	 */
	List<KpiIndustryMaster> getIndustryKPIs(int industryTypeId);
	IndustryTypeMaster list(int industryTypeId) throws GHNDataAccessException;

}
