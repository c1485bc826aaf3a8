/*
 * Spring service that implements GeoMasterService by forwarding every call, with its arguments
 * unchanged, to the injected GeoMasterDao and returning the DAO's result as is. It adds no
 * validation, mapping or transaction annotations of its own, so any such behaviour and any
 * GHNException come from the DAO.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeoMasterServiceImpl implements GeoMasterService {

	/**
	 * Filled by Spring field injection; an instance built with new outside the container leaves it
	 * null.
	 */
	@Autowired
	private GeoMasterDao geoMasterDao;

	@Override
	public Integer getCountryByName(String countryName) throws GHNException {
		return geoMasterDao.getCountryByName(countryName);

	}

	@Override
	public void saveCity(List<GeoCityMaster> cityMaster) throws GHNException {
		geoMasterDao.saveCity(cityMaster);
	}

	@Override
	public void saveCountry(List<GeoCountryMaster> geoCountryMaster) throws GHNException {
		geoMasterDao.saveCountry(geoCountryMaster);
	}

	@Override
	public void saveGeoLocation(List<GeoLocation> geoLocation) throws GHNException {
		geoMasterDao.saveGeoLocation(geoLocation);
	}

	@Override
	public void saveGeoLocationType(List<GeoLocationTypeMaster> geoLocationTypeMaster) throws GHNException {
		geoMasterDao.saveGeoLocationType(geoLocationTypeMaster);
	}

	@Override
	public void saveGeoArea(List<GeoAreaMasterUI> geoArea) {
		geoMasterDao.saveGaoAreaName(geoArea);
	}

	@Override
	public int getGeoTypeIdByName(String geoLocationType) throws GHNException {
		return geoMasterDao.getGeoTypeIdByName(geoLocationType);
	}

	@Override
	public int getGeoAreaIdByName(String areaName) throws GHNException {
		return geoMasterDao.getGeoAreaIdByName(areaName);
	}

	@Override
	public GeoMasterUI getByOrg(OrganizationUI organizationUI) {

		return geoMasterDao.getByOrg(organizationUI);
	}

	@Override
	public GeoMasterUI _getByOrg(OrganizationUI organizationUI) {
		
		return geoMasterDao._getByOrg(organizationUI);
	}

}
