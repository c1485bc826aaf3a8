/*
 * Stores source factor records in the GHN_CONFIG_SOURCE_FACTOR table through Spring JDBC. Writes
 * bind named parameters from the bean's getters, while deletes and reads use positional parameters
 * on the plain JdbcTemplate. Each method catches any RuntimeException and rethrows it as
 * GHNDataAccessException, so callers see one exception type.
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
public class ConfigSourceFactorDaoImpl implements ConfigSourceFactorDao {
	@Autowired
	private NamedParameterJdbcTemplate namedParameterJdbcTemplate;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public void save(ConfigSourceFactor configSourceFactor) throws GHNDataAccessException {
		try{
			SqlParameterSource params = new BeanPropertySqlParameterSource(configSourceFactor);
			// Parameters come from bean properties, so name, keyName, weightage, createdUserId and
			// updatedUserId need getters; ID is not bound here.
			namedParameterJdbcTemplate.update("INSERT INTO GHN_CONFIG_SOURCE_FACTOR(NAME,KEY_NAME,WEIGHTAGE,CREATED_USER_ID,UPDATED_USER_ID)" +
												"VALUES(:name,:keyName,:weightage,:createdUserId,:updatedUserId)",params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override 
	public void update(ConfigSourceFactor configSourceFactor) throws GHNDataAccessException {
		try{
			SqlParameterSource params = new BeanPropertySqlParameterSource(configSourceFactor);
			// CREATED_USER_ID is left as it was, and the row is matched by the bean's id; if no
			// row has that id, nothing changes and no error is raised.
			namedParameterJdbcTemplate.update("UPDATE GHN_CONFIG_SOURCE_FACTOR SET NAME = :name, KEY_NAME = :keyName, WEIGHTAGE = :weightage,UPDATED_USER_ID = :updatedUserId WHERE ID = :id ", params);
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override 
	public void delete(Integer[] resultParameter) throws GHNDataAccessException {
		try{
			// Each id gets its own DELETE, so three ids issue three statements; a null array
			// throws inside the try and is wrapped.
			for (Integer id:resultParameter) {
				jdbcTemplate.update("DELETE FROM GHN_CONFIG_SOURCE_FACTOR WHERE ID = ?",new Object[]{id});
			}
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
	}

	@Override 
	public List<ParameterWeightage> listAll() throws GHNDataAccessException {
		List<ParameterWeightage> list = new ArrayList<>();
		try{
			// Columns are mapped onto the base ParameterWeightage type by matching names to
			// properties; an empty table yields an empty list.
			list = jdbcTemplate.query("SELECT * FROM GHN_CONFIG_SOURCE_FACTOR", BeanPropertyRowMapper.newInstance(ParameterWeightage.class));
		} catch (RuntimeException e) {
			throw new GHNDataAccessException(e);
		}
		return list;
	}

	@Override
	public ConfigSourceFactor getById(int id) {
		ConfigSourceFactor configSourceFactor = new ConfigSourceFactor();
		try{
			// queryForObject expects exactly one row, so an unknown id raises a Spring exception
			// that is rethrown as GHNDataAccessException.
			configSourceFactor = jdbcTemplate.queryForObject("SELECT * FROM GHN_CONFIG_SOURCE_FACTOR WHERE ID = ? ",
					BeanPropertyRowMapper.newInstance(ConfigSourceFactor.class),new Object[]{id});
		}
		catch(RuntimeException e){
			throw new GHNDataAccessException(e);
		}
		return configSourceFactor;
	}

}
