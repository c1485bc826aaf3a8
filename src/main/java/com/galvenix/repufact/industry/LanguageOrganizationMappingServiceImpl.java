/*
 * Implements the language-mapping service by forwarding each call to
 * LanguageOrganizationMappingDao, adding only the ValidationResponse wrapping in mappedLanguages.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.ValidationResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LanguageOrganizationMappingServiceImpl implements LanguageOrganizationMappingService {

	@Autowired
	private LanguageOrganizationMappingDao languageOrganizationMappingDao;

	@Override
	public List<LanguageOrganizationMapping> getByOrgId(int orgId) {
		return languageOrganizationMappingDao.getByOrgId(orgId);
	}
	
	@Override
	public List<LanguageOrganizationMapping> getMappedLanguages(String organizationId) {
		return languageOrganizationMappingDao.getMappedLanguages(organizationId);
	}

	@Override
	public List<LanguageOrganizationMapping> listAll() throws GHNDataAccessException {
		return languageOrganizationMappingDao.listAll();
	}
	
	@Override
	public boolean isLanguageExistsForComparision(String languageName, int organizationId) throws GHNDataAccessException {
		// Calling through the injected DAO bean lets its Cacheable behaviour apply when caching is
		// enabled.
		return languageOrganizationMappingDao.isLanguageExistsForComparision(languageName,organizationId);
	}

	@Override
	public ValidationResponse mappedLanguages(String organizationId) {
		// The languages come from getMappedLanguages, so a failed query gives a normal response
		// holding an empty list rather than an error. The list goes into a map under the key
		// languages, and that map becomes the success object.
		ValidationResponse response = new ValidationResponse();
		Map<String, Object> sourceMasterUIMap = new HashMap<>();
		List<LanguageOrganizationMapping> languages = getMappedLanguages(organizationId);
		sourceMasterUIMap.put("languages", languages);
		response.setSuccessObject(sourceMasterUIMap);
		return response;
	}
}
