package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.List;

/**
 * KPi organization mapping UI 
 * 
 *
 */
public class KPIOrganizationMappingUI extends KPIOrganizationMapping implements Serializable { 
	private static final long serialVersionUID = 1L;
	
	private List<KPIOrganizationMapping> organizationKPIs;

	/**
	 * @return the organizationKPIs
	 */
	public List<KPIOrganizationMapping> getOrganizationKPIs() {
		return organizationKPIs;
	}

	/**
	 * @param organizationKPIs the organizationKPIs to set
	 */
	public void setOrganizationKPIs(List<KPIOrganizationMapping> organizationKPIs) {
		this.organizationKPIs = organizationKPIs;
	}
	
	
	
	

	
}
