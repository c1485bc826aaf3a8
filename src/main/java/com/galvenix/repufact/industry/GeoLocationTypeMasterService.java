/*
 * Declares the geo location type operations offered above the data layer: saving and updating with
 * an optional acting user name, deleting a batch of ids, lookups by id or name, and listings of
 * types linked or not linked to a given location.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface GeoLocationTypeMasterService {

	/**
	 * Only the first username, when given, is used to stamp the record's user ids.
	 */
	public void save(GeoLocationTypeMaster geoLocationTypeMaster, String... username) throws GHNException;

	public void update(GeoLocationTypeMaster geoLocationTypeMaster, String... username) throws GHNException;

	public void delete(Integer[] ids) throws GHNException;

	public List<GeoLocationTypeMaster> listAll() throws GHNException;

	public boolean isGeoLocationTypeExists(String locationType) throws GHNException;

	public GeoLocationTypeMaster getById(int id) throws GHNException;

	public boolean hasGeoLocationTypeChilds(Integer[] ids) throws GHNException;

	public int getIdByName(String geoLocationTypeName) throws GHNException;

	public List<GeoLocationTypeMaster> geoLocationTypeMappedList(int id) throws GHNException;

	public List<GeoLocationTypeMaster> getGeoLocationListToUpdate(int id) throws GHNException;

	public List<GeoLocationTypeMaster> listGeoLocationTypesForLocation(int id) throws GHNDataAccessException;
	
}
