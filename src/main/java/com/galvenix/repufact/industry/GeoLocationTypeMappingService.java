/*
 * Service contract for saving a batch of location-to-type mappings and listing one location's
 * mappings.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface GeoLocationTypeMappingService {

	void save(List<GeoLocationTypeMapping> geoLocationTypeMappings) throws GHNException;
	
	List<GeoLocationTypeMapping> listAll(int locationId)throws GHNException;

}
