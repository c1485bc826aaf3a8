/*
 * Maps ConfigLanguageFactor objects to GHN_CONFIG_LANGUAGE_FACTOR with Spring JDBC. Writes bind
 * named parameters from the object's getters, deletes run one positional statement per id, and
 * reads map columns to properties by name. Each method wraps any RuntimeException in
 * GHNDataAccessException, so callers handle one checked type.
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
public class ConfigLanguageFactorDaoImpl implements ConfigLanguageFactorDao{
	
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

	@Autowired
	private JdbcTemplate jdbcTemplate;
	

	@Override
	public void save(ConfigLanguageFactor ConfigLanguageFactor) throws GHNDataAccessException {
		try{
			// Placeholders such as :weightage resolve through the matching getters of the passed
			// object. ID is left out of the column list, so its value comes from the table
			// definition.
			SqlParameterSource params=new BeanPropertySqlParameterSource(ConfigLanguageFactor);
			namedParameterJdbcTemplate.update("INSERT INTO GHN_CONFIG_LANGUAGE_FACTOR"
					+ "(NAME,KEY_NAME,WEIGHTAGE,CREATED_USER_ID,UPDATED_USER_ID)"
					+ "VALUES(:name,:keyName,:weightage,:createdUserId,:updatedUserId)", params);
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		
	}

	@Override
	public void update(ConfigLanguageFactor ConfigLanguageFactor) throws GHNDataAccessException {
		
		try{
			SqlParameterSource params=new BeanPropertySqlParameterSource(ConfigLanguageFactor);
			// CREATED_USER_ID is not in the SET list, so the creator recorded at insert time is
			// kept. An id that matches no row changes nothing and raises no error.
			namedParameterJdbcTemplate.update("UPDATE GHN_CONFIG_LANGUAGE_FACTOR SET NAME = :name, KEY_NAME = :keyName, "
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
			// Issues one DELETE per id, in array order; for example, {4, 9} removes ID 4 and then
			// ID 9. An empty array does nothing, and a null array's NullPointerException is
			// wrapped like other runtime failures.
			for(Integer id :ids)
				jdbcTemplate.update("DELETE FROM GHN_CONFIG_LANGUAGE_FACTOR WHERE ID = ?"
					,new Object[]{id});
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		
	}

	@Override
	public ConfigLanguageFactor getById(int id) throws GHNDataAccessException {
		ConfigLanguageFactor ConfigLanguageFactor= new ConfigLanguageFactor();
		try{
			// Exactly one row must match: a missing id makes queryForObject throw
			// EmptyResultDataAccessException, which is wrapped. The instance created beforehand is
			// replaced whenever the query succeeds.
			ConfigLanguageFactor=jdbcTemplate.queryForObject("SELECT * FROM GHN_CONFIG_LANGUAGE_FACTOR WHERE ID = ? "
					, BeanPropertyRowMapper.newInstance(ConfigLanguageFactor.class), new Object[]{id});
			
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		return ConfigLanguageFactor;
	}

	@Override
	public List<ParameterWeightage> listAll() throws GHNDataAccessException {
		List<ParameterWeightage> listAll=new ArrayList<ParameterWeightage>();
		
		try{
			// Rows are mapped to the ParameterWeightage base class, so the returned elements are
			// not ConfigLanguageFactor instances.
			listAll=jdbcTemplate.query("SELECT * FROM GHN_CONFIG_LANGUAGE_FACTOR"
					, BeanPropertyRowMapper.newInstance(ParameterWeightage.class));
		
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		
		return listAll;
	}

}
