/*
 * Wraps OrganizationSourceMappingDao for the service layer, mostly passing each call straight
 * through. It adds its own work in a few places. save and update turn an optional username into a
 * user id through UserDao before the write. listAllJoinedQuery blanks each row's source link,
 * while listTable and findRecordForEditById rewrite "%" in links with replaceChars.
 * getByOrganizationIdAndSourceId parses string ids and fixes the page type argument to "public".
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.KepslaCommonStringUtility;
import com.galvenix.repufact.review.SourceMaster;
import com.galvenix.repufact.review.directreply.commons.SourceLoginDetails;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description :This Service class implements all the operations defined in the
 *              Interface OrganizationSourceMappingService. This class mainly
 *              returns DTO class OrganizationSourceMappingUI .
 * @Class OrganizationSourceMappingServiceImpl.java
 */
@Service
public class OrganizationSourceMappingServiceImpl implements
		OrganizationSourceMappingService {

	/**
	 * Holds the object of DAO classes used for database transactions
	 * related to entities OrganizationSourceMappingDao, UserDao
	 */
	@Autowired
	private OrganizationSourceMappingDao organizationSourceMappingDao;
	/**
	 * Used only to resolve a username to a numeric user id for the audit fields that save and
	 * update set.
	 */
	@Autowired
	private UserDao userDao;
	
	
	
	@Override
	public List<OrganizationSourceMapping> listAll() throws GHNException {
		return organizationSourceMappingDao.listAll();
	}
	
	@Override
	public void save(OrganizationSourceMapping organizationSourceMapping, String... username) throws GHNException {
		// Only the first username is used. If none is passed, or the array is null, the
		// created-user id is left as the caller set it and the mapping is saved as is.
		if(username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			organizationSourceMapping.setCreatedUserId(userId);
		}
		organizationSourceMappingDao.save(organizationSourceMapping);
	}
	
	@Override
	public void delete(Integer[] id) throws GHNException {
		organizationSourceMappingDao.delete(id);
	}

	@Override
	public List<OrganizationSourceMappingUI> listAllJoinedQuery() throws GHNException {	
		List<OrganizationSourceMappingUI> organizationSourceMappingUIs=organizationSourceMappingDao.listAllJoinedQuery();
		// A null result from the DAO is returned as null. Otherwise every row leaves with an empty
		// link.
		if(organizationSourceMappingUIs!=null)
			for(OrganizationSourceMappingUI organizationSourceMappingUI:organizationSourceMappingUIs)
				organizationSourceMappingUI.setOrganizationSourceLink(""); // Masks the crawler link
		return organizationSourceMappingUIs;
	}
	
	@Override
	public List<OrganizationSourceMappingUI> listAllJoinedQueryByFilter() throws GHNException {	
		// Unlike listAllJoinedQuery, links here are returned just as the DAO gives them and are
		// not blanked.
		List<OrganizationSourceMappingUI> organizationSourceMappingUIs=organizationSourceMappingDao.listAllJoinedQueryByFilter();
		return organizationSourceMappingUIs;
	}
	

	
	@Override
	public List<OrganizationSourceMapping> findById(int id) throws GHNException {
		return organizationSourceMappingDao.findById(id);
	}

	
	@Override
	public void update(OrganizationSourceMappingUI organizationSourceMappingUI, String... username) throws GHNException {
		// As in save, only the first username counts. Without one, the updated-user id on the UI
		// object is left untouched before the DAO update.
		if(username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			organizationSourceMappingUI.setUpdatedUserId(userId);
		}
		organizationSourceMappingDao.update(organizationSourceMappingUI);

	}
	
	@Override
	public boolean isExists(String organizationScrapingName, int sourceId, int organizationId) throws GHNException {
		return organizationSourceMappingDao.isExists(organizationScrapingName, sourceId, organizationId);
	}

	@Override
	public List<OrganizationSourceMapping> getBySourceId(int sourceId) throws GHNException {
		return organizationSourceMappingDao.getBySourceId(sourceId);
	}


	@Override
	public List<OrganizationSourceMapping> findByOrganizationId(int organizationId) throws GHNDataAccessException {
		return organizationSourceMappingDao.findByOrganizationId(organizationId);
	}

	@Override
	public List<OrganizationSourceMapping> getByOrganizationIdAndSourceType(
			int organizationId, String sourceType) throws GHNDataAccessException {
		return organizationSourceMappingDao.getByOrganizationIdAndSourceType(organizationId,sourceType);
	}

	@Override
	public OrganizationSourceMapping getById(int id) throws GHNException {
		return organizationSourceMappingDao.getById(id);
	}

	@Override
	public OrganizationSourceMapping getByOrganizationIdAndSourceId(
			 String organizationid,String sourceId) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric input such as
		// "12a", while "42" and "7" become 42 and 7. The third DAO argument is always the literal
		// "public", so callers cannot choose another page type here.
		return organizationSourceMappingDao.getByOrganizationIdAndSourceId(Integer.parseInt(organizationid),Integer.parseInt(sourceId),"public");
	}

	@Override
	public boolean getCount(int sourceId, int organizationId) throws GHNException {
		return organizationSourceMappingDao.getCount(sourceId, organizationId);
	}
	

	@Override
	public List<OrganizationSourceMappingUI> getOrganizationSourceMapping(
			int organizationId, String sourceType, String pageType)
			throws GHNDataAccessException {
		return organizationSourceMappingDao.getOrganizationSourceMapping(organizationId,sourceType,pageType);
		
	}
	
	@Override
	public List<OrganizationSourceMappingUI> listOrgNameOnId(int orgId) throws GHNException {
		return organizationSourceMappingDao.listOrgNameOnId(orgId);
	}
	
	@Override
	public List<OrganizationSourceMappingUI> listOrgNameOnIdByFilter(int orgId) throws GHNException {
		return organizationSourceMappingDao.listOrgNameOnIdByFilter(orgId);
	}

	@Override
	public List<OrganizationSourceMappingUI> listAllSourceName() throws GHNException {
		return organizationSourceMappingDao.listAllSourceName();
	}
	
	@Override
	public List<OrganizationSourceMappingUI> listAllSourceNameByFlag() throws GHNException {
		return organizationSourceMappingDao.listAllSourceNameByFlag();
	}

	@Override
	public List<OrganizationSourceMappingUI> listOrgIdAndName() throws GHNException {
		return organizationSourceMappingDao.listOrgIdAndName();
	}

	@Override
	public List<OrganizationSourceMappingUI> listTable(int orgId,int sourceNameId) throws GHNException {
		List<OrganizationSourceMappingUI> orgList=organizationSourceMappingDao.listTable(orgId,sourceNameId);
		// Rows that are null or carry no link are skipped. Every other link goes through
		// replaceChars with "%" and "KePsLa", the same call findRecordForEditById makes, so both
		// views hand out links in the same form.
		for(OrganizationSourceMappingUI organizationSourceMappingUI:orgList){
			if(organizationSourceMappingUI!=null&&organizationSourceMappingUI.getOrganizationSourceLink()!=null)
				organizationSourceMappingUI.setOrganizationSourceLink(KepslaCommonStringUtility.replaceChars(organizationSourceMappingUI.getOrganizationSourceLink(), "%","KePsLa"));
		}		
		return orgList;
	}
	
	@Override
	public List<OrganizationSourceMappingUI> listTableByFilter(int orgId, int sourceNameId) throws GHNException {
		// No link rewriting happens here, unlike listTable, so any "%" in a link is returned
		// unchanged.
		return organizationSourceMappingDao.listTableByFilter(orgId, sourceNameId);
	}

	@Override
	public List<OrganizationSourceMappingUI> findRecordForEditById(int id) throws GHNException {
		List<OrganizationSourceMappingUI> recordList=organizationSourceMappingDao.findRecordForEditById(id);
		// Same null guards and the same "%" rewrite as listTable, so the edit form receives links
		// in the form the table view shows.
		for(OrganizationSourceMappingUI organizationSourceMappingUI:recordList){
			if(organizationSourceMappingUI!=null&&organizationSourceMappingUI.getOrganizationSourceLink()!=null)
			organizationSourceMappingUI.setOrganizationSourceLink(KepslaCommonStringUtility.replaceChars(organizationSourceMappingUI.getOrganizationSourceLink(), "%", "KePsLa"));
		}
		return recordList;
	}
	
	@Override
	public SourceLoginDetails getSourceLoginDetails(Integer organizationId,Integer sourceId) throws GHNException {
		return organizationSourceMappingDao.getSourceLoginDetails(organizationId,sourceId);
	}
	
	@Override
	public List<SourceMaster> listSources() {
		return organizationSourceMappingDao.listSources();
	}
}
