/*
 * Writes imported geography master data to the database in one call. Countries, cities, areas and
 * location types go in as named-parameter batch inserts, each bound from its bean's properties.
 * Each location is then inserted on its own so its generated ID can be read back and used to build
 * its location-type mappings, which the mapping DAO saves. Any RuntimeException from these steps
 * is rethrown wrapped in GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

@Repository
public class GeoMasterExcelDaoImpl implements GeoMasterExcelDao {

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Saves the location-to-type mappings built inside save, once per location.
	 */
	@Autowired
	private GeoLocationTypeMappingDao geoLocationTypeMappingDao;

	@Override
	public void save(List<GeoCountryMaster> geoCountryMasters, List<GeoCityMaster> geoCityMasters,
			List<GeoAreaMaster> geoAreaMasters, List<GeoLocationTypeMaster> geoLocationTypeMasters,
			List<GeoLocationUI> geoLocations) throws GHNDataAccessException {
		try {
			// createBatch makes one parameter source per bean, so a placeholder such as
			// :geoCountryName is read from getGeoCountryName(); an empty list gives an empty
			// batch.
			SqlParameterSource[] countryParameters = SqlParameterSourceUtils.createBatch(geoCountryMasters.toArray());
			namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_GEO_COUNTRY_MASTER (GEO_COUNTRY_NAME,GEO_COUNTRY_CODE,CREATED_USER_ID) VALUES(:geoCountryName,:geoCountryCode,:createdUserId)",
					countryParameters);

			// GEO_COUNTRY_ID comes from each city bean, not from the country rows just inserted,
			// since no keys are read back from those batches.
			SqlParameterSource[] cityParameters = SqlParameterSourceUtils.createBatch(geoCityMasters.toArray());
			namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_GEO_CITY_MASTER(GEO_CITY_NAME,GEO_COUNTRY_ID,CREATED_USER_ID)VALUES(:geoCityName,:geoCountryId,:createdUserId)",
					cityParameters);

			SqlParameterSource[] areaParameters = SqlParameterSourceUtils.createBatch(geoAreaMasters.toArray());
			namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_GEO_AREA_MASTER (GEO_AREA_NAME,GEO_CITY_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:geoAreaName,:geoCityId,:createdDate,:createdUserId,:updatedUserId)",
					areaParameters);

			SqlParameterSource[] locationTypeParameters = SqlParameterSourceUtils.createBatch(geoLocationTypeMasters.toArray());
			namedParameterJdbcTemplate.batchUpdate(
					"INSERT INTO GHN_GEO_LOCATION_TYPE_MASTER (GEO_TYPE,GEO_TYPE_DESCRIPTION,CREATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:geoType,:geoTypeDescription,:createdDate,:createdUserId,:updatedUserId)",
					locationTypeParameters);

			// Locations are inserted one at a time rather than batched because each insert's
			// generated key is needed for its mappings.
			for (GeoLocationUI geoLocationUI : geoLocations) {
				SqlParameterSource geoLocationParamters = new BeanPropertySqlParameterSource(geoLocationUI);
				KeyHolder geoLocationKeyHolder = new GeneratedKeyHolder();
				// Naming the "ID" column makes the key holder capture the new row's key.
				namedParameterJdbcTemplate.update(
						"INSERT INTO GHN_GEO_LOCATION (GEO_NAME,GEO_AREA_ID,GEO_DESCRIPTION,GEO_ADDRESS,GEO_LATITUDE,GEO_LONGITUDE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID)"
								+ "VALUES(:geoName,:geoAreaId,:geoDescription,:geoAddress,:geoLatitude,:geoLongitude,:createdDate,:createdUserId,:updatedDate,:updatedUserId)",
						geoLocationParamters, geoLocationKeyHolder, new String[] { "ID" });

				int geoLocationId = Commons.getAutoIncrementedId(geoLocationKeyHolder);

				List<Integer> geoTypeIds = geoLocationUI.getGeoTypeIds();
				List<GeoLocationTypeMapping> geoLocationTypeMappings = new ArrayList<GeoLocationTypeMapping>();
				// One mapping per type ID: a location with type IDs 3 and 5 gets two mappings
				// sharing its location ID. A null list throws NullPointerException, which the
				// catch below wraps.
				for (int i = 0; i < geoTypeIds.size(); i++) {
					GeoLocationTypeMapping geoLocationTypeMapping = new GeoLocationTypeMapping();
					geoLocationTypeMapping.setUpdatedUserId(0);
					geoLocationTypeMapping.setGeoLocationId(geoLocationId);
					geoLocationTypeMapping.setGeoLocationTypeId(geoTypeIds.get(i));
					geoLocationTypeMappings.add(geoLocationTypeMapping);
				}
				// Mappings are saved right after their location row, so each location's key is
				// used before the next insert.
				geoLocationTypeMappingDao.save(geoLocationTypeMappings);

			}

		} catch (RuntimeException e) {
			// Callers see one checked exception type whatever failed.
			throw new GHNDataAccessException(e);
		}

	}

}
