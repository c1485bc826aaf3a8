/*
 * Declares data access for organization brands. It covers listing all brands or those of a group
 * id, fetching by id or from organization form data, and checking a name. It also covers batch
 * save, single update and multi-id delete.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNDataAccessException;

import java.util.List;

public interface OrganizationBrandDao {

    List<OrganizationBrand> getOrganizationBrand() throws GHNDataAccessException;

    boolean isExists(String organizationBrandName) throws GHNDataAccessException;

    void save(List<OrganizationBrand> organizationBrand) throws GHNDataAccessException;

    void update(OrganizationBrand organizationBrand) throws GHNDataAccessException;

    void delete(Integer[] id) throws GHNDataAccessException;

    OrganizationBrand getById(int id) throws GHNDataAccessException;

    int getOrganizationGroupCount(int organizationGroupId) throws GHNDataAccessException;

    List<OrganizationBrand> listByGroupId(int id) throws GHNDataAccessException;

    /**
     * Unlike the other methods, this one declares no checked exception.
     */
    OrganizationBrand byOrganization(OrganizationUI organizationUI);

}
