/*
 * Service contract for reputation factor records: save and update accept optional usernames beside
 * the record, delete takes an id array, and listAll returns base ParameterWeightage objects.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ConfigReputationFactorService {

	public void save(ConfigReputationFactor configReputationFactor, String... username) throws GHNException;
	
	public void update(ConfigReputationFactor configReputationFactor, String... username) throws GHNException;
	
	public void delete(Integer[] ids) throws GHNException;

	public ConfigReputationFactor getById(int id) throws GHNException;

	public List<ParameterWeightage> listAll() throws GHNException;	

}
