/*
 * Service contract with a single lookup returning an Integer for a country name.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

public interface GeoMasterUploadService {
	public Integer getCountryByName(String countryName) throws GHNException;

}
