/*
 * Declares the storage operations for KPI factor records. A single lookup returns ConfigKpiFactor,
 * the full list is typed as ParameterWeightage, and failures surface as GHNDataAccessException.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ConfigKpiFactorDao {
	
	void save(ConfigKpiFactor configKpiFactor) throws GHNDataAccessException;

	void update(ConfigKpiFactor configKpiFactor) throws GHNDataAccessException;

	void delete(Integer[] ids) throws GHNDataAccessException;

	List<ParameterWeightage> listAll() throws GHNDataAccessException;
	
	ConfigKpiFactor getById(int id) throws GHNDataAccessException;
}
