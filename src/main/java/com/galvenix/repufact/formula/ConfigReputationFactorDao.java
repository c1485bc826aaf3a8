/*
 * Data-access contract for reputation factor records, where every call can fail with
 * GHNDataAccessException; unlike the service layer, save and update take no usernames, and listAll
 * returns base ParameterWeightage objects.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ConfigReputationFactorDao {
	
	public void save(ConfigReputationFactor configReputationFactor) throws GHNDataAccessException;

	public void update(ConfigReputationFactor configReputationFactor) throws GHNDataAccessException;;

	public void delete(Integer[] ids) throws GHNDataAccessException;;

	public ConfigReputationFactor getById(int id) throws GHNDataAccessException;;

	public List<ParameterWeightage> listAll() throws GHNDataAccessException;;


}
