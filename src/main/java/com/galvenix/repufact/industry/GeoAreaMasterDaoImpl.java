/*
 * Reads and writes geographic area records in GHN_GEO_AREA_MASTER through Spring JDBC, joining the
 * city and country master tables when a display row needs country and city names. Queries that
 * return names map into GeoAreaMasterUI, while raw table reads map into GeoAreaMaster; both rely
 * on BeanPropertyRowMapper matching column names to bean properties. Inserts and updates bind the
 * passed bean's properties by name, whereas lookups and deletes bind positional parameters. Every
 * method turns a data-access failure into GHNDataAccessException, so callers handle a single
 * checked type.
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
public class GeoAreaMasterDaoImpl implements GeoAreaMasterDao {

	/**
	 * Runs the queries and deletes that use positional ? parameters.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Fills :name placeholders from bean properties for save and update.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	public GeoAreaMasterDaoImpl() {
	}

	/**
	 * Counts areas with the given name within one city only, so the same name under another city
	 * does not count; any exception, checked or not, is wrapped.
	 */
	@Override
	public boolean isGeoAreaNameExists(String GeoAreaMasterName, int cityId) throws GHNDataAccessException {
		try {
			Number _count = jdbcTemplate.queryForObject(
					"SELECT COUNT(ID) FROM GHN_GEO_AREA_MASTER WHERE GEO_AREA_NAME=? AND GEO_CITY_ID=?",
					new Object[] { GeoAreaMasterName, cityId }, Number.class);
			int count = (_count == null) ? 0 : _count.intValue();
			if (count <= 0) {
				return false;
			}

		} catch (Exception e) {
			throw new GHNDataAccessException(e);
		}

		return true;
	}

	/**
	 * Picks one of three queries. When both ids are positive, areas are filtered by city and the
	 * country name comes from the row with countryId. When only countryId is positive, every area
	 * in that country's cities is listed; otherwise all areas are listed, so (0, 5) ignores the
	 * city id.
	 */
	@Override
	public List<GeoAreaMasterUI> listAllArea(int countryId, int cityId) throws GHNDataAccessException {
		List<GeoAreaMasterUI> list = new ArrayList<>();
		try {
			if (countryId > 0 && cityId > 0) {
				list = jdbcTemplate.query(
						" SELECT GA.ID,GA.GEO_AREA_NAME,C.GEO_COUNTRY_NAME,CM.GEO_CITY_NAME FROM GHN_GEO_COUNTRY_MASTER C,GHN_GEO_CITY_MASTER CM,GHN_GEO_AREA_MASTER GA WHERE C.ID=? AND CM.ID=? AND CM.ID=GA.GEO_CITY_ID ",
						BeanPropertyRowMapper.newInstance(GeoAreaMasterUI.class), new Object[] { countryId, cityId });
			} else if (countryId > 0 && cityId < 1) {
				list = jdbcTemplate.query(
						" SELECT GA.ID,GA.GEO_AREA_NAME,C.GEO_COUNTRY_NAME,CM.GEO_CITY_NAME FROM GHN_GEO_COUNTRY_MASTER C,GHN_GEO_CITY_MASTER CM,GHN_GEO_AREA_MASTER GA WHERE C.ID=? AND CM.GEO_COUNTRY_ID=C.ID AND GA.GEO_CITY_ID=CM.ID",
						BeanPropertyRowMapper.newInstance(GeoAreaMasterUI.class), new Object[] { countryId });
			} else {
				// Country and city names come from correlated subqueries run per area row.
				list = jdbcTemplate.query(
						"SELECT GA.ID,GA.GEO_AREA_NAME,(SELECT C.GEO_COUNTRY_NAME FROM GHN_GEO_COUNTRY_MASTER C,GHN_GEO_CITY_MASTER CM WHERE C.ID= CM.GEO_COUNTRY_ID AND CM.ID=GA.GEO_CITY_ID) AS GEO_COUNTRY_NAME, (SELECT GEO_CITY_NAME FROM GHN_GEO_CITY_MASTER CM WHERE CM.ID=GA.GEO_CITY_ID ) AS GEO_CITY_NAME FROM GHN_GEO_AREA_MASTER GA",
						BeanPropertyRowMapper.newInstance(GeoAreaMasterUI.class));
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);

		}
		return list;
	}

	/**
	 * Uses the same query as the unfiltered branch of listAllArea.
	 */
	@Override
	public List<GeoAreaMasterUI> listAll() throws GHNDataAccessException {
		List<GeoAreaMasterUI> list = new ArrayList<>();
		try {
			list = jdbcTemplate.query(
					"SELECT GA.ID,GA.GEO_AREA_NAME,(SELECT C.GEO_COUNTRY_NAME FROM GHN_GEO_COUNTRY_MASTER C,GHN_GEO_CITY_MASTER CM WHERE C.ID= CM.GEO_COUNTRY_ID AND CM.ID=GA.GEO_CITY_ID) AS GEO_COUNTRY_NAME, (SELECT GEO_CITY_NAME FROM GHN_GEO_CITY_MASTER CM WHERE CM.ID=GA.GEO_CITY_ID ) AS GEO_CITY_NAME FROM GHN_GEO_AREA_MASTER GA",
					BeanPropertyRowMapper.newInstance(GeoAreaMasterUI.class));
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);

		}
	}

	/**
	 * No id column is supplied. The bean must expose geoAreaName, geoCityId, createdDate,
	 * createdUserId and updatedUserId, or binding fails and the error is wrapped.
	 */
	@Override
	public void save(GeoAreaMaster GeoAreaMaster) throws GHNDataAccessException {
		SqlParameterSource GeoAreaMasterParams = new BeanPropertySqlParameterSource(GeoAreaMaster);
		try {
			namedParameterJdbcTemplate.update(
					"INSERT INTO GHN_GEO_AREA_MASTER (GEO_AREA_NAME,GEO_CITY_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) VALUES(:geoAreaName,:geoCityId,:createdDate,:createdUserId,:updatedUserId)",
					GeoAreaMasterParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	/**
	 * queryForObject needs exactly one row; a missing id raises Spring's empty-result exception,
	 * which is wrapped, so the instance created above is either replaced or the call throws.
	 */
	@Override
	public GeoAreaMasterUI getById(int id) throws GHNDataAccessException {
		GeoAreaMasterUI geoAreaMaster = new GeoAreaMasterUI();
		try {
			geoAreaMaster = jdbcTemplate.queryForObject(
					"SELECT GA.ID,GA.GEO_AREA_NAME,(SELECT C.GEO_COUNTRY_NAME FROM GHN_GEO_COUNTRY_MASTER C,GHN_GEO_CITY_MASTER CM WHERE C.ID= CM.GEO_COUNTRY_ID AND CM.ID=GA.GEO_CITY_ID) AS GEO_COUNTRY_NAME, (SELECT GEO_CITY_NAME FROM GHN_GEO_CITY_MASTER CM WHERE CM.ID=GA.GEO_CITY_ID ) AS GEO_CITY_NAME FROM GHN_GEO_AREA_MASTER GA WHERE GA.ID=?",
					BeanPropertyRowMapper.newInstance(GeoAreaMasterUI.class), new Object[] { id });
			return geoAreaMaster;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	/**
	 * Changes only the name and the update audit fields; the city and creation fields stay as
	 * stored.
	 */
	@Override
	public void update(GeoAreaMaster GeoAreaMaster) throws GHNDataAccessException {
		SqlParameterSource GeoAreaMasterParams = new BeanPropertySqlParameterSource(GeoAreaMaster);
		try {
			namedParameterJdbcTemplate.update(
					"UPDATE GHN_GEO_AREA_MASTER SET GEO_AREA_NAME=:geoAreaName,UPDATED_DATE=:updatedDate, UPDATED_USER_ID=:updatedUserId WHERE ID=:id",
					GeoAreaMasterParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	/**
	 * Issues one DELETE per id in array order. An empty array runs nothing, and a failure stops
	 * the loop after the earlier ids have already been sent.
	 */
	@Override
	public void delete(Integer[] id) throws GHNDataAccessException {
		try {
			for (Integer i : id) {
				jdbcTemplate.update("DELETE FROM GHN_GEO_AREA_MASTER WHERE ID=?", new Object[] { i });
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

	}

	/**
	 * Sums, across all ids, the GHN_GEO_LOCATION rows that reference each area and reports whether
	 * any exist. For example, ids {3, 7} with counts 0 and 2 give 2 and return true, and an empty
	 * array returns false.
	 */
	@Override
	public boolean hasGeoAreaChilds(Integer[] ids) throws GHNException {
		int count = 0;
		try {

			for (Integer id : ids) {
				Number _count = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_GEO_LOCATION WHERE GEO_AREA_ID = ?",
						new Object[] { id }, Number.class);
				count += (_count == null) ? 0 : _count.intValue();
			}

			if (count <= 0) {
				return false;
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

		return true;
	}

	/**
	 * Rows come back sorted by area name.
	 */
	@Override
	public List<GeoAreaMaster> listCityAreas(int cityId) throws GHNException {
		List<GeoAreaMaster> list = new ArrayList<GeoAreaMaster>();
		try {
			list = jdbcTemplate.query(
					"SELECT * FROM  GHN_GEO_AREA_MASTER WHERE GEO_CITY_ID = ? ORDER BY GEO_AREA_NAME ",
					new BeanPropertyRowMapper(GeoAreaMaster.class), new Object[] { cityId });
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	/**
	 * Returns the raw table row for one id; an absent id throws the wrapped empty-result
	 * exception.
	 */
	@Override
	public GeoAreaMaster list(int geoAreaId) throws GHNException {
		GeoAreaMaster geoAreaMaster = new GeoAreaMaster();
		try {
			geoAreaMaster = jdbcTemplate.queryForObject("SELECT * FROM GHN_GEO_AREA_MASTER WHERE ID = ?",
					BeanPropertyRowMapper.newInstance(GeoAreaMaster.class), new Object[] { geoAreaId });
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return geoAreaMaster;
	}

	/**
	 * Expects exactly one area with this name; no match or several matches make queryForObject
	 * throw, and that error is wrapped, so the 0 default is returned only for a null ID value.
	 */
	@Override
	public int getIdByName(String geoAreaName) throws GHNDataAccessException {
		int geoAreaId = 0;
		try {
			Number _geoAreaId = jdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_AREA_MASTER WHERE GEO_AREA_NAME = ?",
					new Object[] { geoAreaName }, Number.class);
			geoAreaId = (_geoAreaId == null) ? 0 : _geoAreaId.intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return geoAreaId;
	}

	/**
	 * Selects every column of the master table into GeoAreaMasterUI; the mapper skips columns with
	 * no matching property, and no country or city names are selected.
	 */
	@Override
	public List<GeoAreaMasterUI> allAreaList() throws GHNDataAccessException {
		List<GeoAreaMasterUI> areaList = new ArrayList<>();
		try {
			areaList = jdbcTemplate.query(
					"SELECT * FROM GHN_GEO_AREA_MASTER",
					BeanPropertyRowMapper.newInstance(GeoAreaMasterUI.class));
			return areaList;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);

		}
	}


}
