/*
 * Reads and writes geographic location rows in GHN_GEO_LOCATION through Spring JDBC, along with
 * their links to location types in GHN_GEO_LOCATION_TYPE_MAPPING. Writes keep the two tables in
 * step. save inserts the location and then its type links under the generated key. update deletes
 * the old links, rewrites the row and inserts the new links. delete removes each location's links
 * before the location itself. Reads add area, city and country names from the area DAO and a
 * comma-joined type list from getStringOfGeoTypes. Most methods rethrow runtime failures as
 * GHNDataAccessException.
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
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class GeoLocationDaoImpl implements GeoLocationDao{

	/**
	 * Runs positional-parameter statements: the per-link deletes, lookups by id and the list
	 * queries.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Runs statements whose named parameters are bound from the location bean's properties.
	 */
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	/**
	 * Supplies the area, city and country names that listAll and getById copy onto each location.
	 */
	@Autowired
	private GeoAreaMasterDao geoAreaMasterDao;	
	
	/**
	 * Reads a location's existing type links in update and inserts the link batches built by save
	 * and update.
	 */
	@Autowired
	private GeoLocationTypeMappingDao geoLocationTypeMappingDao;
	@Override
	public void save(GeoLocationUI geoLocation) throws GHNDataAccessException {
		// BeanPropertySqlParameterSource fills each :name from the matching getter of geoLocation,
		// so every placeholder needs a property of that name.
		final String sqlForGeoLocationSaving="INSERT INTO GHN_GEO_LOCATION "
				+ "(GEO_NAME,GEO_AREA_ID,GEO_DESCRIPTION,GEO_ADDRESS,GEO_LATITUDE,GEO_LONGITUDE,CREATED_DATE,CREATED_USER_ID,UPDATED_DATE,UPDATED_USER_ID)"
                + "VALUES(:geoName,:geoAreaId,:geoDescription,:geoAddress,:geoLatitude,:geoLongitude,"
                + ":createdDate,:createdUserId,:updatedDate,:updatedUserId)";
		SqlParameterSource geoLocationDataParams=new BeanPropertySqlParameterSource(geoLocation);
		
			try {
				KeyHolder keyHolder=new GeneratedKeyHolder();
				// Asks the driver for the generated ID column so the new location's key can be put
				// on its type links.
				namedParameterJdbcTemplate.update(sqlForGeoLocationSaving,geoLocationDataParams,keyHolder,new String[] { "ID" });
				Number geoLocationIdValue=keyHolder.getKey();
				// If no key comes back, the value falls back to 0 and the type links are saved
				// against location id 0.
				int geoLocationId=(geoLocationIdValue == null)?0:geoLocationIdValue.intValue();
				List<GeoLocationTypeMapping> geoMappingList=new ArrayList<GeoLocationTypeMapping>();
				  // Builds one mapping per type id, stamped with the location's creation date and
				  // user. A null list throws inside the try and reaches the caller as
				  // GHNDataAccessException. An empty list passes an empty batch to the mapping
				  // DAO.
				  List<Integer> geoTypeMappingIds=geoLocation.getGeoTypeIds();
				  for(int i=0;i<geoTypeMappingIds.size();i++){
				  GeoLocationTypeMapping geoMapping=new GeoLocationTypeMapping();
					geoMapping.setCreatedDate(geoLocation.getCreatedDate());
					geoMapping.setCreatedUserId(geoLocation.getCreatedUserId());
					geoMapping.setGeoLocationId(geoLocationId);
					geoMapping.setGeoLocationTypeId(geoTypeMappingIds.get(i));
					geoMappingList.add(geoMapping);
					
				  }
				  geoLocationTypeMappingDao.save(geoMappingList);
			}	catch (RuntimeException e){
				throw new GHNDataAccessException(e);
			}
		
	}

	@Override
	public void update(GeoLocationUI geoLocation) throws GHNDataAccessException {

		// GEO_AREA_ID is not in the SET list, so an update never changes a location's area.
		final String sqlForUpdateGeoLocationData="UPDATE GHN_GEO_LOCATION SET GEO_NAME=:geoName,"
				+ "GEO_DESCRIPTION=:geoDescription, GEO_ADDRESS=:geoAddress,GEO_LATITUDE=:geoLatitude,GEO_LONGITUDE=:geoLongitude,"
				+ " UPDATED_DATE=:updatedDate,UPDATED_USER_ID=:updatedUserId WHERE ID=:id ";
		SqlParameterSource geoLocationDataParams=new BeanPropertySqlParameterSource(geoLocation);
		try {
			     // Stored links are read and deleted pair by pair before new ones are inserted, so
			     // the given type list replaces the stored one. For example, stored types {1,2}
			     // and new types {2,3} end as {2,3}.
			     List<GeoLocationTypeMapping> mappingIds=geoLocationTypeMappingDao.listAll(geoLocation.getId());
			      List<GeoLocationTypeMapping> geoMappingList=new ArrayList<GeoLocationTypeMapping>();
			     for (int i=0; i < mappingIds.size(); i++) {
			    	    int locationTypeId = mappingIds.get(i).getGeoLocationTypeId();
						int locationId = mappingIds.get(i).getGeoLocationId();
					final String sqlForDelete = "DELETE FROM GHN_GEO_LOCATION_TYPE_MAPPING WHERE GEO_LOCATION_TYPE_ID = ? AND GEO_LOCATION_ID = ? ";
					jdbcTemplate.update(sqlForDelete, new Object[] { locationTypeId, locationId });
				}
				namedParameterJdbcTemplate.update(sqlForUpdateGeoLocationData, geoLocationDataParams);
				List<Integer> geoTypeMappingIds = geoLocation.getGeoTypeIds();
				for(int i=0;i<geoTypeMappingIds.size();i++){
				      GeoLocationTypeMapping geoMapping = new GeoLocationTypeMapping();
						// New links reuse the object's createdDate and createdUserId. The
						// service's update path does not set these, so they carry whatever the
						// caller supplied.
						geoMapping.setCreatedDate(geoLocation.getCreatedDate());
						geoMapping.setCreatedUserId(geoLocation.getCreatedUserId());
						geoMapping.setGeoLocationId(geoLocation.getId());
						geoMapping.setGeoLocationTypeId(geoTypeMappingIds.get(i));
						geoMappingList.add(geoMapping);
						
					  }
					  geoLocationTypeMappingDao.save(geoMappingList);
				}	catch (RuntimeException e){
					throw new GHNDataAccessException(e);
				}
		}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		final String GEO_TYPE_SQL_FOR_DELETE="DELETE FROM GHN_GEO_LOCATION_TYPE_MAPPING WHERE GEO_LOCATION_TYPE_ID = ? AND GEO_LOCATION_ID = ? ";
		final String sqlForDeleteGeoLocation="DELETE FROM GHN_GEO_LOCATION WHERE ID=?";
		final String GEO_TYPE_SQL="SELECT * FROM GHN_GEO_LOCATION_TYPE_MAPPING WHERE GEO_LOCATION_ID=?";
		try {
			// Ids are handled in array order. For each id, the type links are fetched and removed
			// before the location row, so no link is left pointing at a deleted location. The
			// first failure ends the loop and is rethrown as GHNDataAccessException.
			for(Integer id:ids){
				List<GeoLocationTypeMapping> mappingIds = jdbcTemplate.query(GEO_TYPE_SQL, BeanPropertyRowMapper.newInstance(GeoLocationTypeMapping.class),new Object[]{id});
				for(int i=0;i<mappingIds.size();i++){
					jdbcTemplate.update(GEO_TYPE_SQL_FOR_DELETE,new Object[]{mappingIds.get(i).getGeoLocationTypeId(),mappingIds.get(i).getGeoLocationId()});
				}
				jdbcTemplate.update(sqlForDeleteGeoLocation,new Object[]{id});
				
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		
	}

	@Override
	public List<GeoLocationUI> listAll() throws GHNDataAccessException {
		final String SQL_FOR_LIST_ALL="SELECT * FROM GHN_GEO_LOCATION";
		List<GeoLocationUI> list=new ArrayList<GeoLocationUI>();
		try {
			// Each row then costs an area lookup and a type-list lookup, so N locations take one
			// list query plus 2N further calls.
			list = jdbcTemplate.query(SQL_FOR_LIST_ALL,BeanPropertyRowMapper.newInstance(GeoLocationUI.class));
			for(int i=0;i<list.size();i++){
				GeoAreaMasterUI geoArea=new GeoAreaMasterUI();
				geoArea=geoAreaMasterDao.getById(list.get(i).getGeoAreaId());
				list.get(i).setGeoAreaName(geoArea.getGeoAreaName());
				list.get(i).setGeoCountryName(geoArea.getGeoCountryName());
				list.get(i).setGeoCityName(geoArea.getGeoCityName());
				String geoTypeName=getStringOfGeoTypes(list.get(i).getId());
				// getStringOfGeoTypes returns null when the location has no types or its query
				// fails. hasText turns that, or a blank result, into an empty string.
				if(!StringUtils.hasText(geoTypeName)){
				list.get(i).setGeoTypeName("");}
				else{
					list.get(i).setGeoTypeName(geoTypeName);
				}
			}
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public boolean isGeoLocationNameExists(String geoName)
			throws GHNDataAccessException {
		final String SQL_FOR_EXIST="SELECT COUNT(ID) FROM GHN_GEO_LOCATION WHERE GEO_NAME=?";
		
				// COUNT yields a single row. Any count above zero means the name is already taken.
				Number countResult =jdbcTemplate.queryForObject(SQL_FOR_EXIST,new Object[]{geoName},Number.class);
				int result=countResult == null ? 0 : countResult.intValue();
			   
				if(result>0)
					return true;
				else
					return false;
		
		
	}

	@Override
	public GeoLocationUI getById(int id) throws GHNDataAccessException {
	    final String geoLocationSql="SELECT * FROM GHN_GEO_LOCATION L WHERE ID=?";
	    GeoLocationUI geoLocation=new GeoLocationUI();
	    try {
			// queryForObject throws when zero rows or more than one row match, and that is
			// rethrown as GHNDataAccessException. Unlike listAll, this method leaves geoTypeName
			// unset.
			geoLocation=jdbcTemplate.queryForObject(geoLocationSql, BeanPropertyRowMapper.newInstance(GeoLocationUI.class),id);
			GeoAreaMasterUI geoArea=new GeoAreaMasterUI();
			geoArea=geoAreaMasterDao.getById(geoLocation.getGeoAreaId());
			geoLocation.setGeoAreaName(geoArea.getGeoAreaName());
			geoLocation.setGeoCountryName(geoArea.getGeoCountryName());
			geoLocation.setGeoCityName(geoArea.getGeoCityName());
			}  catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return geoLocation;
	}

	@Override
	public String getStringOfGeoTypes(int id) throws GHNDataAccessException {
		// GROUP_CONCAT folds all of the location's type names into one comma-separated value in a
		// single row. With no links that value is NULL, so the method returns null. The GEOTYPE
		// alias is the column the row mapper matches to geoType.
		final String sql="SELECT GROUP_CONCAT(LT.GEO_TYPE) AS GEOTYPE FROM GHN_GEO_LOCATION_TYPE_MASTER LT,GHN_GEO_LOCATION_TYPE_MAPPING LTM WHERE LTM.GEO_LOCATION_TYPE_ID=LT.ID AND LTM.GEO_LOCATION_ID=?";
		GeoLocationTypeMaster geoLocationTypeMaster=new GeoLocationTypeMaster();
		String geoLocationString = null;
		try {
			geoLocationTypeMaster = jdbcTemplate.queryForObject(sql, BeanPropertyRowMapper.newInstance(GeoLocationTypeMaster.class),id);
			geoLocationString = geoLocationTypeMaster.getGeoType();
		} catch (RuntimeException e) {
			// Failures are printed and not rethrown, so callers also get null in that case.
			e.printStackTrace();
		}
		return geoLocationString;
	}

	@Override
	public List<GeoLocation> getGeoLocationListByArea(int geoAreaId) throws GHNDataAccessException {
		final String geoLocation_SQL = "SELECT * FROM GHN_GEO_LOCATION WHERE GEO_AREA_ID=?";
		// Returns plain rows for one area, without the area and type names that listAll adds.
		List <GeoLocation> list = jdbcTemplate.query(geoLocation_SQL, BeanPropertyRowMapper.newInstance(GeoLocation.class),new Object[] { geoAreaId });
		return list;
	}
	@Override
	public List<GeoLocation> getGeoLocationListToUpdate(int id) throws GHNDataAccessException {
		List<GeoLocation> list=new ArrayList<GeoLocation>();
		try {
			// Returns the type-master rows whose ids are not yet linked to the given location.
			final String sqlForUpdate=" SELECT LM.* FROM  GHN_GEO_LOCATION_TYPE_MASTER LM WHERE LM.ID NOT IN(SELECT GEO_LOCATION_TYPE_ID FROM  GHN_GEO_LOCATION_TYPE_MAPPING WHERE GEO_LOCATION_ID = ?)";
			list = jdbcTemplate.query(sqlForUpdate,new BeanPropertyRowMapper(GeoLocation.class),id);
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}
	@Override
	public List<GeoLocation> listSelectedLocationsForOrganization(int organizationId) throws GHNDataAccessException {

		List<GeoLocation> list=new ArrayList<GeoLocation>();
		try {
			// Returns locations whose id appears in the organization's GEO_NAME_ID mappings.
			// listLocationsForOrganization runs the same subquery with NOT IN to return the other
			// locations.
			final String sqlForLocationMapping="SELECT LM.* FROM  GHN_GEO_LOCATION LM WHERE LM.ID IN(SELECT GEO_NAME_ID FROM  GHN_ORGANIZATION_GEO_DATA_MAPPING WHERE ORGANIZATION_ID= ?)";
			list = jdbcTemplate.query(sqlForLocationMapping,BeanPropertyRowMapper.newInstance(GeoLocation.class),organizationId);
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public List<GeoLocation> listLocationsForOrganization(int organizationId)throws GHNDataAccessException {
		List<GeoLocation> list=new ArrayList<GeoLocation>();
		try {
			final String sqlForLocation="SELECT LM.* FROM  GHN_GEO_LOCATION LM WHERE LM.ID NOT IN(SELECT GEO_NAME_ID FROM  GHN_ORGANIZATION_GEO_DATA_MAPPING WHERE ORGANIZATION_ID= ?)";
			list = jdbcTemplate.query(sqlForLocation,BeanPropertyRowMapper.newInstance(GeoLocation.class),organizationId);
			return list;
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

}
