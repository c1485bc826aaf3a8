/*
 * Declares the data-access contract for geo areas. It covers name checks scoped to a city, create,
 * read, update and bulk delete by id arrays, a child check before deleting, and lookups by city,
 * country or name. Reads mostly return GeoAreaMasterUI rows, while writes take GeoAreaMaster.
 * Every method can throw GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface GeoAreaMasterDao {

	boolean isGeoAreaNameExists(String geoAreaMasterName, int cityId) throws GHNDataAccessException;

	List<GeoAreaMasterUI> listAll() throws GHNDataAccessException;

	void save(GeoAreaMaster geoArea) throws GHNDataAccessException;

	GeoAreaMasterUI getById(int ids) throws GHNDataAccessException;

	void update(GeoAreaMaster geoArea) throws GHNDataAccessException;

	void delete(Integer[] ids) throws GHNDataAccessException;

	boolean hasGeoAreaChilds(Integer[] ids) throws GHNDataAccessException;

	List<GeoAreaMaster> listCityAreas(int cityId) throws GHNDataAccessException;

	GeoAreaMaster list(int geoAreaId) throws GHNDataAccessException;

	int getIdByName(String geoAreaName) throws GHNDataAccessException;

	List<GeoAreaMasterUI> listAllArea(int geoCountryId, int geoCityId) throws GHNDataAccessException;

	List<GeoAreaMasterUI> allAreaList() throws GHNDataAccessException;
}
