/*
 * Declares the service layer that callers use for geo areas instead of the DAO. It mirrors the
 * DAO's operations and adds a filtered area listing. Most methods throw GHNException, but the
 * three area-listing methods at the end throw GHNDataAccessException instead.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface GeoAreaMasterService {

	boolean isGeoAreaNameExists(String GeoAreaMasterName, int cityId) throws GHNException;

	List<GeoAreaMasterUI> listAll() throws GHNException;

	/**
	 * The trailing username varargs let callers leave out the acting user.
	 */
	void save(GeoAreaMaster GeoAreaMaster, String... username) throws GHNException;

	GeoAreaMasterUI getById(int id) throws GHNException;

	void update(GeoAreaMaster GeoAreaMaster, String... username) throws GHNException;

	void delete(Integer[] id) throws GHNException;

	boolean hasGeoAreaChilds(Integer[] ids) throws GHNException;

	List<GeoAreaMaster> listCityAreas(int city) throws GHNException;

	GeoAreaMaster list(int geoAreaId) throws GHNException;

	int getIdByName(String geoAreaName) throws GHNException;

	List<GeoAreaMasterUI> listAllArea(int countryId,int cityId) throws GHNDataAccessException;

	List<GeoAreaMasterUI> allAreaList() throws GHNDataAccessException;

	List<GeoAreaMasterUI> listAllAreaFilter(GeoAreaMasterUI geoAreaMasterUI) throws GHNDataAccessException;
	
}
