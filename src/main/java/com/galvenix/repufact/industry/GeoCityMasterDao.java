/*
 * Declares the data-access contract for cities. It covers listing, create, update, bulk delete, a
 * name check scoped to a country, and lookups by country name, country id or city name.
 * childRelatoinExists returns a list of strings for the given ids. The two listCitiesByCountryId
 * overloads declare no checked exception.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface GeoCityMasterDao {

	List<GeoCityMasterUI> listAll() throws GHNDataAccessException;

	void save(GeoCityMaster city) throws GHNDataAccessException;

	boolean isCityNameExists(String cityName,int contId) throws GHNDataAccessException;

	GeoCityMaster getById(int id) throws GHNDataAccessException;

	void update(GeoCityMaster city) throws GHNDataAccessException;

	void delete(Integer[] id) throws GHNDataAccessException;

	List<GeoCityMaster> listOfCityByCountry(String countryName) throws GHNDataAccessException;

	List<String> childRelatoinExists(Integer[] ids) throws GHNDataAccessException;

	List<GeoCityMaster> listCountryCities(int countryId) throws GHNDataAccessException;

	Integer getIdByName(String geoCityName) throws GHNDataAccessException;

	List<GeoCityMasterUI> listCitiesByCountryId(int geoCountryId,int geoCityId);
	
	List<GeoCityMasterUI> listCitiesByCountryId(GeoCityMasterUI geoCityMasterUI);

}
