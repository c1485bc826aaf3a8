package com.galvenix.repufact.industry;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/*
 * Organization geo mapping save impl class
 * class declaration section
 * inject the bean from the spring context
 */
@Repository
public class OrganizationGeoDataMappingDaoImpl implements OrganizationGeoDataMappingDao {

	/*
	 * property injected from the spring context
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/*
	 * (non-Javadoc)
	 * @see com.galvenix.repufact.industry.OrganizationGeoDataMappingDao#save(com.galvenix.repufact.industry.OrganizationGeoDataMappingUI)
	 * Organization geo data save method for insert operation, mapped to the latest organization id
	 */
	@Override
	public void save(OrganizationGeoDataMappingUI organizationGeoDataMapping) {
		Date now = new Date();
		int createdUserId = organizationGeoDataMapping.getCreatedUserId();
		int updatedUserId = organizationGeoDataMapping.getUpdatedUserId();
		Number organizationId = jdbcTemplate.queryForObject("SELECT MAX(ID) FROM GHN_ORGANIZATION", Number.class);
		int _organizationId = organizationId == null ? 0 : organizationId.intValue();
		
		for(OrganizationGeoDataMapping location: organizationGeoDataMapping.getGeoLocations()) {
			jdbcTemplate.update("INSERT INTO GHN_ORGANIZATION_GEO_DATA_MAPPING"
					+ "(ORGANIZATION_ID, GEO_NAME_ID, CREATED_DATE, UPDATED_DATE, "
					+ "CREATED_USER_ID, UPDATED_USER_ID) VALUES(?, ?, ?, ?, ?, ?)"
					,_organizationId, location.getGeoNameId(), now, now, 
					createdUserId, updatedUserId);
		}
	}
}
