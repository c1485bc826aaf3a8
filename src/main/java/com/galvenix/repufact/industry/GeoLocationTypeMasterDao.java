/*
 * Data access contract for the geo location type master list: single-record create, update and
 * lookup, batch delete by ids, checks for names and child records, and queries that relate types
 * to a given location.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface GeoLocationTypeMasterDao {

	void save(GeoLocationTypeMaster geoLocationTypeMaster) throws GHNDataAccessException;

	void update(GeoLocationTypeMaster geoLocationTypeMaster) throws GHNDataAccessException;

	void delete(Integer[] ids) throws GHNDataAccessException;

	List<GeoLocationTypeMaster> listAll() throws GHNDataAccessException;

	boolean isGeoLocationTypeExists(String geoType) throws GHNDataAccessException;

	GeoLocationTypeMaster getById(int id) throws GHNDataAccessException;
	
	/**
	 * Checks a whole batch of ids, in the same form that delete takes.
	 */
	boolean hasGeoLocationTypeChilds(Integer[] ids)throws GHNDataAccessException;
	
	int getIdByName(String name) throws GHNDataAccessException;

	List<GeoLocationTypeMaster> geoLocationTypeMappedList(int geoLocationId)throws GHNDataAccessException;
	
	List<GeoLocationTypeMaster> listSelectedGeoLocationTypesForLocation(	int locationId) throws GHNDataAccessException;

	List<GeoLocationTypeMaster> listGeoLocationTypesForLocation(int locationId)	throws GHNDataAccessException;

}
