/*
 * Declares the country master service contract. It covers single and batch saves, update, delete
 * by id array, lookups by id or name, name and code existence checks, a child-key check over ids,
 * and a country-city-area listing per organization, with failures reported as GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface GeoCountryMasterService {
	
	void save(GeoCountryMaster geoCountryMaster,String... username) throws GHNException;
	
	void save(List<GeoCountryMaster> geoCountryMasters) throws GHNException;
	
	void update(GeoCountryMaster geoCountryMaster,String... username) throws GHNException;
	
	void delete(Integer[] id) throws GHNException ;
	
	List<GeoCountryMaster> listAll() throws GHNException;
	
	GeoCountryMaster getById(int id) throws GHNException;
	
	int getIdByName(String countryName) throws GHNException;

	boolean isCountryNameExists(final String countryName) throws GHNException;

	boolean isCountryCodeExists(String countryCode) throws GHNException;

	List<String> checkChildKeys(Integer[] ids) throws GHNException;

	List<GeoMasterUI> getCountryCityAreaName(int organizationId) throws GHNException;
}
