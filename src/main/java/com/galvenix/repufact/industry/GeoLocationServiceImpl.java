/*
 * Puts a thin service over GeoLocationDao. save and update first turn the acting username into a
 * user id through UserDao and stamp the audit fields, then hand the object to the DAO. Every other
 * method passes straight through to the DAO.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("geoLocationService")
public class GeoLocationServiceImpl implements GeoLocationService {

	@Autowired
	private GeoLocationDao geoLocationDao;
	
	@Autowired
	private UserDao userDao;
	
	@Override
	public void save(GeoLocationUI geoLocation, String... username) throws GHNException {
		// Only the first username is used, and with none the audit fields stay as the caller set
		// them. Creation sets both dates to the current time and the updated user id to 0.
		if(username!=null && username.length>0){
			int userId=userDao.getUserId(username[0]);
			geoLocation.setCreatedUserId(userId);
			geoLocation.setCreatedDate(new Date());
			geoLocation.setUpdatedDate(new Date());
			geoLocation.setUpdatedUserId(0);
		}
		geoLocationDao.save(geoLocation);

	}

	@Override
	public void update(GeoLocationUI geoLocation, String... username) throws GHNException {
		// Only the updated user and date are stamped. The created values are left as passed, and
		// the DAO copies them onto the rebuilt type links.
		if(username!=null && username.length>0)
		{
			int userId=userDao.getUserId(username[0]);
			geoLocation.setUpdatedUserId(userId);
			geoLocation.setUpdatedDate(new Date());
		}
		geoLocationDao.update(geoLocation);

	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		geoLocationDao.delete(ids);

	}

	@Override
	public List<GeoLocationUI> listAll() throws GHNException {
		
		return geoLocationDao.listAll();
	}

	@Override
	public boolean isGeoLocationNameExists(String geoName) throws GHNException {
		
		return geoLocationDao.isGeoLocationNameExists(geoName);
	}

	@Override
	public GeoLocationUI getById(int id) throws GHNException {
		
		return geoLocationDao.getById(id);
	}

	@Override
	public String getStringOfGeoTypes(int id)throws GHNException {
		
		return geoLocationDao.getStringOfGeoTypes(id);
	}

	@Override
	public List<GeoLocation> getGeoLocationListByArea(int geoAreaId) {
		return geoLocationDao.getGeoLocationListByArea(geoAreaId);
	}

	@Override
	public List<GeoLocation> getGeoLocationListToUpdate(int id) throws GHNException {
		return geoLocationDao.getGeoLocationListToUpdate(id);
	}
	@Override
	public List<GeoLocation> listSelectedLocationsForOrganization(int organizationId) throws GHNException {
		return geoLocationDao.listSelectedLocationsForOrganization(organizationId);
	}

	@Override
	public List<GeoLocation> listLocationsForOrganization(int organizationId) throws GHNException {
		return geoLocationDao.listLocationsForOrganization(organizationId);
	}
}
