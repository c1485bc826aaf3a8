/*
 * Reads and writes the GHN_GEO_COUNTRY_MASTER table through Spring JDBC, and checks which
 * countries still have cities before deletion. Positional queries go through the plain
 * JdbcTemplate, while inserts and updates go through the named template so that bean properties
 * fill the parameters by name. Most methods wrap any RuntimeException from Spring in
 * GHNDataAccessException. checkChildKeys reuses getById to get the display name of each country
 * that is still referenced.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
public class GeoCountryMasterDaoImpl implements GeoCountryMasterDao{
	
	/**
	 * Runs the queries that use "?" placeholders, each with its values passed in order.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Used where the ":name" placeholders are filled from GeoCountryMaster getters by
	 * BeanPropertySqlParameterSource.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	/* (non-Javadoc)
	 * @see com.galvenix.repufact.industry.GeoCountryMasterDao#isCountryNameExists(java.lang.String)
	 */
	@Override
	public boolean isCountryNameExists(String countryName) throws GHNDataAccessException {
	    
        final Number countValue = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_GEO_COUNTRY_MASTER WHERE GEO_COUNTRY_NAME=?", new Object[] {countryName}, Number.class);
        // COUNT always returns one row, so the null guard only maps a null Number to zero.
        final int result = countValue == null ? 0 : countValue.intValue();
		if(result>0)
			return true;
		return false;
		
	}

	/* (non-Javadoc)
	 * @see com.galvenix.repufact.industry.GeoCountryMasterDao#isCountryCodeExists(java.lang.String)
	 */
	@Override
	public boolean isCountryCodeExists(String countryCode) throws GHNDataAccessException {
	    try {
            final Number countValue = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_GEO_COUNTRY_MASTER WHERE GEO_COUNTRY_CODE = ?", new Object[] {countryCode}, Number.class);
            final int count = countValue == null ? 0 : countValue.intValue();
            if(count>0)
                return true;
            return false;
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
	}

	/* (non-Javadoc)
	 * @see com.galvenix.repufact.industry.GeoCountryMasterDao#listAll()
	 */
	@Override
	public List<GeoCountryMaster> listAll() throws GHNDataAccessException {
		List<GeoCountryMaster> list = new ArrayList<GeoCountryMaster>();
		try{
			// BeanPropertyRowMapper fills each GeoCountryMaster by matching column names to
			// properties, so GEO_COUNTRY_NAME goes to geoCountryName; a table with no rows yields
			// an empty list.
			list = jdbcTemplate
				      .query("SELECT * FROM GHN_GEO_COUNTRY_MASTER ORDER BY GEO_COUNTRY_NAME",
				    		(RowMapper<GeoCountryMaster>) BeanPropertyRowMapper.newInstance(GeoCountryMaster.class));
			return list;
		}	catch(RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
		
	}
	

	@Override
	public void save(GeoCountryMaster geoCountryMaster) throws GHNDataAccessException {
		// The bean must expose geoCountryName, geoCountryCode and createdUserId, since these are
		// the parameter names in the INSERT.
		SqlParameterSource countryParams = new BeanPropertySqlParameterSource(geoCountryMaster);
		try{
			namedParameterJdbcTemplate
			.update("INSERT INTO GHN_GEO_COUNTRY_MASTER (GEO_COUNTRY_NAME,GEO_COUNTRY_CODE,CREATED_USER_ID) VALUES(:geoCountryName,:geoCountryCode,:createdUserId)", countryParams);
		} catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }	
	}
	
	@Override
	public void save(List<GeoCountryMaster> geoCountryMasters) throws GHNDataAccessException {
		try {
            // createBatch builds one parameter source per element, so a list of three countries
            // gives three executions of the same INSERT; an empty list gives an empty batch.
            final SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(geoCountryMasters.toArray());
            namedParameterJdbcTemplate.batchUpdate
            ("INSERT INTO GHN_GEO_COUNTRY_MASTER (GEO_COUNTRY_NAME,GEO_COUNTRY_CODE,CREATED_USER_ID) VALUES(:geoCountryName,:geoCountryCode,:createdUserId)", params);
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
		
	}

	@Override
	public GeoCountryMaster getById(int id) throws GHNDataAccessException {
		GeoCountryMaster geoCountryMaster = new GeoCountryMaster();
		try{
			// queryForObject expects exactly one row, so an unknown id raises Spring's
			// empty-result exception, which is then wrapped; the new GeoCountryMaster assigned
			// above is never returned.
			geoCountryMaster = jdbcTemplate
				      .queryForObject("SELECT * FROM GHN_GEO_COUNTRY_MASTER WHERE ID=?",
				    		(RowMapper<GeoCountryMaster>) BeanPropertyRowMapper.newInstance(GeoCountryMaster.class),id);
			return geoCountryMaster;
		} catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
			
	}

	@Override
	public void update(GeoCountryMaster geoCountryMaster) throws GHNDataAccessException {
		SqlParameterSource countryParams = new BeanPropertySqlParameterSource(geoCountryMaster);
		try{
			// UPDATED_DATE comes from the database clock through NOW(), and the bean must carry
			// id, updatedUserId and the new name and code.
			namedParameterJdbcTemplate
			.update("UPDATE GHN_GEO_COUNTRY_MASTER SET GEO_COUNTRY_NAME=:geoCountryName, GEO_COUNTRY_CODE=:geoCountryCode,UPDATED_DATE=NOW(),UPDATED_USER_ID=:updatedUserId WHERE ID = :id", countryParams);
		} catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }	
			
	}
	

	@Override
	public void delete(Integer[] id) throws GHNDataAccessException {
	
			try {
				// Each id gets its own DELETE, so if a later delete fails, the earlier ones have
				// already been sent.
				for (Integer i : id) {
					jdbcTemplate.update("DELETE FROM GHN_GEO_COUNTRY_MASTER WHERE ID=?", i);
				}
			} catch (RuntimeException e) {
				throw new GHNDataAccessException(e);
			}	
		
	}
	
	@Override
	public List<String> checkChildKeys(Integer[] ids) throws GHNDataAccessException {
		final List<String> errors = new ArrayList<String>();
		try {
            int count = 0;
            for (Integer i : ids) {
                // Loads the country only so that its name can be reported, and an id with no row
                // ends the whole check with an exception.
                final GeoCountryMaster geoCountryMaster = getById(i);
                final Number countValue = jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_GEO_CITY_MASTER WHERE GEO_COUNTRY_ID=?", new Object[]{i}, Number.class);
                final int childCount = countValue == null ? 0 : countValue.intValue();
                // Worked case: for ids {3, 7}, where country 3 has two cities and country 7 has
                // none, only country 3's name is added and count ends at 2.
                if (childCount > 0)
                    errors.add(geoCountryMaster.getGeoCountryName());
                count += childCount;
            }
            // errors gets a name only when childCount is above zero, so with count at zero the
            // list is already empty and the fresh list returned holds the same result.
            if (count > 0)
                return errors;
            return new ArrayList<String>();
        } catch (RuntimeException e) {
            throw new GHNDataAccessException(e);
        }
	}

	@Override
	public int getIdByName(String countryName) throws GHNException {
		int countryId = 0; 
		try{
			// queryForObject needs exactly one matching row, so a missing name or a name stored
			// twice throws instead of returning 0.
			final Number countryIdValue = jdbcTemplate.queryForObject("SELECT ID FROM GHN_GEO_COUNTRY_MASTER WHERE GEO_COUNTRY_NAME = ?", new Object[] {countryName}, Number.class);
			countryId = countryIdValue == null ? 0 : countryIdValue.intValue();
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		
		return countryId;
		
	}

	@Override
	public List<GeoMasterUI> getCountryCityAreaName(int organizationID) throws GHNDataAccessException {
		List<GeoMasterUI> getCountryCityAreaNameList = new ArrayList<GeoMasterUI>();
		try{
			// Walks from the organization to its area, city and country, and the inner joins drop
			// any organization whose area, city or country link is missing, giving an empty list.
			getCountryCityAreaNameList=jdbcTemplate.query(" SELECT GEO_AREA.GEO_AREA_NAME, GEO_CITY.GEO_CITY_NAME,"
	                +"GEO_COUNTRY.GEO_COUNTRY_NAME FROM GHN_GEO_AREA_MASTER GEO_AREA "
	                +"INNER JOIN GHN_GEO_CITY_MASTER GEO_CITY ON GEO_AREA.GEO_CITY_ID=GEO_CITY.ID "
	                +"INNER JOIN GHN_GEO_COUNTRY_MASTER GEO_COUNTRY ON GEO_COUNTRY.ID=GEO_CITY.GEO_COUNTRY_ID "
	                +"INNER JOIN GHN_ORGANIZATION GHN_ORG ON GHN_ORG.GEO_AREA_ID=GEO_AREA.ID "
	                +"WHERE GHN_ORG.ID=?",(RowMapper<GeoMasterUI>) BeanPropertyRowMapper.newInstance(GeoMasterUI.class) , organizationID);

	        return getCountryCityAreaNameList;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		
		
		
	}


	
}
