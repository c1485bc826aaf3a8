/*
 * Passes geo location type requests to GeoLocationTypeMasterDao, adding audit data on writes. Save
 * and update turn the first given user name into a user id through UserDao and set dates before
 * the record is stored; every other method returns the DAO's result unchanged.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeoLocationTypeMasterServiceImpl implements GeoLocationTypeMasterService {

	@Autowired
	private GeoLocationTypeMasterDao geoLocationTypeMasterDao;

	@Autowired
	private UserDao userDao;

	@Override
	public void save(GeoLocationTypeMaster geoLocationTypeMaster, String... username) throws GHNException {

		// Without a username the created user id stays as the caller set it; with one,
		// updatedUserId is also set to 0.
		if (username != null && username.length > 0) {

			int userId = userDao.getUserId(username[0]);
			geoLocationTypeMaster.setCreatedUserId(userId);
			geoLocationTypeMaster.setUpdatedUserId(0);
		}

		// The creation date is set on every save, with or without a username.
		geoLocationTypeMaster.setCreatedDate(new Date());
		geoLocationTypeMasterDao.save(geoLocationTypeMaster);

	}

	@Override
	public void update(GeoLocationTypeMaster geoLocationTypeMaster, String... username) throws GHNException {
		// updatedDate is stamped only when a username is given; otherwise whatever the bean
		// already holds is written to UPDATED_DATE.
		if (username != null && username.length > 0) {
			int userId = userDao.getUserId(username[0]);
			geoLocationTypeMaster.setUpdatedUserId(userId);
			geoLocationTypeMaster.setUpdatedDate(new Date());

		}
		geoLocationTypeMasterDao.update(geoLocationTypeMaster);
	}

	@Override
	public void delete(Integer[] ids) throws GHNException {
		geoLocationTypeMasterDao.delete(ids);
	}

	@Override
	public List<GeoLocationTypeMaster> listAll() throws GHNException {
		return geoLocationTypeMasterDao.listAll();
	}

	@Override
	public boolean isGeoLocationTypeExists(String locationType) throws GHNException {

		return geoLocationTypeMasterDao.isGeoLocationTypeExists(locationType);
	}

	@Override
	public GeoLocationTypeMaster getById(int id) throws GHNException {

		return geoLocationTypeMasterDao.getById(id);
	}

	@Override
	public boolean hasGeoLocationTypeChilds(Integer[] ids) throws GHNException {
		return geoLocationTypeMasterDao.hasGeoLocationTypeChilds(ids);
	}

	@Override
	public int getIdByName(String geoLocationTypeName) throws GHNException {
		return geoLocationTypeMasterDao.getIdByName(geoLocationTypeName);
	}

	@Override
	public List<GeoLocationTypeMaster> geoLocationTypeMappedList(int id) throws GHNException {
		return geoLocationTypeMasterDao.geoLocationTypeMappedList(id);
	}

	@Override
	public List<GeoLocationTypeMaster> getGeoLocationListToUpdate(int id) throws GHNException {		
		// Returns the types not yet linked to location id, as computed by
		// listSelectedGeoLocationTypesForLocation.
		return geoLocationTypeMasterDao.listSelectedGeoLocationTypesForLocation(id);
	}

	@Override
	public List<GeoLocationTypeMaster> listGeoLocationTypesForLocation(int id) throws GHNDataAccessException {
		return geoLocationTypeMasterDao.listGeoLocationTypesForLocation(id);
	}
	
}
