package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.List;

/*
 * Organization geo mapping UI class which contains the geo locations of an organization
 * class declaration section
 */

public class OrganizationGeoDataMappingUI extends OrganizationGeoDataMapping implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private List<OrganizationGeoDataMapping> geoLocations;


	public List<OrganizationGeoDataMapping> getGeoLocations() {
		return geoLocations;
	}


	public void setGeoLocations(List<OrganizationGeoDataMapping> geoLocations) {
		this.geoLocations = geoLocations;
	}
	
}
