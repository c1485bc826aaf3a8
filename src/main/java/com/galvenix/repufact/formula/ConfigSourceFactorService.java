/*
 * Service contract for source factor records, pairing each write with optional usernames and
 * exposing delete by id array, listing as ParameterWeightage, and lookup by id.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ConfigSourceFactorService {
	
	public void save(ConfigSourceFactor configSourceFactor, String... username) throws GHNException;
	
	public void update(ConfigSourceFactor configSourceFactor, String... username) throws GHNException;
	
	public void delete(Integer [] eps) throws GHNException;

	public List<ParameterWeightage> listAll() throws GHNException;

	public ConfigSourceFactor getById(int id) throws GHNException;

}
