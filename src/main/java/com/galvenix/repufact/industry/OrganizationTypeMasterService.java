/*
 * Declares the operations on organization type records: save and update with an optional acting
 * user name, delete by one id or by an array of ids, existence checks by type name with or without
 * a segment id, lookups that return int values, and list queries that return
 * OrganizationTypeMasterUI rows.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface OrganizationTypeMasterService {

	/**
	 * The user name is varargs, so callers may pass none at all and the implementation decides how
	 * many it reads.
	 */
	public void save(OrganizationTypeMaster organizationCategory,String ... userName) throws GHNException;

	public void update(OrganizationTypeMaster organizationCategory,String ... userName) throws GHNException;
	
	public int getCount(int organizationTypeId) throws GHNException;
	
	public void delete(Integer[] ids) throws GHNException;
	
	boolean isExists(String organizationType, int segmentTypeId) throws GHNException;

	public void delete(int organizationTypeId) throws GHNException;
	
	public int getMaxId() throws GHNException;
	
	public int findById(String organizationName) throws GHNException;
	
	public int findBySegmentTypeId(String organizationName) throws GHNException;
	
	/**
	 * This overload checks the type name alone, while the one above also takes a segment id.
	 */
	boolean isExists(String organizationType) throws GHNException;
	
	public int getSegmentId(int organizationTypeId) throws GHNException;

	public List<OrganizationTypeMasterUI> listAll()throws GHNException ;

	public List<OrganizationTypeMasterUI> findBySegmentList(int segmentTypeId) throws GHNException;

	public List<OrganizationTypeMasterUI> findByOrganizationList(int organizationTypeId) throws GHNException;
	
	public int findByIdList(String organizationType)throws GHNException;

}
