/*
 * Declares the service operations over industry types. Most mirror the DAO one to one, while save
 * and update also take optional user names used to stamp the acting user's id on the record.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface IndustryTypeMasterService {
	/**
	 * The implementation reads only the first user name, if any is given.
	 */
	void save(IndustryTypeMaster industryType,String... username) throws GHNException;
	
	void update(IndustryTypeMasterUI industryType,String... username) throws GHNException;
	
	void delete(int industryTypeId) throws GHNException;

	void delete(Integer[] ids) throws GHNException;
	
	Integer findById(String industryType) throws GHNDataAccessException;
	
	boolean isExists(String industryType) throws GHNException;
	
	/**
	 * This method is to list all Industry Types.
	 * 
	 * */
	List<IndustryTypeMasterUI> listAll() throws GHNException;
	
	List<IndustryTypeMasterUI> listAllForEditData(int industryTypeId) throws GHNException;
	
	List<KpiIndustryMaster> getIndustryKPIs(int industryTypeId);
	
	IndustryTypeMaster list(int industryTypeId) throws GHNException;


}
