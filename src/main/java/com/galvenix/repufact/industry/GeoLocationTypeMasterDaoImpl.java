/*
 * Stores and reads geo location type rows in GHN_GEO_LOCATION_TYPE_MASTER, and checks their links
 * to locations through GHN_GEO_LOCATION_TYPE_MAPPING. Writes bind bean properties to named SQL
 * parameters, reads map result columns back onto GeoLocationTypeMaster, and single-value lookups
 * go through queryForObject. Most methods rethrow runtime JDBC failures as GHNDataAccessException.
 * The mapping table holds pairs of GEO_LOCATION_TYPE_ID and GEO_LOCATION_ID, which the
 * per-location queries either join on or exclude.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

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
public class GeoLocationTypeMasterDaoImpl implements GeoLocationTypeMasterDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Override
	public void save(GeoLocationTypeMaster geoLocationTypeMaster) throws GHNDataAccessException {

		// Each :name in the SQL is read from the matching getter, so :createdUserId comes from
		// getCreatedUserId(); UPDATED_DATE is not part of this insert.
		SqlParameterSource geoLocationTypeParams = new BeanPropertySqlParameterSource(geoLocationTypeMaster);

		try {
			namedParameterJdbcTemplate.update("INSERT INTO GHN_GEO_LOCATION_TYPE_MASTER "
					+ "(GEO_TYPE,GEO_TYPE_DESCRIPTION,CREATED_DATE,CREATED_USER_ID,UPDATED_USER_ID) "
					+ "VALUES(:geoType,:geoTypeDescription,:createdDate,:createdUserId,:updatedUserId)\t",
					geoLocationTypeParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void update(GeoLocationTypeMaster geoLocationTypeMaster) throws GHNDataAccessException {
		SqlParameterSource geoLocationTypeParams = new BeanPropertySqlParameterSource(geoLocationTypeMaster);
		try {
			// The row is chosen by :id, so the bean must carry the id of an existing row;
			// CREATED_DATE and CREATED_USER_ID keep their stored values.
			namedParameterJdbcTemplate.update("UPDATE GHN_GEO_LOCATION_TYPE_MASTER SET GEO_TYPE=:geoType,"
					+ "GEO_TYPE_DESCRIPTION=:geoTypeDescription,UPDATED_USER_ID=:updatedUserId,UPDATED_DATE=:updatedDate "
					+ "WHERE ID=:id", geoLocationTypeParams);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try {
			// One DELETE is issued per id; if one fails the loop stops and later ids are not
			// attempted. An empty array issues no statement.
			for (Integer i : ids) {
				jdbcTemplate.update("DELETE FROM GHN_GEO_LOCATION_TYPE_MASTER WHERE ID=?", i);
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<GeoLocationTypeMaster> listAll() throws GHNDataAccessException {

		List<GeoLocationTypeMaster> list = new ArrayList<GeoLocationTypeMaster>();
		try {
			// BeanPropertyRowMapper matches columns to properties by name, so GEO_TYPE_DESCRIPTION
			// fills geoTypeDescription.
			list = jdbcTemplate.query("SELECT * FROM GHN_GEO_LOCATION_TYPE_MASTER",
					BeanPropertyRowMapper.newInstance(GeoLocationTypeMaster.class));

		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	@Override
	public boolean isGeoLocationTypeExists(String locationType) throws GHNDataAccessException {
		Number resultNumber = jdbcTemplate.queryForObject(
				"SELECT COUNT(ID) FROM GHN_GEO_LOCATION_TYPE_MASTER WHERE GEO_TYPE=?", Number.class, locationType);
		// COUNT always returns a row, so any count above zero means the name is already present.
		int result = (resultNumber == null) ? 0 : resultNumber.intValue();
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public GeoLocationTypeMaster getById(int id) throws GHNDataAccessException {
		GeoLocationTypeMaster geoLocationTypeMaster = new GeoLocationTypeMaster();
		try {
			// queryForObject throws when no row has this id, so a missing id surfaces as
			// GHNDataAccessException rather than as an empty object.
			geoLocationTypeMaster = jdbcTemplate.queryForObject("SELECT * FROM GHN_GEO_LOCATION_TYPE_MASTER WHERE ID=?",
					BeanPropertyRowMapper.newInstance(GeoLocationTypeMaster.class), id);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}

		return geoLocationTypeMaster;
	}

	@Override
	public boolean hasGeoLocationTypeChilds(Integer[] ids) throws GHNDataAccessException {
		
		int count=0;
		try {
			// Counts mapping rows for each id and sums them; for ids {3, 5} with 0 and 2 mappings
			// the total is 2 and the result is true. An empty array gives 0 and false.
			for(Integer id : ids) {
			Number countNumber=	jdbcTemplate.queryForObject(
						"SELECT COUNT(ID) FROM GHN_GEO_LOCATION_TYPE_MAPPING WHERE GEO_LOCATION_TYPE_ID = ?",
						Number.class,id);
			count+=(countNumber==null)?0 : countNumber.intValue();
			} 
			if(count<=0) {
				return false;
			} else {
				return true;
			}
		}catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		
	}

	@Override
	public int getIdByName(String geoLocationTypeName) throws GHNDataAccessException {
		int id = 0;
		try {
			// No matching row, or more than one, makes queryForObject throw, and that is wrapped
			// here; 0 is returned only when the ID column itself is null.
			Number idNumber = jdbcTemplate.queryForObject(
					"SELECT ID FROM GHN_GEO_LOCATION_TYPE_MASTER WHERE GEO_TYPE = ?", Number.class,
					geoLocationTypeName);
			id = (idNumber == null) ? 0 : idNumber.intValue();
		} catch (Exception e) {
			throw new GHNDataAccessException(e);
		}
		return id;
	}

	@Override
	public List<GeoLocationTypeMaster> geoLocationTypeMappedList(int id) throws GHNDataAccessException {
		List<GeoLocationTypeMaster> list = new ArrayList<GeoLocationTypeMaster>();
		try {
			// Joins through the mapping table to return the types linked to location id.
			list = jdbcTemplate.query(
					"SELECT LT.* FROM GHN_GEO_LOCATION_TYPE_MASTER LT,GHN_GEO_LOCATION_TYPE_MAPPING LTM "
							+ "WHERE LTM.GEO_LOCATION_TYPE_ID=LT.ID AND LTM.GEO_LOCATION_ID=?",
					BeanPropertyRowMapper.newInstance(GeoLocationTypeMaster.class), id);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	@Override
	public List<GeoLocationTypeMaster> listSelectedGeoLocationTypesForLocation(int id)
			throws GHNDataAccessException {
		List<GeoLocationTypeMaster> list = new ArrayList<GeoLocationTypeMaster>();
		try {
		// Returns the types that are not linked to location id, the complement of what
		// listGeoLocationTypesForLocation returns.
		list = jdbcTemplate.query(" SELECT LM.* FROM  GHN_GEO_LOCATION_TYPE_MASTER LM "
				+ "WHERE LM.ID NOT IN(SELECT GEO_LOCATION_TYPE_ID FROM  GHN_GEO_LOCATION_TYPE_MAPPING WHERE GEO_LOCATION_ID = ?)",new BeanPropertyRowMapper(GeoLocationTypeMaster.class),id);
		} catch (RuntimeException re) {
			throw new GHNDataAccessException(re);
		}
		return list;
	}

	@Override
	public List<GeoLocationTypeMaster> listGeoLocationTypesForLocation(int id) throws GHNDataAccessException {
		List<GeoLocationTypeMaster> list = new ArrayList<GeoLocationTypeMaster>();
		try {
			// Returns the types linked to location id through the mapping table.
			list = jdbcTemplate.query("SELECT LM.* FROM  GHN_GEO_LOCATION_TYPE_MASTER LM,GHN_GEO_LOCATION_TYPE_MAPPING MAPPING "
					+ " WHERE LM.ID=MAPPING.GEO_LOCATION_TYPE_ID AND  GEO_LOCATION_ID = ?",new BeanPropertyRowMapper(GeoLocationTypeMaster.class),id);
		} catch (RuntimeException re) {
			throw new GHNDataAccessException(re);
		}
		return list;
	}
	

}
