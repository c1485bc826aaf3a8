/*
 * Declares lookups of language-to-organization mappings by organization id or by language code. It
 * also declares two full listings and a boolean check on a language and organization id pair.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface LanguageOrganizationMappingDao {
	
	public List<LanguageOrganizationMapping> getByOrgId(int orgId);
	
	public List<LanguageOrganizationMapping> getMappedLanguages(String language);

	List<LanguageOrganizationMapping> listAll()
			throws GHNDataAccessException;

	public boolean isLanguageExistsForComparision(String language,
			int organizationId) throws GHNDataAccessException;

	List<LanguageOrganizationMapping> list()
			throws GHNDataAccessException;

	
}
