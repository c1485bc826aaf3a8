/*
 * Runs generic lookups against any table the caller names, relying on its NAME and ID columns, and
 * rethrows any runtime failure as GHNException.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class GhnDaoImpl implements GhnDao {

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	
	@Override
	public boolean isDuplicateExists(String name, String tableName) throws GHNDataAccessException {
		try {
			String query="SELECT COUNT(*) FROM "+tableName+ " WHERE NAME = ?";
			Number count = jdbcTemplate.queryForObject(query, Number.class, name);
			// Any positive count counts as a duplicate: a count of 2 returns true, a count of 0
			// returns false.
			if(count.intValue() > 0){
				return true;
			}else{
				return false;
			} 
		}catch(RuntimeException e){
			throw new GHNException(e);
		}
	}

	@Override
	public String getName(int id, String tableName) throws GHNDataAccessException {
		String name="";
		try {
			// If no row has this id, queryForObject throws and that is rethrown as GHNException; a
			// NULL name column comes back as null.
			String query="SELECT NAME FROM "+tableName+ " WHERE ID = "+id;
			name = jdbcTemplate.queryForObject(query, String.class);
		}catch(RuntimeException e){
			throw new GHNException(e);
		}
		return name;
	}

}
