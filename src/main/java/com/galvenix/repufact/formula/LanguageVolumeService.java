/*
 * Service contract for language volume bands, covering CRUD, a name existence check and delete by
 * id.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface LanguageVolumeService {
	/**
	 * The optional username, when given, is recorded as the acting user on the bean before it is
	 * stored.
	 */
	public void save(LanguageVolume languageVolume,String... username) throws GHNException;
	
	public void update(LanguageVolume languageVolume,String... username) throws GHNException;
	
	public LanguageVolume getById(int languageVolumeId) throws GHNException;
	
	public List<LanguageVolume> listAll() throws GHNException;
	
	public void delete(Integer[] ids) throws GHNException;

	public boolean isLanguageVolumeExists(String languageName) throws GHNException;

}
