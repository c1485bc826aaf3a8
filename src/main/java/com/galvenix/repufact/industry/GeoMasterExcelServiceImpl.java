/*
 * Spring service that hands the five geographic master lists, unchanged and in the same argument
 * order, to the injected GeoMasterExcelDao.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeoMasterExcelServiceImpl implements GeoMasterExcelService {
	@Autowired
	private GeoMasterExcelDao geoMasterExcelDao;

	@Override
	public void save(List<GeoCountryMaster> geoCountryMasters, List<GeoCityMaster> geoCityMasters,
			List<GeoAreaMaster> geoAreaMasters, List<GeoLocationTypeMaster> geoLocationTypeMasters,
			List<GeoLocationUI> geoLocations) throws GHNException {
		// Nothing is validated or transformed here, so any GHNException raised by the DAO reaches
		// the caller directly.
		geoMasterExcelDao.save(geoCountryMasters, geoCityMasters, geoAreaMasters, geoLocationTypeMasters,
				geoLocations);
	}

}
