/*
 * Declares the location operations offered to callers: create, update and delete, a name-exists
 * check, single and full lookups, and lists by area, by type still unlinked to a location, and by
 * organization mapping.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface GeoLocationService {

    /**
     * The trailing username varargs let callers leave out the acting user. GeoLocationServiceImpl
     * reads only the first value.
     */
    void save(GeoLocationUI geoLocation, String... username) throws GHNException;

    void update(GeoLocationUI geoLocation, String... username) throws GHNException;

    void delete(Integer[] ids) throws GHNException;
    
    List<GeoLocationUI> listAll() throws GHNException;
    
    boolean isGeoLocationNameExists(String geoName) throws GHNException;
    
    GeoLocationUI getById(int id) throws GHNException;

    String getStringOfGeoTypes(int id)throws GHNException;
    
    List <GeoLocation> getGeoLocationListByArea(int geoAreaId)throws GHNException;
    
    List<GeoLocation> getGeoLocationListToUpdate(int id) throws GHNException;
    List<GeoLocation> listSelectedLocationsForOrganization(int organizationId)	throws GHNException;
 

    List<GeoLocation> listLocationsForOrganization(int organizationId)	throws GHNException;
 


   
}
