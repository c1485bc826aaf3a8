/*
 * Implements the geo area service by passing each call to GeoAreaMasterDao, doing extra work only
 * in save, update and the filtered listing. Before handing the entity to the DAO, save and update
 * turn the optional username into a user id through UserDao and stamp a date on the entity.
 * listAllAreaFilter takes the country and city ids from a UI object and reuses the DAO's
 * listAllArea.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeoAreaMasterServiceImpl implements GeoAreaMasterService {

	@Autowired
	private GeoAreaMasterDao geoAreaDao;
	
	@Autowired
	private UserDao userDao;

	@Override
	public boolean isGeoAreaNameExists(String geoAreaName, int cityId) throws GHNException {
		return this.geoAreaDao.isGeoAreaNameExists(geoAreaName,cityId);
	}

	@Override
	public List<GeoAreaMasterUI> listAll() throws GHNException {
		return this.geoAreaDao.listAll();
	}

	@Override
	public void save(GeoAreaMaster geoArea, String... username) throws GHNException {
		int userId;
		// Only the first username is used. When none is given, the creator id keeps whatever the
		// caller set, but the created date is still stamped.
		if(username != null && username.length > 0) {
			userId = userDao.getUserId(username[0]);
			geoArea.setCreatedUserId(userId);
			geoArea.setUpdatedUserId(0);
		}
		geoArea.setCreatedDate(new Date());
		this.geoAreaDao.save(geoArea);
	}

	@Override
	public GeoAreaMasterUI getById(int id) throws GHNException {
		return this.geoAreaDao.getById(id);
	}

	@Override
	public void update(GeoAreaMaster geoArea, String... username) throws GHNException {
		int userId;
		// Without a username the updated user id keeps its incoming value, and the updated date is
		// set either way.
		if(username != null && username.length > 0) {
		userId = userDao.getUserId(username[0]);
		geoArea.setUpdatedUserId(userId);
		}
		geoArea.setUpdatedDate(new Date());
		this.geoAreaDao.update(geoArea);
	}

	@Override
	public void delete(Integer[] id) throws GHNException {
		this.geoAreaDao.delete(id);
	}

	@Override
	public boolean hasGeoAreaChilds(Integer[] ids) throws GHNException {
		return this.geoAreaDao.hasGeoAreaChilds(ids);
	}

	@Override
	public List<GeoAreaMaster> listCityAreas(int cityId) throws GHNException {
		return this.geoAreaDao.listCityAreas(cityId);
	}

	@Override
	public GeoAreaMaster list(int geoAreaId) throws GHNException {
		return this.geoAreaDao.list(geoAreaId);
	}

	@Override
	public int getIdByName(String geoAreaName) throws GHNException {
		return this.geoAreaDao.getIdByName(geoAreaName);
	}

	@Override
	public List<GeoAreaMasterUI> listAllArea(int countryId,int cityId) throws GHNDataAccessException {
		return geoAreaDao.listAllArea(countryId,cityId);
	}

	@Override
	public List<GeoAreaMasterUI> allAreaList() throws GHNDataAccessException {
		return geoAreaDao.allAreaList();
	}

	@Override
	public List<GeoAreaMasterUI> listAllAreaFilter(GeoAreaMasterUI geoAreaMasterUI) throws GHNDataAccessException {
		Integer countryId=geoAreaMasterUI.getGeoCountryId();
		Integer cityId=geoAreaMasterUI.getGeoCityId();
		List<GeoAreaMasterUI> geList=new ArrayList<>();
		// Any failure from the DAO is printed and yields the empty list instead of an exception.
		// This includes a NullPointerException when either id is null and is unboxed to int.
		try {
		geList=geoAreaDao.listAllArea(countryId,cityId);
		}catch(Exception e) {
		 e.printStackTrace();
		}
		return geList;
	}
	
	

}
