package com.galvenix.repufact.industry;

/*
 * Orgaization geo data  mapping service business logic interface
 * Class declaration section
 */
public interface OrganizationGeoDataMappingService {

	public void save(OrganizationGeoDataMappingUI organizationGeoDataMapping);

}
