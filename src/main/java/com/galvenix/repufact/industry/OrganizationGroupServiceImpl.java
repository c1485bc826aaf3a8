/*
 * Thin service layer for organization groups and their brands: every read, existence check and
 * delete is handed straight to OrganizationGroupDao and its result returned unchanged. The three
 * write methods (save, update, saveBrandDeteails) first stamp audit user ids on the passed
 * OrganizationGroupUI, resolving a username through UserDao, and only then hand the same object to
 * the DAO. Each class instance holds no state of its own beyond the two injected DAOs.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrganizationGroupServiceImpl implements OrganizationGroupService {
	/**
	 * Target of every delegated call; the methods here add no filtering or mapping of their own.
	 */
	@Autowired
	private OrganizationGroupDao organizationGroupDao;
	
	/**
	 * Used only to turn the first supplied username into a numeric user id for the audit fields.
	 */
	@Autowired
	private UserDao userDao;

	@Override
	public List<OrganizationGroupUI> listAll() throws GHNException {
		return organizationGroupDao.listAll();
	}

	@Override
	public OrganizationGroup list(int organizationGroupId) throws GHNException {
		return organizationGroupDao.list(organizationGroupId);
	}

	@Override
	public boolean isExists(String organizationGroupName) throws GHNException {
		return organizationGroupDao.isExists(organizationGroupName);
	}

	/**
	 * Saving a new group: the varargs username is optional.
	 */
	@Override
	public void save(OrganizationGroupUI organizationGroupUI, String... username) throws GHNException {
		// Only username[0] is read; extra names are ignored, and with none given createdUserId
		// keeps whatever the caller already put on the object.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			organizationGroupUI.setCreatedUserId(userId);
		}
		// A new record always goes to the DAO with updatedUserId 0, overwriting any value the
		// caller set, so no updater is recorded at creation.
		organizationGroupUI.setUpdatedUserId(0);
		organizationGroupDao.save(organizationGroupUI);
	}

	@Override
	public OrganizationGroupUI getById(int id) throws GHNException {
		return organizationGroupDao.getById(id);
	}

	/**
	 * Unlike save, this leaves createdUserId untouched and writes no zero default.
	 */
	@Override
	public void update(OrganizationGroupUI organizationGroupUI, String... username) throws GHNDataAccessException {
		// Without a username the updatedUserId already on the object is passed through unchanged.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			organizationGroupUI.setUpdatedUserId(userId);
		}
		organizationGroupDao.update(organizationGroupUI);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		organizationGroupDao.delete(ids);
	}

	@Override
	public List<OrganizationGroupUI> listAllForOrganization() throws GHNException {
		return organizationGroupDao.listAllForOrganization();
	}

	@Override
	public List<OrganizationGroupUI> mapped(User user) {
		return organizationGroupDao.mapped(user);
	}

	@Override
	public List<OrganizationGroupUI> listBrandOnGroupId(int orgGroupId,int userid) throws GHNException {
		return organizationGroupDao.listBrandOnGroupId(orgGroupId,userid);
	}

	@Override
	public List<OrganizationGroupUI> tableOnFilter(int orgGroupNameID,int orgBrandNameId,int userid,int orgOrgId) throws GHNException {
		return organizationGroupDao.tableOnFilter(orgGroupNameID,orgBrandNameId,userid,orgOrgId);
	}

	@Override
	public List<OrganizationGroupUI> groupNameAndId() throws GHNException {
		return organizationGroupDao.groupNameAndId();
	}

	@Override
	public List<OrganizationGroupUI> groupNameOnId(int orgGroupId) throws GHNException {
		return organizationGroupDao.groupNameOnId(orgGroupId);
	}

	@Override
	public List<OrganizationGroupUI> listBrandName(int orgBrandId) throws GHNException {
		return organizationGroupDao.listBrandName(orgBrandId);
	}

	@Override
	public List<OrganizationGroupUI> listBrandNameOnId(int orgGroupId) throws GHNException {
		return organizationGroupDao.listBrandNameOnId(orgGroupId);
	}

	@Override
	public List<OrganizationGroupUI> allBrandNameAndId() throws GHNException {
		return organizationGroupDao.allBrandNameAndId();
	}

	@Override
	public List<OrganizationGroupUI> listAllForClentOrganization() throws GHNException {
		return organizationGroupDao.listAllForClentOrganization();
	}

	@Override
	public List<OrganizationUI> listOrganizationBasedOnUserId(int userId) throws GHNException {
		return organizationGroupDao.listOrganizationBasedOnUserId(userId);

	}

	@Override
	public List<OrganizationGroupUI> listOfOrganizationGroup(String username) throws GHNException {
		
		return organizationGroupDao.listOfOrganizationGroup(username);
	}

	/**
	 * Overload of the name check that also takes a group id, so the brand-name check is made
	 * together with a particular group.
	 */
	@Override
	public boolean isExists(Integer organizationGroupId,String organizationBrandName)throws GHNException {
		
		return organizationGroupDao.isExists(organizationGroupId,organizationBrandName);
	}
	/**
	 * Same audit stamping as save (creator from the first username, updatedUserId forced to 0),
	 * but the object is routed to the DAO's brand-details insert instead of the group insert.
	 */
	@Override
	public void saveBrandDeteails(OrganizationGroupUI organizationGroupUI, String... username) throws GHNException {
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			organizationGroupUI.setCreatedUserId(userId);
		}
		organizationGroupUI.setUpdatedUserId(0);
		organizationGroupDao.saveBrandDetails(organizationGroupUI);
		
	}
	
	

}
