/*
 * Declares the storage operations for department performance factor records. A lookup by id
 * returns the subclass, while the full listing is typed as the ParameterWeightage base. Every
 * failure surfaces as GHNDataAccessException.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ConfigDepartmentPerformanceFactorDao {
	
	void save(ConfigDepartmentPerformanceFactor configDepartmentPerformanceFactor) throws GHNDataAccessException;

	void update(ConfigDepartmentPerformanceFactor configDepartmentPerformanceFactor) throws GHNDataAccessException;

	void delete(Integer[] ids) throws GHNDataAccessException;

	ConfigDepartmentPerformanceFactor getById(int id) throws GHNDataAccessException;
	
	List<ParameterWeightage> listAll() throws GHNDataAccessException;
}
