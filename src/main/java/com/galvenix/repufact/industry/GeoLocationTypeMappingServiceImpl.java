/*
 * Spring service that forwards both mapping calls straight to the mapping DAO, with no validation,
 * audit stamping or error handling of its own.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeoLocationTypeMappingServiceImpl implements GeoLocationTypeMappingService{
	
	@Autowired
	private GeoLocationTypeMappingDao geoLocationTypeMappingDao;

	@Override
	public void save(List<GeoLocationTypeMapping> geoLocationTypeMappings)
			throws GHNException {

		// Audit fields must already be set on each mapping, because the DAO inserts them as given.
		geoLocationTypeMappingDao.save(geoLocationTypeMappings);

	}

	@Override
	public List<GeoLocationTypeMapping> listAll(int locationId)
			throws GHNException {
		

		return geoLocationTypeMappingDao.listAll(locationId);
	}

}
