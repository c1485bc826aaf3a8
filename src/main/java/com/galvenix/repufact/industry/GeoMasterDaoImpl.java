/*
 * Implements the geographic store over Spring JDBC. Writes bind each bean's getters to named SQL
 * parameters, and name lookups run against the country, city, area and location-type tables. Rows
 * link upward by ID: location to area, area to city, city to country. Parents must therefore be
 * stored before their children, and saveGaoAreaName resolves its city by name itself. Most
 * failures are rethrown as GHNDataAccessException, but the lookups by type name and area name let
 * Spring's exceptions pass unchanged.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
public class GeoMasterDaoImpl implements GeoMasterDao {

	/**
	 * Used for positional '?' queries that return a single ID.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Used wherever parameters are taken by name from a bean's properties.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public Integer getCountryByName(String countryName) throws GHNDataAccessException {
		int result = 0;
		try {
			// queryForObject demands exactly one row, so no match or a duplicate country name
			// throws, and that error is wrapped below; the null test only covers a NULL ID column.
			Number resultNumber = jdbcTemplate.queryForObject(
					"SELECT ID FROM GHN_GEO_COUNTRY_MASTER " + "WHERE GEO_COUNTRY_NAME=?", Number.class, countryName);
			result = (resultNumber == null) ? 0 : resultNumber.intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return result;
	}

	@Override
	public void saveCity(List<GeoCityMaster> cityMasterList) throws GHNDataAccessException {
		for (GeoCityMaster cityMaster : cityMasterList) {
			// Each placeholder such as :geoCityName is filled from the matching getter, here
			// getGeoCityName(), so renaming a bean property breaks the insert.
			SqlParameterSource cityMasterParams = new BeanPropertySqlParameterSource(cityMaster);
			try {
				// One statement per element: if the third of five cities fails, the first two were
				// already sent and the loop stops with the wrapped exception.
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_GEO_CITY_MASTER" + "(GEO_CITY_NAME,GEO_COUNTRY_ID,CREATED_USER_ID)"
								+ "VALUES(:geoCityName,:geoCountryId,:createdUserId)",
						cityMasterParams);

			} catch (RuntimeException e) {
				throw new GHNDataAccessException(e);
			}
		}
	}

	@Override
	public void saveCountry(List<GeoCountryMaster> countryMasterList) throws GHNDataAccessException {
		for (GeoCountryMaster countryList : countryMasterList) {
			SqlParameterSource countryParams = new BeanPropertySqlParameterSource(countryList);
			try {
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_GEO_COUNTRY_MASTER"
								+ " (GEO_COUNTRY_NAME,GEO_COUNTRY_CODE,CREATED_USER_ID)"
								+ " VALUES(:geoCountryName,:geoCountryCode,:createdUserId)",
						countryParams);
			} catch (RuntimeException e) {
				throw new GHNDataAccessException(e);
			}
		}
	}
	
	@Override
	public void saveGeoLocationType(List<GeoLocationTypeMaster> geoLocationTypeList) throws GHNDataAccessException {
		for (GeoLocationTypeMaster geoLocationTypeMaster : geoLocationTypeList) {
			SqlParameterSource geoLocationTypeParams = new BeanPropertySqlParameterSource(geoLocationTypeMaster);
			try {
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_GEO_LOCATION_TYPE_MASTER "
								+ "(GEO_TYPE,GEO_TYPE_DESCRIPTION,CREATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) "
								+ "VALUES(:geoType,:geoTypeDescription,:createdDate,:createdUserId,:updatedUserId)\t",
						geoLocationTypeParams);
			} catch (RuntimeException e) {
				throw new GHNDataAccessException(e);
			}
		}
	}

	@Override
	public void saveGeoLocation(List<GeoLocation> geoLocationList) throws GHNDataAccessException {
		// createBatch wraps every list element in a bean-backed parameter source, so the whole
		// list goes to the database as one JDBC batch rather than row by row.
		SqlParameterSource[] geoLocationDataParams = SqlParameterSourceUtils.createBatch(geoLocationList.toArray());
		try {
			namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_GEO_LOCATION "
					+ "(GEO_NAME,GEO_AREA_ID,GEO_DESCRIPTION,GEO_ADDRESS,GEO_LATITUDE,GEO_LONGITUDE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID)"
					+ "VALUES(:geoName,:geoAreaId,:geoDescription,:geoAddress,:geoLatitude,:geoLongitude,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
					geoLocationDataParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void saveGaoAreaName(List<GeoAreaMasterUI> geoAreaList) throws GHNDataAccessException {
		int cityId = 0;
		for (GeoAreaMasterUI geoArea : geoAreaList) {
			// Resolves the parent city by name before the insert; this lookup sits outside the
			// try, so a missing or repeated city name surfaces as Spring's own exception rather
			// than GHNDataAccessException.
			Number cityIdNumber = jdbcTemplate
					.queryForObject("SELECT ID FROM GHN_GEO_CITY_MASTER WHERE GEO_CITY_NAME=?", Number.class,
							geoArea.getGeoCityName());
			cityId =(cityIdNumber==null)?0 : cityIdNumber.intValue();
			// Writes the resolved ID back into the caller's object, because the insert below reads
			// :geoCityId from that same bean.
			geoArea.setGeoCityId(cityId);
			SqlParameterSource geoAreaParams = new BeanPropertySqlParameterSource(geoArea);
			try {
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_GEO_AREA_MASTER "
								+ "(GEO_AREA_NAME,GEO_CITY_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:geoAreaName,:geoCityId,:createdDate,:createdUserId,:updatedUserId)",
						geoAreaParams);
			} catch (RuntimeException e) {
				throw new GHNDataAccessException(e);
			}
		}
	}

	@Override
	public int getGeoTypeIdByName(String geoLocationType) throws GHNDataAccessException {

		// Not wrapped: an unknown type name throws EmptyResultDataAccessException to the caller
		// instead of returning 0.
		Number resultNumber = jdbcTemplate.queryForObject(
				"SELECT ID FROM GHN_GEO_LOCATION_TYPE_MASTER WHERE GEO_TYPE=? ",
				Number.class, geoLocationType);
		return (resultNumber==null) ? 0 :resultNumber.intValue();
	}

	@Override
	public int getGeoAreaIdByName(String areaName) throws GHNDataAccessException {
		// Same contract as getGeoTypeIdByName; 0 comes back only when the matching row's ID is
		// NULL.
		Number result = jdbcTemplate.queryForObject(
				"SELECT ID FROM GHN_GEO_AREA_MASTER WHERE GEO_AREA_NAME=? ",
				Number.class, areaName);
		return (result==null) ? 0 : result.intValue();
	}

	@Override
	public GeoMasterUI getByOrg(OrganizationUI organizationUI) {
		GeoMasterUI geoMasterUI = new GeoMasterUI();
		// :id in the query is read from organizationUI.getId().
		SqlParameterSource param = new BeanPropertySqlParameterSource(organizationUI);
		try {
		// Follows the mapping to location, then area, city and country, and the row mapper copies
		// columns to GeoMasterUI setters by name. An organization mapped to more than one location
		// yields several rows, which queryForObject rejects and which is wrapped below.
		geoMasterUI = namedParameterJdbcTemplate.queryForObject(
					"SELECT * FROM GHN_GEO_COUNTRY_MASTER as country,GHN_GEO_LOCATION as location,"
							+ "GHN_GEO_CITY_MASTER as city,GHN_GEO_AREA_MASTER as area,"
							+ "GHN_ORGANIZATION_GEO_DATA_MAPPING as mapping  WHERE location.ID= mapping.GEO_NAME_ID"
							+ " AND mapping.ORGANIZATION_ID=:id AND  location.GEO_AREA_ID=area.ID AND area.GEO_CITY_ID=city.ID "
							+ "AND city.GEO_COUNTRY_ID=country.ID",
					param, BeanPropertyRowMapper.newInstance(GeoMasterUI.class));
		} catch (EmptyResultDataAccessException emptyResultDataAccessException) {
			// no mapping for this organization: return the empty object
		}catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		// When the organization has no mapping, callers receive a blank GeoMasterUI rather than
		// null.
		return geoMasterUI;		
	}

	@Override
	public GeoMasterUI _getByOrg(OrganizationUI organizationUI) {
		GeoMasterUI geoMasterUI = new GeoMasterUI();
		SqlParameterSource param = new BeanPropertySqlParameterSource(organizationUI);
		try {
			// Reaches the area through the organization's own GEO_AREA_ID instead of the mapping
			// table. GROUP_CONCAT without GROUP BY folds every location in that area into one row,
			// so locations Alpha and Beta give GEO_NAME 'Alpha, Beta'.
			geoMasterUI = namedParameterJdbcTemplate.queryForObject("SELECT *,GROUP_CONCAT(location.GEO_NAME SEPARATOR ', ') AS GEO_NAME "
					+ " FROM GHN_GEO_COUNTRY_MASTER as country, "
					+ " GHN_GEO_CITY_MASTER as city, "
					+ " GHN_GEO_AREA_MASTER as area, "
					+ " GHN_ORGANIZATION as org , "
					+ " GHN_GEO_LOCATION as location"
					+ " WHERE "
					+ " org.ID=:id "
					+ " AND org.GEO_AREA_ID=area.ID "
					+ " AND area.GEO_CITY_ID=city.ID "
					+ " AND location.GEO_AREA_ID=area.ID "
					+ " AND city.GEO_COUNTRY_ID=country.ID "
					,param, BeanPropertyRowMapper.newInstance(GeoMasterUI.class));
		} catch (EmptyResultDataAccessException emptyResultDataAccessException) {
			// no result for this organization: return the empty object
		}catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return geoMasterUI;
	}

}
