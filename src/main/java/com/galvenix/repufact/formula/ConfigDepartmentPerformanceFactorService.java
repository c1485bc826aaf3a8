/*
 * Mirrors the department performance factor DAO at service level. Save and update take optional
 * trailing username arguments so that callers can record which user made a change.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ConfigDepartmentPerformanceFactorService {
	
	void save(ConfigDepartmentPerformanceFactor configDepartmentPerformanceFactor, String ... username) throws GHNException;

	void update(ConfigDepartmentPerformanceFactor configDepartmentPerformanceFactor, String ... username) throws GHNException;

	void delete(Integer[] ids) throws GHNException;

	ConfigDepartmentPerformanceFactor getById(int id) throws GHNException;
	
	List<ParameterWeightage> listAll() throws GHNException;
}
