package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.review.SourceMaster;
import com.galvenix.repufact.review.directreply.commons.SourceLoginDetails;

import java.util.List;

/**
 * @Description :The Service Interface for all operations pertaining to
 *              entities/classes OrganizationSourceMapping
 * @Class OrganizationSourceMappingService.java
 */

public interface OrganizationSourceMappingService {
	/**
	 * @Description :Returns the OrganizationSourceMapping entries of the given source.
	 * @Method getBySourceId
	 * @param sourceId
	 * @return List<OrganizationSourceMapping>
	 * @throws GHNException
	 */
	 List<OrganizationSourceMapping> getBySourceId(int sourceId) throws GHNException ;
	 
	/**
	 * @Description :Returns all the OrganizationSourceMapping entries.
	 * @Method listAll
	 * @return List<OrganizationSourceMapping>
	 * @throws GHNException
	 */
	 List<OrganizationSourceMapping> listAll() throws GHNException;
	 List<OrganizationSourceMappingUI> listAllJoinedQuery() throws GHNException;
	 List<OrganizationSourceMappingUI>listAllSourceName() throws GHNException;
	 List<OrganizationSourceMappingUI> listAllSourceNameByFlag() throws GHNException;
	 List<OrganizationSourceMappingUI> listOrgIdAndName() throws GHNException;
	 List<OrganizationSourceMappingUI> listOrgNameOnId(int orgId) throws GHNException;
	 List<OrganizationSourceMappingUI> listTable(int orgId,int sourceNameId) throws GHNException;

	/**
	 * @Description :Saves the given OrganizationSourceMapping, recording the
	 *              creating user when a username is given.
	 * @Method save
	 * @param organizationSourceMapping
	 * @param username
	 * @throws GHNException
	 */	
	 void save(OrganizationSourceMapping organizationSourceMapping, String... username) throws GHNException;

	/**
	 * @Description :Deletes the OrganizationSourceMapping entries with the given ids.
	 * @Method delete
	 * @param id
	 * @throws GHNException
	 */	
	 void delete(Integer[] id) throws GHNException;
	/**
	 * @Description :Updates the given OrganizationSourceMapping, recording the
	 *              updating user when a username is given.
	 * @Method update
	 * @param organizationSourceMappingUI
	 * @param username
	 * @throws GHNException
	 */	
	void update(OrganizationSourceMappingUI organizationSourceMappingUI, String... username) throws GHNException;
	 /**
	 * @Description :Returns the OrganizationSourceMapping entries with the given id.
	 * @Method findById
	 * @param id
	 * @throws GHNException
	 */	
	 List<OrganizationSourceMapping> findById(int id) throws GHNException; 
	 List<OrganizationSourceMappingUI> findRecordForEditById(int id) throws GHNException;
	 boolean isExists(String organizationScrapingName, int sourceId, int organizationId) throws GHNException;
	 List<OrganizationSourceMapping> findByOrganizationId(int organizationId) throws GHNDataAccessException;
	 List<OrganizationSourceMapping> getByOrganizationIdAndSourceType(int organizationId,
				String sourceType) throws GHNDataAccessException; 
	 List<OrganizationSourceMappingUI> getOrganizationSourceMapping(int organizationId, String sourceType,
				String pageType) throws GHNDataAccessException;
	 OrganizationSourceMapping getById(int id) throws GHNException;
	 OrganizationSourceMapping getByOrganizationIdAndSourceId(String organizationid, String sourceId);
	 
	 boolean getCount(int sourceId, int organizationId) throws GHNException;
	 List<OrganizationSourceMappingUI> listOrgNameOnIdByFilter(int orgId) throws GHNException;
	 List<OrganizationSourceMappingUI> listAllJoinedQueryByFilter() throws GHNException;
	 List<OrganizationSourceMappingUI> listTableByFilter(int orgId, int sourceNameId) throws GHNException;
	 SourceLoginDetails getSourceLoginDetails(Integer organizationId,Integer sourceId) throws GHNException;
	 List<SourceMaster> listSources();
}
