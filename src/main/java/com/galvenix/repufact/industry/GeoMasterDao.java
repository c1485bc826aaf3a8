/*
 * Declares the storage contract for geographic master data. Countries, cities, areas, location
 * types and locations are saved as lists. Names can be turned into numeric IDs. An organization's
 * country, city, area and location details are read in one call. The implementation resolves an
 * area's city by name, so cities must be saved before areas.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface GeoMasterDao {

	public Integer getCountryByName(String countryName) throws GHNDataAccessException;

	public void saveCity(List<GeoCityMaster> cityMasterList) throws GHNDataAccessException;

	public void saveCountry(List<GeoCountryMaster> countryMasterList) throws GHNDataAccessException;

	public void saveGeoLocation(List<GeoLocation> geoLocationList) throws GHNDataAccessException;
	
	public void saveGeoLocationType(List<GeoLocationTypeMaster> geoLocationTypeList) throws GHNDataAccessException;

	public void saveGaoAreaName(List<GeoAreaMasterUI> geoAreaList) throws GHNDataAccessException;

	public int getGeoTypeIdByName(String geoLocationType) throws GHNDataAccessException;

	public int getGeoAreaIdByName(String areaName) throws GHNDataAccessException;

	public GeoMasterUI getByOrg(OrganizationUI organizationUI);

	public GeoMasterUI _getByOrg(OrganizationUI organizationUI);
}
