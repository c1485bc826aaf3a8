/*
 * JDBC repository for the location-to-type link table. save inserts a list of mapping beans in one
 * named-parameter batch, and listAll reads back every row for one location using a positional
 * parameter. Both methods wrap any runtime exception from Spring JDBC in GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
public class GeoLocationTypeMappingDaoImpl implements GeoLocationTypeMappingDao{
	
		@Autowired
		private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
		@Autowired
		private JdbcTemplate jdbcTemplate;

		@Override
		public void save(List<GeoLocationTypeMapping> geoLocationTypeMappings) throws GHNDataAccessException {
			final String sqlForGeoTypeSaving="INSERT INTO GHN_GEO_LOCATION_TYPE_MAPPING "
					+ "(GEO_LOCATION_ID,GEO_LOCATION_TYPE_ID,CREATED_DATE,CREATED_USER_ID,UPDATED_USER_ID,UPDATED_DATE)"
	                + "VALUES(:geoLocationId,:geoLocationTypeId,:createdDate,:createdUserId,:updatedUserId,:updatedDate)";
			
			try {
				// createBatch wraps each bean so that every named parameter, such as
				// :geoLocationTypeId, is read from the matching getter. This gives one insert per
				// list element.
				SqlParameterSource[] parameters = SqlParameterSourceUtils.createBatch(geoLocationTypeMappings.toArray());
				namedParameterJdbcTemplate.batchUpdate(sqlForGeoTypeSaving,parameters);
			}catch (RuntimeException e) {
				throw new GHNDataAccessException(e);
			}
		}


		@Override
		public List<GeoLocationTypeMapping> listAll(int locationId) throws GHNDataAccessException{

		final	String sqlForSelectingAll="SELECT * FROM GHN_GEO_LOCATION_TYPE_MAPPING WHERE GEO_LOCATION_ID=?";
		List<GeoLocationTypeMapping> geoLocationTypeMappingList=new ArrayList<GeoLocationTypeMapping>();
		try {
			// BeanPropertyRowMapper fills properties by column name, so GEO_LOCATION_ID maps to
			// geoLocationId. A location with no mappings yields an empty list.
			geoLocationTypeMappingList=jdbcTemplate.query(sqlForSelectingAll,BeanPropertyRowMapper.newInstance(GeoLocationTypeMapping.class),new Object[]{locationId});
			return geoLocationTypeMappingList;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		
	}

}
