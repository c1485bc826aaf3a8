/*
 * Declares the persistence operations for organization-to-source mappings. Results come back
 * either as OrganizationSourceMapping entities or as OrganizationSourceMappingUI rows. Most
 * methods declare GHNDataAccessException, but getBySourceId declares the broader GHNException and
 * several lookups declare no checked exception, so callers handle errors method by method.
 * OrganizationSourceMappingService declares many of the same operations. Its save and update add a
 * username varargs, and its getByOrganizationIdAndSourceId takes String ids and no page type.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.review.SourceMaster;
import com.galvenix.repufact.review.directreply.commons.SourceLoginDetails;

import java.util.List;

/**
 * @Description :This Dao class deals with db operation of OrganizationSourceMapping
 *              entities for operation like add/edit/delete etc.For UI specification, DTO
 *              class OrganizationSourceMappingUI is also used.
 * @Class OrganizationSourceMappingDao.java
 */
public interface OrganizationSourceMappingDao {
	 List<OrganizationSourceMapping> getBySourceId(int sourceId) throws GHNException ;
	 List<OrganizationSourceMapping> listAll() throws GHNDataAccessException;
	 List<OrganizationSourceMappingUI> listAllJoinedQuery() throws GHNDataAccessException;
	 List<OrganizationSourceMappingUI> listOrgNameOnId(int orgId) throws GHNDataAccessException;
	 List<OrganizationSourceMappingUI> listAllSourceName() throws GHNDataAccessException;
	 List<OrganizationSourceMappingUI> listAllSourceNameByFlag() throws GHNDataAccessException;
	 List<OrganizationSourceMappingUI> listOrgIdAndName() throws GHNDataAccessException;
	 List<OrganizationSourceMappingUI> listTable(int orgId,int sourceNameId) throws GHNDataAccessException;
	 void save(OrganizationSourceMapping organizationSourceMapping) throws GHNDataAccessException;
	 /**
	  * Takes an array of boxed ids, so one call can name several mappings.
	  */
	 void delete(Integer[] id) throws GHNDataAccessException;
	 /**
	  * Both checks answer with a boolean. getCount gives a yes/no result rather than a number and
	  * is keyed on source and organization only, while isExists also takes the scraping name.
	  */
	 boolean isExists(String organizationScrapingName, int sourceId, int organizationId) throws GHNDataAccessException;
	 boolean getCount(int sourceId, int organizationId) throws GHNDataAccessException;
	 /**
	  * The other update overload takes the entity instead of the UI row and declares no checked
	  * exception.
	  */
	 void update(OrganizationSourceMappingUI organizationSourceMappingUI) throws GHNDataAccessException;
	 /**
	  * Returns a list even though it is keyed by one id, whereas getById returns a single entity.
	  */
	 List<OrganizationSourceMapping> findById(int id) throws GHNDataAccessException; 
	 List<OrganizationSourceMappingUI>findRecordForEditById(int id) throws GHNDataAccessException; 
	 OrganizationSourceMapping findByOrganizationName(String organizationName, int sourceId);
	 List<OrganizationSourceMapping> findByOrganizationId(int organizationId) throws GHNDataAccessException;
	 List<OrganizationSourceMapping> getByOrganizationIdAndSourceType(int organizationId,
				String sourceType) throws GHNDataAccessException;
	 OrganizationSourceMapping getById(int id) throws GHNDataAccessException;
	 /**
	  * Takes int ids plus a page type and returns one mapping.
	  */
	 OrganizationSourceMapping getByOrganizationIdAndSourceId(int organizationId,int sourceId, String pageType);
	 List<OrganizationSourceMapping> listAllForReviews();
	 /**
	  * Takes minIndex and maxIndex bounds, unlike listAllForReviews, which takes none.
	  */
	 List<OrganizationSourceMapping> listAllForReviewsInRange(int minIndex, int maxIndex);	 
	 List<String> distinctPriorities(int organizationId) throws GHNDataAccessException;
	 List<OrganizationSourceMappingUI> listAll(String sourceType,int organizationId) throws GHNDataAccessException;
	 public void updateAgentId(List<OrganizationSourceMappingUI> mappingUIs)  throws GHNDataAccessException;
	 public List<OrganizationSourceMapping> distinctOrganizationId(int sourceId) throws GHNDataAccessException;
	 List<OrganizationSourceMappingUI> getOrganizationSourceMapping(int organizationId, String sourceType,String pageType) throws GHNDataAccessException;
	 List<OrganizationSourceMapping> findByMozendaAgentId(String mozendaAgentId);
	 void update(OrganizationSourceMapping mapping);
	 List<OrganizationSourceMapping> listAllForNewReviews();
	 List<OrganizationSourceMappingUI> listOrgNameOnIdByFilter(int orgId) throws GHNDataAccessException;
	 List<OrganizationSourceMappingUI> listAllJoinedQueryByFilter() throws GHNDataAccessException;
	 List<OrganizationSourceMappingUI> listTableByFilter(int orgId, int sourceNameId) throws GHNDataAccessException;
	 /**
	  * Takes boxed Integer ids, unlike the int ids used elsewhere.
	  */
	 SourceLoginDetails getSourceLoginDetails(Integer organizationId,Integer sourceId) throws GHNDataAccessException;
	 List<SourceMaster> listSources();
	 /**
	  * Each eviction method returns a String and declares no checked exception. They work by type
	  * name, by type name plus key, or with no argument.
	  */
	 public String evictCacheByName(String typeName);
	 public String evictCacheByCacheAndKeyName(String typeName,String key);
	 public String evictAllCache();
}
