/*
 * Data access contract for links between a geo location and its geo location types: batch saving
 * and listing by location.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface GeoLocationTypeMappingDao {

	void save(List<GeoLocationTypeMapping> geoLocationTypeMappings) throws GHNDataAccessException;

	List<GeoLocationTypeMapping> listAll(int locationId) throws GHNDataAccessException;

}
