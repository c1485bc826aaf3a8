/*
 * Data-access contract for source factor records: writes take the bare record with no usernames,
 * delete removes by an array of ids, and listAll yields base ParameterWeightage objects.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ConfigSourceFactorDao {
	public void save(ConfigSourceFactor configSourceFactor) throws GHNDataAccessException;

	public void update(ConfigSourceFactor configSourceFactor) throws GHNDataAccessException;

	public void delete(Integer[] resultParameter) throws GHNDataAccessException;

	public List<ParameterWeightage> listAll() throws GHNDataAccessException;

	public ConfigSourceFactor getById(int id) throws GHNDataAccessException;
}
