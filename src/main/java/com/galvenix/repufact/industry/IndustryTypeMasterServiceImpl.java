/*
 * Delegates each industry type operation to IndustryTypeMasterDao. Only save and update add a
 * step: they resolve the first optional user name to an id through UserDao before the record is
 * written. DAO exceptions pass through unchanged.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IndustryTypeMasterServiceImpl implements IndustryTypeMasterService {

	@Autowired
	private IndustryTypeMasterDao industryTypeMasterDao;
	@Autowired
	private UserDao userDao;

	@Override
	public List<IndustryTypeMasterUI> listAll() {
		return industryTypeMasterDao.listAll();
	}

	@Override
	public void save(IndustryTypeMaster industryType, String... username) {
		// With no name or a null array, createdUserId keeps the caller's value, and extra names
		// are ignored. The lookup must run before the DAO call because the insert reads
		// createdUserId from the bean.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			industryType.setCreatedUserId(userId);
		}
		industryTypeMasterDao.save(industryType);
	}
	
	@Override
	public void update(IndustryTypeMasterUI industryType,String... username) throws GHNException {
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			industryType.setUpdatedUserId(userId);
		}
		// A UI object is passed where the DAO expects IndustryTypeMaster, so IndustryTypeMasterUI
		// must extend it. The update statement reads updatedUserId from it.
		industryTypeMasterDao.update(industryType);
	}

	@Override
	public void delete(Integer[] ids) {
		industryTypeMasterDao.delete(ids);
	}

	@Override
	public List<IndustryTypeMasterUI> listAllForEditData(int industryTypeId) throws GHNException {
		return industryTypeMasterDao.listAllForEditData(industryTypeId);
	}

	@Override
	public void delete(int industryTypeId) throws GHNException {
		industryTypeMasterDao.delete(industryTypeId);		
	}

	@Override
	public boolean isExists(String industryType) throws GHNException {
		return industryTypeMasterDao.isExists(industryType);
	}

	@Override
	public List<KpiIndustryMaster> getIndustryKPIs(int industryTypeId) {
		return industryTypeMasterDao.getIndustryKPIs(industryTypeId);
	}

	@Override
	public Integer findById(String industryType) throws GHNDataAccessException {
		return industryTypeMasterDao.findById(industryType);
	}

	@Override
	public IndustryTypeMaster list(int industryTypeId) throws GHNException {
		return industryTypeMasterDao.list(industryTypeId);
	}
}
