package com.galvenix.repufact.industry;

/*
 * Organization geo data mapping Dao for location based data service 
 * class declaration section 
 */
public interface OrganizationGeoDataMappingDao {

	/*
	 * Organization geo data mapping save  method for declaration section
	 */
	public void save(OrganizationGeoDataMappingUI organizationGeoDataMapping);

}
