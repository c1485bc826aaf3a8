/*
 * Service contract for language factor records: save and update take the record plus zero or more
 * usernames, delete takes an array of ids, and listAll returns the shared ParameterWeightage type.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface ConfigLanguageFactorService {

	public void save(ConfigLanguageFactor configLanguageFactor, String... username) throws GHNException;
	
	public void update(ConfigLanguageFactor configLanguageFactor, String... username) throws GHNException;
	
	public void delete(Integer[] keyPartContent) throws GHNException ;

	public ConfigLanguageFactor getById(int id) throws GHNException;

	public List<ParameterWeightage> listAll() throws GHNException ;

}
