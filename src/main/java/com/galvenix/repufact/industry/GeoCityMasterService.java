/*
 * Declares the city-master operations: listing cities (all, by country name or by id), lookups by
 * id and name, a per-country name check, save and update with an optional acting user, bulk
 * delete, and a child-relation check on an array of ids.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.List;

public interface GeoCityMasterService {
	
	List<GeoCityMasterUI> listAll() throws GHNException;
	
	/**
	 * The optional userName carries the acting user; the implementation reads only its first
	 * element and leaves audit fields alone when none is given.
	 */
	void save(GeoCityMaster geoCityMaster,String... userName) throws GHNException;
	
	boolean isCityNameExists(String cityName,int countryId) throws GHNException;
	
	GeoCityMaster getById(int id) throws GHNException;
	
	void update(GeoCityMaster geoCityMaster,String... userName) throws GHNException;
	
	void delete(Integer[] id) throws GHNException;
	
	List<GeoCityMaster> listOfCityByCountry(String countryName) throws GHNException;
	
	List<String> childRelationExists(Integer[] ids) throws GHNException;
	
	List<GeoCityMaster> listCitiesByCountryId(int geoCountryId)throws GHNException; 
	
	 Integer getIdByName(String geoCityName) throws GHNException;
	 
	 List<GeoCityMaster> listCountryCities(int cityId) throws GHNException;
	 
	 List<GeoCityMasterUI> listCitiesByCountryId(int geoCountryId, int geoCityId);
	 
	 ValidationResponse listCitiesByCountryId(GeoCityMasterUI geoCityMasterUI);
	 

}
