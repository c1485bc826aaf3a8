/*
 * Declares a single save that takes country, city, area, location type and location lists together
 * in one call.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface GeoMasterExcelDao {

	public void save(List<GeoCountryMaster> geoCountryMasterList,List<GeoCityMaster> cityMasterList,
			List<GeoAreaMaster> areaMasterList,List<GeoLocationTypeMaster> geoLocationTypeList,
			List<GeoLocationUI> geoLocationUIList) throws GHNDataAccessException;

}
