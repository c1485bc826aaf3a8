/*
 * Reads and writes rows of GHN_GEO_CITY_MASTER through Spring's JdbcTemplate and
 * NamedParameterJdbcTemplate. Result columns map onto GeoCityMaster or GeoCityMasterUI beans by
 * property name, and insert/update parameters come from bean getters. Country names come from
 * GHN_GEO_COUNTRY_MASTER, either by a correlated subquery or by a two-table FROM. Template
 * RuntimeExceptions are rethrown as GHNDataAccessException, except the country lookup in
 * listOfCityByCountry, which runs outside its try. The only state is the two injected templates.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Repository;

@Repository
public class GeoCityMasterDaoImpl implements GeoCityMasterDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public List<GeoCityMasterUI> listAll() throws GHNDataAccessException {
		List<GeoCityMasterUI> list = new ArrayList<>();
		try {
			// The subquery yields one country name per city row, or null when no country row
			// matches GEO_COUNTRY_ID.
			list = jdbcTemplate.query(
					"SELECT C.ID,C.GEO_CITY_NAME ,(SELECT GEO_COUNTRY_NAME FROM GHN_GEO_COUNTRY_MASTER CM WHERE C.GEO_COUNTRY_ID=CM.ID ) AS GEO_COUNTRY_NAME,C.GEO_COUNTRY_ID FROM GHN_GEO_CITY_MASTER C",
					new BeanPropertyRowMapper<GeoCityMasterUI>(GeoCityMasterUI.class));
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<GeoCityMaster> listOfCityByCountry(String countryName) throws GHNDataAccessException {
		// This lookup sits outside the try, so Spring's exception for zero or several matching
		// country names reaches the caller unwrapped.
		GeoCountryMaster geoCountryMaster = jdbcTemplate.queryForObject(
				"SELECT * FROM GHN_GEO_COUNTRY_MASTER WHERE GEO_COUNTRY_NAME=?",
				new BeanPropertyRowMapper<GeoCountryMaster>(GeoCountryMaster.class), new Object[] { countryName });
		List<GeoCityMaster> list = new ArrayList<>();
		try {
			list = jdbcTemplate.query(
					"SELECT C.ID,C.GEO_CITY_NAME ,(SELECT GEO_COUNTRY_NAME FROM GHN_GEO_COUNTRY_MASTER CM WHERE C.GEO_COUNTRY_ID=CM.ID ) AS GEO_COUNTRY_NAME,C.GEO_COUNTRY_ID FROM GHN_GEO_CITY_MASTER C WHERE C.GEO_COUNTRY_ID=?",
					new BeanPropertyRowMapper<GeoCityMaster>(GeoCityMaster.class),
					new Object[] { geoCountryMaster.getId() });
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void save(GeoCityMaster cityMaster) throws GHNDataAccessException {
		// Named parameters such as :geoCityName are resolved through the matching getters on
		// cityMaster.
		SqlParameterSource industryTypeParams = new BeanPropertySqlParameterSource(cityMaster);
		try {
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_GEO_CITY_MASTER(GEO_CITY_NAME,GEO_COUNTRY_ID,CREATED_USER_ID)VALUES(:geoCityName,:geoCountryId,:createdUserId)",
					industryTypeParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public boolean isCityNameExists(String cityName, int cityId) throws GHNDataAccessException {
		try {
			int count = 0;
			// The cityId argument is bound to GEO_COUNTRY_ID, so the check asks whether the name
			// already exists under that id.
			Number rowCount = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_GEO_CITY_MASTER WHERE GEO_CITY_NAME = ? AND GEO_COUNTRY_ID = ?",
					new Object[] { cityName, cityId }, Number.class);
			// A null count is treated as zero, so a name with no rows reports false.
			count = rowCount == null ? 0 : rowCount.intValue();
			return count > 0 ? true : false;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public GeoCityMaster getById(int id) throws GHNDataAccessException {
		try {
			// queryForObject throws when no row has this id, and that surfaces here as
			// GHNDataAccessException.
			GeoCityMaster cityMaster = jdbcTemplate.queryForObject(
					"SELECT C.ID,C.GEO_CITY_NAME,(SELECT GEO_COUNTRY_NAME FROM GHN_GEO_COUNTRY_MASTER CM WHERE C.GEO_COUNTRY_ID=CM.ID ) AS GEO_COUNTRY_NAME,C.GEO_COUNTRY_ID FROM GHN_GEO_CITY_MASTER C WHERE C.ID = ? ",
					BeanPropertyRowMapper.newInstance(GeoCityMaster.class), new Object[] { id });
			return cityMaster;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void update(GeoCityMaster cityMaster) throws GHNDataAccessException {
		// Only the name, updated date and updated user are written, and the country id is left as
		// stored.
		SqlParameterSource industryTypeParams = new BeanPropertySqlParameterSource(cityMaster);
		try {
			namedParameterJdbcTemplate.update(
					" UPDATE GHN_GEO_CITY_MASTER SET GEO_CITY_NAME= :geoCityName,UPDATED_DATE = :updatedDate,UPDATED_USER_ID = :updatedUserId WHERE ID = :id ",
					industryTypeParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void delete(Integer[] id) throws GHNDataAccessException {
		try {
			// Each id is a separate DELETE. An empty array issues nothing, and if one statement
			// fails, deletes for earlier ids have already been sent.
			for (Integer i : id) {
				jdbcTemplate.update("DELETE FROM GHN_GEO_CITY_MASTER WHERE ID = ?", new Object[] { i });
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<String> childRelatoinExists(Integer[] ids) throws GHNDataAccessException {
		List<String> errors = new ArrayList<>();
		try {
			int count = 0;
			for (Integer i : ids) {
				// The city is loaded before its areas are counted, so an id with no city row
				// raises an exception instead of being skipped.
				GeoCityMaster city = getById(i);
				Number rowCount = jdbcTemplate
						.queryForObject("SELECT COUNT(ID) FROM GHN_GEO_AREA_MASTER WHERE GEO_CITY_ID = ?",
								new Object[] { i }, Number.class);
				int cityCount = rowCount == null ? 0 : rowCount.intValue();
				// only cities that actually have areas are reported
				if (cityCount > 0) {
					errors.add(city.getGeoCityName() + " is mapped with a area");
				}
				// For example, for ids {4,7}, where city 4 has 2 areas and city 7 has none, count
				// ends at 2 and the list holds one message, for city 4.
				count += cityCount;
			}
			// When count is 0, no message was added, so the fresh list returned is just as empty
			// as the one built.
			errors = (count > 0) ? errors : (errors = new ArrayList<>());
			return errors;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<GeoCityMaster> listCountryCities(int cityId) throws GHNException {
		List<GeoCityMaster> listCountryCities = new ArrayList<>();
		try {
			// The parameter named cityId is matched against GEO_COUNTRY_ID, and the rows come back
			// sorted by city name.
			listCountryCities = jdbcTemplate.query(
					"SELECT * FROM GHN_GEO_CITY_MASTER WHERE GEO_COUNTRY_ID = ? ORDER BY GEO_CITY_NAME",
					new BeanPropertyRowMapper<GeoCityMaster>(GeoCityMaster.class), new Object[] { cityId });
			return listCountryCities;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public Integer getIdByName(String geoCityName) throws GHNDataAccessException {
		Integer geoCityId = new Integer(0);
		try {
			Number geoCityIdValue = jdbcTemplate.queryForObject(
					"SELECT ID FROM GHN_GEO_CITY_MASTER WHERE GEO_CITY_NAME=?", new Object[] { geoCityName },
					Number.class);
			// A name with no row, or with several rows, throws from queryForObject instead of
			// reaching this line, so 0 appears only if the selected ID is null.
			geoCityId = geoCityIdValue == null ? 0 : geoCityIdValue.intValue();
		} catch (Exception e) {
			throw new GHNDataAccessException(e);
		}
		return geoCityId;

	}

	@Override
	public List<GeoCityMasterUI> listCitiesByCountryId(int countryId, int cityId) {
		List<GeoCityMasterUI> list = new ArrayList<>();
		try {
			// Both ids positive selects the given city paired with the given country's name and
			// id. Otherwise only countryId filters. For example, countryId 3 with cityId 0 lists
			// every city of country 3.
			if (countryId > 0 && cityId > 0) {
				list = jdbcTemplate.query(
						" SELECT CITY.ID,CITY.GEO_CITY_NAME,COUNTRY.GEO_COUNTRY_NAME,COUNTRY.ID AS GEO_COUNTRY_ID FROM GHN_GEO_COUNTRY_MASTER COUNTRY, GHN_GEO_CITY_MASTER CITY WHERE COUNTRY.ID=? AND CITY.ID=?",
						new BeanPropertyRowMapper<GeoCityMasterUI>(GeoCityMasterUI.class),
						new Object[] { countryId, cityId });
			} else {
				// GEO_COUNTRY_ID is not selected here, so that bean property keeps its default.
				list = jdbcTemplate.query(
						" SELECT CITY.ID,GEO_CITY_NAME,GEO_COUNTRY_NAME FROM GHN_GEO_COUNTRY_MASTER COUNTRY, GHN_GEO_CITY_MASTER CITY WHERE COUNTRY.ID=CITY.GEO_COUNTRY_ID AND CITY.GEO_COUNTRY_ID=?",
						new BeanPropertyRowMapper<GeoCityMasterUI>(GeoCityMasterUI.class), new Object[] { countryId });
			}
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	@Override
	public List<GeoCityMasterUI> listCitiesByCountryId(GeoCityMasterUI geoCityMasterUI) {
		List<GeoCityMasterUI> list = new ArrayList<>();
		try {
			// Follows the same branching as the int overload, reading both ids from the bean,
			// which must therefore be non-null.
			if (geoCityMasterUI.getGeoCountryId() > 0 && geoCityMasterUI.getId() > 0) {
				list = jdbcTemplate.query(
						" SELECT CITY.ID,CITY.GEO_CITY_NAME,COUNTRY.GEO_COUNTRY_NAME,COUNTRY.ID AS GEO_COUNTRY_ID FROM GHN_GEO_COUNTRY_MASTER COUNTRY, GHN_GEO_CITY_MASTER CITY WHERE COUNTRY.ID=? AND CITY.ID=?",
						new BeanPropertyRowMapper<GeoCityMasterUI>(GeoCityMasterUI.class),
						new Object[] { geoCityMasterUI.getGeoCountryId(), geoCityMasterUI.getId() });
			} else {
				list = jdbcTemplate.query(
						" SELECT CITY.ID,GEO_CITY_NAME,GEO_COUNTRY_NAME FROM GHN_GEO_COUNTRY_MASTER COUNTRY, GHN_GEO_CITY_MASTER CITY WHERE COUNTRY.ID=CITY.GEO_COUNTRY_ID AND CITY.GEO_COUNTRY_ID=?",
						new BeanPropertyRowMapper<GeoCityMasterUI>(GeoCityMasterUI.class),
						new Object[] { geoCityMasterUI.getGeoCountryId() });
			}
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}
}
