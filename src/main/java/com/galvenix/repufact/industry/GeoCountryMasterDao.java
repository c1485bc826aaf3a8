/*
 * Declares persistence operations for country records: single and batch save, update, bulk delete
 * by ids, listing, lookup by id or name, uniqueness checks on name and code, and a check of child
 * keys for a set of ids.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface GeoCountryMasterDao {

	void save(GeoCountryMaster geoCountryMaster) throws GHNDataAccessException;

	void save(List<GeoCountryMaster> geoCountryMasters) throws GHNDataAccessException;

	void update(GeoCountryMaster geoCountryMaster) throws GHNDataAccessException;

	void delete(Integer[] id) throws GHNDataAccessException;

	List<GeoCountryMaster> listAll() throws GHNDataAccessException;

	GeoCountryMaster getById(int id) throws GHNDataAccessException;

	/**
	 * The return type is a primitive int, so a name with no match cannot come back as null.
	 */
	int getIdByName(String countryName) throws GHNDataAccessException;

	boolean isCountryNameExists(String countryName) throws GHNDataAccessException;

	boolean isCountryCodeExists(String countryCode) throws GHNDataAccessException;

	List<String> checkChildKeys(Integer[] ids) throws GHNDataAccessException;

	List<GeoMasterUI> getCountryCityAreaName(int indId) throws GHNDataAccessException;

}
