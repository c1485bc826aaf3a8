/*
 * Declares data access for per-organization attribute values: reading one organization's key-value
 * pairs and inserting a batch of them.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface OrganizationAttributeMappingDao {

    List<OrganizationAttributeMapping> listAll(int organizationId) throws GHNDataAccessException;

    void save(OrganizationAttributeMappingUI organizationAttributeMappingUI) throws GHNDataAccessException;


}
