/*
 * Declares the persistence operations for organization types. They cover saving and updating
 * OrganizationTypeMaster records, single and batch deletes, existence and count checks, and
 * lookups from a type name to an id and from a type id to its segment id. They also return
 * OrganizationTypeMasterUI lists, either for all types or filtered by segment or organization.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

/**
 * @Description :This Interface declares the database operations for OrganizationTypeMaster
 * @Interface OrganizationTypeMasterDao.java
 */

public interface OrganizationTypeMasterDao {
	void save(OrganizationTypeMaster organizationTypeMaster)throws GHNDataAccessException;
	void update(OrganizationTypeMaster organizationTypeMaster)throws GHNDataAccessException;
	int getCount(int organizationTypeId)throws GHNDataAccessException;
	void delete(int organizationTypeId)throws GHNDataAccessException;
	/**
	 * Checks a type name within one segment type, while the overload below checks the name alone.
	 */
	boolean isExists(String organizationTypeName,int segmentTypeId)throws GHNDataAccessException;
	boolean isExists(String organizationTypeName)throws GHNDataAccessException;
	/**
	 * Batch form of the single-id delete above; it takes an array of type ids.
	 */
	void delete(Integer[] organizationTypeIdList)throws GHNDataAccessException;
	int getMaxId() throws GHNDataAccessException;
	int findById(String organizationType)throws GHNDataAccessException;
	int getSegmentId(int organizationTypeId) throws GHNDataAccessException;
	int findBySegmentTypeId(String segmentTypeId)throws GHNDataAccessException;
	List<OrganizationTypeMasterUI> listAll() throws GHNDataAccessException;
	List<OrganizationTypeMasterUI> findBySegmentList(int segmentId)throws GHNDataAccessException;
	List<OrganizationTypeMasterUI> findByOrganizationList(int organizationId)throws GHNDataAccessException;
	int findByIdList(String organizationType)throws GHNDataAccessException;
}
