/*
 * Maps ConfigKpiFactor objects to GHN_CONFIG_KPI_FACTOR with Spring JDBC. Inserts and updates bind
 * named parameters from the object's getters, deletes run one positional statement per id, and
 * reads map rows back by column name. Every method converts any RuntimeException from Spring into
 * GHNDataAccessException, so callers handle one checked type for database failures.
 */
package com.galvenix.repufact.formula;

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
public class ConfigKpiFactorDaoImpl implements ConfigKpiFactorDao {
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public void save(ConfigKpiFactor configKpiFactor) throws GHNDataAccessException {
		
		try{
			// Each named placeholder is resolved from the matching getter, for example :keyName
			// from getKeyName(). ID is not in the column list, so its value is left to the table
			// definition.
			SqlParameterSource params=new BeanPropertySqlParameterSource(configKpiFactor);
			namedParameterJdbcTemplate.update("INSERT INTO GHN_CONFIG_KPI_FACTOR"
					+ "(NAME,KEY_NAME,WEIGHTAGE,CREATED_USER_ID,UPDATED_USER_ID)"
					+ "VALUES(:name,:keyName,:weightage,:createdUserId,:updatedUserId)", params);
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		
	}

	@Override
	public void update(ConfigKpiFactor configKpiFactor) throws GHNDataAccessException {
		
		try{
			SqlParameterSource params=new BeanPropertySqlParameterSource(configKpiFactor);
			// CREATED_USER_ID is absent from the SET list, so the original creator survives
			// updates. If no row has the given id, the statement changes nothing and raises no
			// error.
			namedParameterJdbcTemplate.update("UPDATE GHN_CONFIG_KPI_FACTOR SET NAME = :name, KEY_NAME = :keyName, "
					+"WEIGHTAGE = :weightage,"
					+"UPDATED_USER_ID = :updatedUserId WHERE ID = :id "
					, params);
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		 
	}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		
		try{
			// Issues one DELETE per id, in array order; for example, {3, 7} deletes ID 3 and then
			// ID 7. An empty array runs nothing, and a null array fails with NullPointerException,
			// which is wrapped like any other runtime failure.
			for(Integer id :ids)
				jdbcTemplate.update("DELETE FROM GHN_CONFIG_KPI_FACTOR WHERE ID = ?"
					,new Object[]{id});
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		
	}

	@Override
	public List<ParameterWeightage> listAll() throws GHNDataAccessException {
		List<ParameterWeightage> listAll=new ArrayList<ParameterWeightage>();
		
		try{
			// Rows are mapped to the ParameterWeightage base class rather than ConfigKpiFactor,
			// matching the declared return type.
			listAll=jdbcTemplate.query("SELECT * FROM GHN_CONFIG_KPI_FACTOR"
					, BeanPropertyRowMapper.newInstance(ParameterWeightage.class));
		
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		
		return listAll;
	}

	@Override
	public ConfigKpiFactor getById(int id) throws GHNDataAccessException {
		
		ConfigKpiFactor configKpiFactor= new ConfigKpiFactor();
		try{
			// queryForObject needs exactly one row, so a missing id raises
			// EmptyResultDataAccessException, which is then wrapped. The pre-built instance is
			// only an initial value and is replaced whenever the query succeeds.
			configKpiFactor=jdbcTemplate.queryForObject("SELECT * FROM GHN_CONFIG_KPI_FACTOR WHERE ID = ? "
					, BeanPropertyRowMapper.newInstance(ConfigKpiFactor.class), new Object[]{id});
			
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		return configKpiFactor;
	}

}
