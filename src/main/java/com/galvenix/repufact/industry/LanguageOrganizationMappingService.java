/*
 * Declares the language-mapping operations: an organization's mapped languages as a list or
 * wrapped in a ValidationResponse, all languages, and a per-organization existence check.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.List;

public interface LanguageOrganizationMappingService {

		List<LanguageOrganizationMapping> getByOrgId(int orgId);

		List<LanguageOrganizationMapping> getMappedLanguages(String organizationId);
		
		ValidationResponse mappedLanguages(String organizationId);
		
		List<LanguageOrganizationMapping> listAll() throws GHNException;
		
		boolean isLanguageExistsForComparision(String languageName, int organizationId) throws GHNException;
}
