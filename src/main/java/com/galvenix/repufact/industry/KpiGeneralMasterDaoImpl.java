/*
 * Reads and writes rows of the GHN_KPI_GENERAL_MASTER table through Spring JDBC: named-parameter
 * inserts for single or batched KPI names, and positional queries for listing, deleting by id and
 * checking whether a name exists. Every method converts any RuntimeException, Spring's data-access
 * exceptions included, into a GHNDataAccessException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.stereotype.Repository;

@Repository
public class KpiGeneralMasterDaoImpl implements KpiGeneralMasterDao {
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	
	@Override
	public void save(KpiGeneralMaster kpiGeneralMaster)
			throws GHNDataAccessException {
		try{
			// The name is treated as a comma-separated list with one row per token, each trimmed;
			// for example " a, b ,c" inserts "a", "b" and "c", all with the same user ids. A null
			// name throws a NullPointerException, which is wrapped like any other failure.
			StringTokenizer stringTokenizer = new StringTokenizer(kpiGeneralMaster.getKpiName().trim(),",");
			while(stringTokenizer.hasMoreTokens()){
			final String kpiName = stringTokenizer.nextToken().trim();;
			MapSqlParameterSource map = new MapSqlParameterSource();
			map.addValue("kpiName", kpiName);
			map.addValue("createdUserId", kpiGeneralMaster.getCreatedUserId());
			map.addValue("updatedUserId", kpiGeneralMaster.getUpdatedUserId());
			// Each token is a separate update, so a failure stops the loop and the remaining
			// tokens are not inserted.
			namedParameterJdbcTemplate.update("INSERT INTO GHN_KPI_GENERAL_MASTER(KPI_NAME,CREATED_USER_ID,UPDATED_USER_ID)VALUES(:kpiName,:createdUserId,:updatedUserId)", map);
			}
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		
	}

	@Override
	public void save(List<KpiGeneralMaster> kpiGenerMasterList)
			throws GHNDataAccessException {
	try{
		// The parameters are read from the beans' kpiName, createdUserId and updatedUserId
		// properties, and, unlike the single save, names are not split on commas.
		SqlParameterSource[] params = SqlParameterSourceUtils.createBatch(kpiGenerMasterList.toArray());
		namedParameterJdbcTemplate.batchUpdate("INSERT INTO GHN_KPI_GENERAL_MASTER(KPI_NAME,CREATED_USER_ID,UPDATED_USER_ID)VALUES(:kpiName,:createdUserId,:updatedUserId)", params);
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
   }

	
	@Override
	public List<KpiGeneralMaster> listAll() throws GHNDataAccessException {
		List<KpiGeneralMaster> listAllKpiGeneralMaster = new ArrayList<KpiGeneralMaster>();
		try{
			// BeanPropertyRowMapper matches columns such as KPI_NAME to properties such as
			// kpiName.
			listAllKpiGeneralMaster = jdbcTemplate.query("SELECT * FROM GHN_KPI_GENERAL_MASTER",(RowMapper) new BeanPropertyRowMapper(KpiGeneralMaster.class));
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		return listAllKpiGeneralMaster;
	}

	
	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try{
		// Ids are deleted one statement at a time; an id with no row is not an error.
		for(Integer id : ids){
			jdbcTemplate.update("DELETE FROM GHN_KPI_GENERAL_MASTER WHERE ID = ?", new Object[]{id});
		}
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		
	}

	
	@Override
	public boolean isExists(String kpiName) throws GHNDataAccessException {
		try{
			Number _count =  jdbcTemplate.queryForObject("SELECT COUNT(ID) FROM GHN_KPI_GENERAL_MASTER WHERE KPI_NAME = ?", new Object[]{kpiName},Number.class);
			// A null count is treated as zero, so the result is true only for at least one exact
			// KPI_NAME match.
			int count = _count == null ? 0 : _count.intValue();
			if(count <= 0){
				return false;
			}else{
				return true;
			}
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
	
    }

	

}
