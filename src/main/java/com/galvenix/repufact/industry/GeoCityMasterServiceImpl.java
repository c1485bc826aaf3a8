/*
 * Implements the city service by passing each call to GeoCityMasterDao, adding audit data on
 * writes: save and update look up the acting user's id through UserDao before persisting. The
 * ValidationResponse form of listCitiesByCountryId chooses between the full list and a filtered
 * DAO query and wraps the result in a map.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeoCityMasterServiceImpl implements GeoCityMasterService {

	@Autowired
	private GeoCityMasterDao cityMasterDao;

	@Autowired
	private UserDao userDao;

	@Override
	public List<GeoCityMasterUI> listAll() {
		return cityMasterDao.listAll();
	}

	@Override
	public void save(GeoCityMaster geoCityMaster, String... userName) {
		// Only the first user name is used; with none, the entity keeps whatever audit ids it
		// already has. A new record gets an updated user id of 0.
		if (userName != null && userName.length > 0) {
			int userId = userDao.getUserId(userName[0]);
			geoCityMaster.setCreatedUserId(userId);
			geoCityMaster.setUpdatedUserId(0);
		}
		cityMasterDao.save(geoCityMaster);
	}

	@Override
	public boolean isCityNameExists(String cityName, int countryId) {
		return cityMasterDao.isCityNameExists(cityName, countryId);
	}

	@Override
	public GeoCityMaster getById(int id) {
		return cityMasterDao.getById(id);
	}

	@Override
	public void update(GeoCityMaster geoCityMaster, String... userName) {
		// The updated user and date change only when a user name is passed; otherwise the entity
		// is written as supplied.
		if (userName != null && userName.length > 0) {
			int userId = userDao.getUserId(userName[0]);
			geoCityMaster.setUpdatedUserId(userId);
			geoCityMaster.setUpdatedDate(new Date());
		}
		cityMasterDao.update(geoCityMaster);
	}

	@Override
	public void delete(Integer[] id) {
		cityMasterDao.delete(id);
	}

	@Override
	public List<GeoCityMaster> listOfCityByCountry(String countryName) {
		return cityMasterDao.listOfCityByCountry(countryName);
	}

	@Override
	public List<String> childRelationExists(Integer[] ids) throws GHNException {
		return cityMasterDao.childRelatoinExists(ids);
	}

	@Override
	public List<GeoCityMaster> listCitiesByCountryId(int geoCountryId) throws GHNException {
		// Calls the same DAO method as listCountryCities, passing the country id.
		return cityMasterDao.listCountryCities(geoCountryId);
	}

	@Override
	public Integer getIdByName(String geoCityName) throws GHNException {
		return cityMasterDao.getIdByName(geoCityName);
	}

	@Override
	public List<GeoCityMaster> listCountryCities(int cityId) throws GHNException {
		return cityMasterDao.listCountryCities(cityId);
	}

	@Override
	public List<GeoCityMasterUI> listCitiesByCountryId(int geoCountryId, int geoCityId) {
		return cityMasterDao.listCitiesByCountryId(geoCountryId, geoCityId);
	}

	@Override
	public ValidationResponse listCitiesByCountryId(GeoCityMasterUI geoCityMasterUI) {
		ValidationResponse response = new ValidationResponse();
		Integer countryId = geoCityMasterUI.getGeoCountryId();
		Integer cityId = geoCityMasterUI.getId();
		try {
			// Example: country 0 and city 0 return listAll; country 5 with city 0 goes to the
			// two-argument filtered query. Either way the list sits under the key geoCitiesList.
			if (countryId == 0 && cityId == 0) {
				response.setSuccessObject(Collections.singletonMap("geoCitiesList", listAll()));
			} else {
				response.setSuccessObject(
						Collections.singletonMap("geoCitiesList", listCitiesByCountryId(countryId, cityId)));
			}

		} catch (Exception e) {
			// Failures are only printed, so the caller gets a response whose success object this
			// method never set.
			e.printStackTrace();

		}
		return response;
	}
}
