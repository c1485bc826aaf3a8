/*
 * Reads and writes rows of GHN_CONFIG_REPUTATION_FACTOR through Spring JDBC. Insert and update
 * bind named parameters taken from the bean's getters. Delete and the two reads use positional
 * parameters and map columns onto bean properties by name. Every method turns a RuntimeException
 * from the templates into GHNDataAccessException, so callers handle one checked type.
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
public class ConfigReputationFactorDaoImpl implements ConfigReputationFactorDao {
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	
	@Override
	public void save(ConfigReputationFactor configReputationFactor) throws GHNDataAccessException {
		try{
			// Each placeholder is filled from the bean property of the same name, for example
			// :keyName from getKeyName(); ID is not in the column list.
			SqlParameterSource parameters = new BeanPropertySqlParameterSource(configReputationFactor);
			
			namedParameterJdbcTemplate.update("INSERT INTO GHN_CONFIG_REPUTATION_FACTOR(NAME,KEY_NAME,WEIGHTAGE,CREATED_USER_ID,UPDATED_USER_ID)" +
												"VALUES(:name,:keyName,:weightage,:createdUserId,:updatedUserId)",parameters);
		} catch (RuntimeException e){
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void update(ConfigReputationFactor configReputationFactor) throws GHNDataAccessException {
		try{
			SqlParameterSource parameters = new BeanPropertySqlParameterSource(configReputationFactor);
				// CREATED_USER_ID is not in the SET list, so an update keeps the original creator;
				// the row is picked by the bean's id.
				String query = "UPDATE GHN_CONFIG_REPUTATION_FACTOR SET NAME = :name, KEY_NAME = :keyName, WEIGHTAGE = :weightage,UPDATED_USER_ID = :updatedUserId WHERE ID = :id ";
				namedParameterJdbcTemplate.update(query, parameters);
			
		}catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
	}

	@Override
	public void delete(Integer[] ids) throws GHNDataAccessException {
		try{
			// Each id runs its own DELETE statement, and an empty array deletes nothing. A null
			// array fails with a NullPointerException, which is wrapped like any other failure.
			// Rows deleted before a failing id stay deleted unless an enclosing transaction rolls
			// them back.
			for(Integer id: ids){
				jdbcTemplate.update("DELETE FROM GHN_CONFIG_REPUTATION_FACTOR WHERE ID = ?",new Object[]{id});
			}
		}catch (RuntimeException e){
			throw new GHNDataAccessException(e);
		}		
	}

	@Override
	public ConfigReputationFactor getById(int id) throws GHNDataAccessException {
		ConfigReputationFactor configReputationFactor = new ConfigReputationFactor();
		try{
			// queryForObject requires exactly one row. No match or several matches throw, and the
			// exception is wrapped, so the empty object created above is never returned.
			configReputationFactor = jdbcTemplate.queryForObject("SELECT * FROM GHN_CONFIG_REPUTATION_FACTOR WHERE ID = ? ",
				BeanPropertyRowMapper.newInstance(ConfigReputationFactor.class), new Object[]{id});
		}catch (RuntimeException e){
			throw new GHNDataAccessException(e);
		}return configReputationFactor;
	}

	@Override
	public List<ParameterWeightage> listAll() throws GHNDataAccessException {
		List<ParameterWeightage> parameterWeightages = new ArrayList<ParameterWeightage>();
		try{
			// Rows are mapped to ParameterWeightage, not ConfigReputationFactor, and columns
			// without a matching property are ignored. An empty table yields an empty list.
			parameterWeightages = jdbcTemplate.query("SELECT * FROM GHN_CONFIG_REPUTATION_FACTOR",
						BeanPropertyRowMapper.newInstance(ParameterWeightage.class));
		}catch (RuntimeException e){
			throw new GHNDataAccessException(e);
		}return parameterWeightages;
	}

}
