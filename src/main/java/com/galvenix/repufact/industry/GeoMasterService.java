/*
 * Declares the geography master-data contract: bulk saves of cities, countries, locations,
 * location types and areas, id lookups by name, and fetching a GeoMasterUI for an organization.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface GeoMasterService {
	/**
	 * Returns a boxed Integer, while the type and area lookups below return primitive int.
	 */
	public Integer getCountryByName(String countryName) throws GHNException;

	public void saveCity(List<GeoCityMaster> cityMaster) throws GHNException;

	public void saveCountry(List<GeoCountryMaster> geoCountryMaster) throws GHNException;

	public void saveGeoLocation(List<GeoLocation> geoLocation) throws GHNException;

	public void saveGeoLocationType(List<GeoLocationTypeMaster> geoLocationTypeMaster) throws GHNException;

	public void saveGeoArea(List<GeoAreaMasterUI> geoArea) throws GHNException;

	public int getGeoTypeIdByName(String geoLocationType) throws GHNException;

	public int getGeoAreaIdByName(String areaName) throws GHNException;

	public GeoMasterUI getByOrg(OrganizationUI organizationUI);
	public GeoMasterUI _getByOrg(OrganizationUI organizationUI);

}
