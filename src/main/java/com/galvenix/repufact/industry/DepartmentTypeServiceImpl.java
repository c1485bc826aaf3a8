/*
 * Service layer for department types: it delegates each operation to DepartmentTypeDao, adds a
 * user lookup for writes, and offers a combined create of an organization type with its
 * departments. save and update take an optional username, resolve it through UserDao to a numeric
 * ID and store it on the bean before the DAO writes. The batch save first inserts the organization
 * type, then reads back the highest organization-type ID as that new row's ID, then inserts one
 * department row per name in the organization's department list. Exceptions from the DAOs pass
 * through unchanged.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DepartmentTypeServiceImpl implements DepartmentTypeService
{
	@Autowired
	private DepartmentTypeDao departmentTypeDao;
	@Autowired
	private OrganizationTypeMasterDao organizationTypeMasterDao;
	@Autowired
	private UserDao userDao;
	@Override
	public void save(DepartmentType departmentCategory,String... username) throws GHNDataAccessException 
	{
		// The username varargs is optional. With none given, createdUserId keeps whatever the
		// caller set; with several, only the first is used.
		if(username!=null && username.length>0) 
		{
			int userId = userDao.getUserId(username[0]);
			departmentCategory.setCreatedUserId(userId);
		}
		departmentTypeDao.save(departmentCategory);
	}

	@Override
	public List<DepartmentTypeUI> listAll() throws GHNDataAccessException 
	{
		return departmentTypeDao.listAll();
	}

	@Override
	public List<DepartmentTypeUI> findByOrganizationList(int organizationTypeId) throws GHNDataAccessException 
	{
		return departmentTypeDao.findByOrganizationList(organizationTypeId);
	}

	@Override
	public List<DepartmentTypeUI> listAllWithJoinedQuery() throws GHNDataAccessException 
	{
		return departmentTypeDao.listAllWithJoinedQuery();
	}

	@Override
	public List<DepartmentTypeUI> listAllWithAllIds(int industryTypeId, int segmentTypeId, int organizationTypeId,
			int departmentTypeId) throws GHNDataAccessException 
	{
		return departmentTypeDao.listAllWithAllIds(industryTypeId, segmentTypeId, organizationTypeId, departmentTypeId);
	}

	@Override
	public List<DepartmentTypeUI> findByIndustrySegmentList(int industryTypeId, int segmentTypeId) throws GHNDataAccessException 
	{
		return departmentTypeDao.findByIndustrySegmentList(industryTypeId, segmentTypeId);
	}

	@Override
	public List<DepartmentTypeUI> findByIndustrySegmentOrganizationList(int industryTypeId, int segmentTypeId,
			int organizationTypeId) throws GHNDataAccessException 
	{
		return departmentTypeDao.findByIndustrySegmentOrganizationList(industryTypeId, segmentTypeId, organizationTypeId);
	}

	@Override
	public List<DepartmentTypeUI> findByIndustryList(int industryTypeId) throws GHNDataAccessException 
	{
		return departmentTypeDao.findByIndustryList(industryTypeId);
	}

	@Override
	public void delete(int departmentTypeId) throws GHNException 
	{
		departmentTypeDao.delete(departmentTypeId);
	}

	@Override
	public void update(DepartmentType departmentCategory,String... username) throws GHNException
	{
		// Same optional-username handling as save.
		if(username!=null && username.length>0) 
		{
			int userId = userDao.getUserId(username[0]);
			departmentCategory.setCreatedUserId(userId);
		}
		departmentTypeDao.update(departmentCategory);
	}

	@Override
	public boolean isExists(String departmentType,int organizationTypeId) throws GHNException 
	{
		return departmentTypeDao.isExists(departmentType,organizationTypeId);
	}

	/**
	 * synchronized on this service instance, so two calls here cannot interleave the organization
	 * insert with the getMaxId read. Writers that do not go through this method are not covered by
	 * the lock.
	 */
	@Override
	public synchronized void save(DepartmentTypeUI departmentCategory,OrganizationTypeMasterUI organizationCategory) throws GHNException 
	{
		organizationTypeMasterDao.save(organizationCategory);
		// For example, if the new organization row is the highest at ID 17, every department row
		// inserted below gets ORGANIZATION_TYPE_ID 17.
		int organizationId=organizationTypeMasterDao.getMaxId();
		departmentCategory.setOrganizationTypeId(organizationId);
		// The same departmentCategory bean is reused and only its departmentType changes per pass,
		// so names [A, B] produce two inserts that share every other field. An empty list leaves
		// the organization saved with no departments. A null list throws NullPointerException
		// after the organization insert.
		for(String departments:organizationCategory.getListOfDepartments())
		{
			departmentCategory.setDepartmentType(departments);
			departmentTypeDao.save(departmentCategory,organizationCategory);
		}
		
		
	}

	@Override
	public int findById(String departmentTypeName) throws GHNException 
	{
		return departmentTypeDao.findById(departmentTypeName);
	}

	@Override
	public int getMaxId() throws GHNException 
	{
		return departmentTypeDao.getMaxId();
	}

	@Override
	public List<DepartmentType> getDepartmentType(int orgTypeId) throws GHNException 
	{
		return departmentTypeDao.getDepartmentType(orgTypeId);
	}

	@Override
	public List<DepartmentType> getOrganizationDepartment(int organizationId) 
	{
		return departmentTypeDao.getOrganizationDepartment(organizationId);
	}

	@Override
	public boolean isExists(String departmentType) throws GHNException 
	{
		return departmentTypeDao.isExists(departmentType);
	}
	@Override
	public int findByIdList(String departmentType) throws GHNDataAccessException 
	{
		return departmentTypeDao.findByIdList(departmentType);
	}
}
