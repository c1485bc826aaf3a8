/*
 * Spring service that forwards each call to the injected OrganizationTypeMasterDao and returns its
 * result unchanged. Only save and update do more. When a user name is given, they first resolve it
 * to a user id through UserDao and set that id on the record as its creator or updater before the
 * DAO write. Exceptions from either DAO pass straight to the caller, since nothing here catches
 * them.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrganizationTypeMasterServiceImpl implements OrganizationTypeMasterService {

	/**
	 * Both DAOs are injected into fields by Spring, so they stay null if this class is built with
	 * new outside the container.
	 */
	@Autowired
	private OrganizationTypeMasterDao organizationTypeMasterDao;
	@Autowired
	private UserDao userDao;
	@Override
	public void save(OrganizationTypeMaster organizationCategory,String ... userName) throws GHNException {
		// The null check covers an explicitly passed null array, and the length check covers a
		// call with no name. In both cases the created user id keeps whatever value the record
		// already had. Only the first name is read, so any extra names are ignored.
		if(userName!=null && userName.length>0) {
			int userId=userDao.getUserId(userName[0]);
			organizationCategory.setCreatedUserId(userId);
		}
		organizationTypeMasterDao.save(organizationCategory);
	}
	@Override
	public List<OrganizationTypeMasterUI> listAll() throws GHNDataAccessException {
		return organizationTypeMasterDao.listAll();
	}
	@Override
	public List<OrganizationTypeMasterUI> findBySegmentList(int segmentTypeId) throws GHNDataAccessException {
		return organizationTypeMasterDao.findBySegmentList(segmentTypeId);
	}
	@Override
	public int getCount(int organizationTypeId) throws GHNException {
		return organizationTypeMasterDao.getCount(organizationTypeId);
	}
	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		organizationTypeMasterDao.delete(ids);
	}
	@Override
	public List<OrganizationTypeMasterUI> findByOrganizationList(int organizationTypeId) throws GHNException {
		return organizationTypeMasterDao.findByOrganizationList(organizationTypeId);
	}
	@Override
	public void delete(int organizationTypeId) throws GHNDataAccessException {
		organizationTypeMasterDao.delete(organizationTypeId);
		
	}
	@Override
	public boolean isExists(String organizationType,int segmentTypeId) throws GHNException {
		return organizationTypeMasterDao.isExists(organizationType,segmentTypeId);
	}
	@Override
	public void update(OrganizationTypeMaster organizationCategory, String... userName) throws GHNException {
		// This follows the same rule as save, but the id goes to the updated user field, so this
		// method leaves the record's creator untouched.
		if(userName!=null && userName.length>0) {
			int userId=userDao.getUserId(userName[0]);
			organizationCategory.setUpdatedUserId(userId);
		}
		 organizationTypeMasterDao.update(organizationCategory);
	}
	@Override
	public int getMaxId() throws GHNException {
		return organizationTypeMasterDao.getMaxId();
	}
	
	@Override
	public int findById(String organizationName) throws GHNException {
		return organizationTypeMasterDao.findById(organizationName);
	}
	@Override
	public int findBySegmentTypeId(String organizationName) throws GHNException {
		return organizationTypeMasterDao.findBySegmentTypeId(organizationName);
	}
	@Override
	public boolean isExists(String organizationType) throws GHNException {
		return organizationTypeMasterDao.isExists(organizationType);
	}
	@Override
	public int getSegmentId(int organizationTypeId) throws GHNException {
		return organizationTypeMasterDao.getSegmentId(organizationTypeId);
	}

	@Override
	public int findByIdList(String organizationType) throws GHNException {
		return organizationTypeMasterDao.findByIdList(organizationType);
	}

}
