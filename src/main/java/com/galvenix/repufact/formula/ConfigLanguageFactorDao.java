/*
 * Declares the storage operations for language factor records. A single lookup returns
 * ConfigLanguageFactor, the full list is typed as ParameterWeightage, and failures surface as
 * GHNDataAccessException.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface ConfigLanguageFactorDao {

	void save(ConfigLanguageFactor ConfigLanguageFactor) throws GHNDataAccessException;

	void update(ConfigLanguageFactor ConfigLanguageFactor) throws GHNDataAccessException;

	void delete(Integer[] ids) throws GHNDataAccessException;

	ConfigLanguageFactor getById(int id) throws GHNDataAccessException  ;
	
	List<ParameterWeightage> listAll() throws GHNDataAccessException;
	
}
