/*
 * Declares the data-access contract for geographic locations, covering create, update, delete,
 * listing and lookup of GeoLocationUI records, plus queries that return GeoLocation lists by area
 * or organization; every operation may throw GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface GeoLocationDao {

    void save(GeoLocationUI geoLocationUI) throws GHNDataAccessException;

    void update(GeoLocationUI geoLocationUI) throws GHNDataAccessException;

    /**
     * Accepts an array, so one call can pass several ids.
     */
    void delete(Integer[] id) throws GHNDataAccessException;

    List<GeoLocationUI> listAll() throws GHNDataAccessException;

    boolean isGeoLocationNameExists(final String countryName) throws GHNDataAccessException;

    GeoLocationUI getById(int id) throws GHNDataAccessException;

    String getStringOfGeoTypes(int id) throws GHNDataAccessException;
    
    /**
     * These queries return GeoLocation, not the GeoLocationUI type used above.
     */
    List<GeoLocation> getGeoLocationListByArea(int areaId) throws GHNDataAccessException;
    
    List<GeoLocation> getGeoLocationListToUpdate(int id) throws GHNDataAccessException;

	List<GeoLocation> listSelectedLocationsForOrganization(int organizationId) throws GHNDataAccessException;

	List<GeoLocation> listLocationsForOrganization(int organizationId) throws GHNDataAccessException;

}
