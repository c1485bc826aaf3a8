/*
 * Declares one operation that persists five lists of geographic master records together, declared
 * to throw GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface GeoMasterExcelService {
	public void save(List<GeoCountryMaster> geoCountryMasters, List<GeoCityMaster> geoCityMasters,
			List<GeoAreaMaster> geoAreaMasters, List<GeoLocationTypeMaster> geoLocationTypeMasters,
			List<GeoLocationUI> geoLocations) throws GHNException;

}
