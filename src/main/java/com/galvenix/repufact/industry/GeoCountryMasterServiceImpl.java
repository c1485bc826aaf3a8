/*
 * Implements the country master service as a Spring bean that forwards each call to the injected
 * GeoCountryMasterDao. Single save and update first resolve the first supplied username to a user
 * id through UserDao and set it on the record before the DAO writes it. Every other method returns
 * the DAO result unchanged.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeoCountryMasterServiceImpl implements GeoCountryMasterService{

	@Autowired
	private GeoCountryMasterDao geoCountryMasterDao;
	
	@Autowired
	private UserDao userDao;
	
	@Override
	public boolean isCountryNameExists(String countryName) {
		return geoCountryMasterDao.isCountryNameExists(countryName);
	}
	
	@Override
	public List<GeoCountryMaster> listAll() throws GHNException {
		return geoCountryMasterDao.listAll();
	}

	@Override
	public void save(GeoCountryMaster geoCountryMaster, String... username) throws GHNException {
		
		// Only the first username is used, and with none given the created and updated user ids
		// stay as the caller set them. When one is given, the record gets that user as creator and
		// updated user id 0.
		if(username!=null && username.length>0){
			int userId = userDao.getUserId(username[0]);
			geoCountryMaster.setCreatedUserId(userId);
			geoCountryMaster.setUpdatedUserId(0);
		}
		
		geoCountryMasterDao.save(geoCountryMaster);
	}
	
	@Override
	public GeoCountryMaster getById(int id) throws GHNException{
		return geoCountryMasterDao.getById(id);
	}

	@Override
	public void update(GeoCountryMaster geoCountryMaster, String... username) throws GHNException {
		// Only the updated user id is stamped here, so the created user id is passed through as it
		// arrived on the record.
		if(username!=null && username.length>0){
			int userId = userDao.getUserId(username[0]);
			geoCountryMaster.setUpdatedUserId(userId);
		}
		geoCountryMasterDao.update(geoCountryMaster);
	}
	
	@Override
	public void delete(Integer[] id) throws GHNException {
		geoCountryMasterDao.delete(id);
	}
	
	@Override
	public List<String> checkChildKeys(Integer[] ids) throws GHNException {
		return geoCountryMasterDao.checkChildKeys(ids);
	}

	@Override
	public boolean isCountryCodeExists(String countryCode) throws GHNException {
		return geoCountryMasterDao.isCountryCodeExists(countryCode);
	}

	@Override
	public int getIdByName(String countryName) throws GHNException {
		return geoCountryMasterDao.getIdByName(countryName);
	}

	@Override
	public void save(List<GeoCountryMaster> geoCountryMasters) throws GHNException {
		geoCountryMasterDao.save(geoCountryMasters);
	}
	
	@Override
	public List<GeoMasterUI> getCountryCityAreaName(int organizationId) throws GHNException {
		return geoCountryMasterDao.getCountryCityAreaName(organizationId);
	}
}
