/*
 * A Spring service that implements the general KPI master operations by delegating to an injected
 * DAO. Each save method first resolves the first supplied username to a user id through the user
 * DAO. It stamps that id as the creator on each record, then hands the record or list to the DAO.
 * Delete, list and the name check pass their arguments straight through.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KpiGeneralMasterServiceImpl implements KpiGeneralMasterService {
	
	@Autowired
	private KpiGeneralMasterDao kpiGeneralMasterDao;
	
	@Autowired
	private UserDao userDao;

	

	
	@Override
	public void save(KpiGeneralMaster kpiGeneralMaster, String... username)
			throws GHNException {
		// Only username[0] is read and any extra names are ignored. With no username given, the
		// record keeps whatever creator id it already carries.
		if(username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			kpiGeneralMaster.setCreatedUserId(userId);
		}
		kpiGeneralMasterDao.save(kpiGeneralMaster);
	}



	@Override
	public void save(List<KpiGeneralMaster> kpiGenerMasterList,
			String... username) throws GHNDataAccessException {
		if(username != null && username.length > 0) {
			// The id is looked up once and applied to every element of the list, so a single
			// lookup covers the whole batch.
			int userId = userDao.getUserId(username[0]);
			for(KpiGeneralMaster kpiGeneralMaster : kpiGenerMasterList){
				kpiGeneralMaster.setCreatedUserId(userId);
			}
		}
		kpiGeneralMasterDao.save(kpiGenerMasterList);
		
	}



	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		
		kpiGeneralMasterDao.delete(ids);
	}



	@Override
	public List<KpiGeneralMaster> listAll() throws GHNDataAccessException {
	
		return kpiGeneralMasterDao.listAll();
	}



	@Override
	public boolean isExists(String kpiName) throws GHNDataAccessException {
	
		return kpiGeneralMasterDao.isExists(kpiName);
	}

	


}
