/*
 * Declares the service-level contract for saving a batch of organization attribute values and for
 * listing one organization's values.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface OrganizationAttributeMappingService {

    void save(OrganizationAttributeMappingUI organizationAttributeMappingUI) throws GHNDataAccessException;

    List<OrganizationAttributeMapping> listAll(int organizationId) throws GHNDataAccessException;

}
