/*
 * Spring service that answers the single country lookup by delegating to GeoMasterDao, the same
 * DAO that GeoMasterServiceImpl uses for its matching method.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeoMasterUploadServiceImpl implements GeoMasterUploadService{
	
	@Autowired
	private GeoMasterDao geoMasterDao;

	@Override
	public Integer getCountryByName(String countryName) throws GHNException {
		return geoMasterDao.getCountryByName(countryName);
	}

	
}
