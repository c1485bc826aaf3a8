package com.galvenix.repufact.industry;

import org.springframework.stereotype.Service;

/*
 * Organization geo data mapping service implementation
 * save currently performs no operation
 */
@Service
public class OrganizationGeoDataMappingServiceImpl implements OrganizationGeoDataMappingService {

	/**
	 * No injection annotation is present here, so this field stays null until a caller assigns it
	 * directly.
	 */
	public OrganizationGeoDataMappingDao organizationGeoDataMappingDao;
	
	
	/*
	 * (non-Javadoc)
	 * @see com.galvenix.repufact.industry.OrganizationGeoDataMappingService#save(com.galvenix.repufact.industry.OrganizationGeoDataMappingUI)
	 */
	@Override
	public void save(OrganizationGeoDataMappingUI organizationGeoDataMapping) {

	}

}
