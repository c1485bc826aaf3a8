/*
 * Defines the contract for managing organization attributes: saving, updating and deleting them,
 * counting them, checking whether a key already exists, and listing them as UI records, either all
 * of them or filtered by organization type or attribute id. Every method except
 * getOrganizationAttributes declares GHNException.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface OrganizationAttributeService {

    /**
     * The username varargs let callers leave out the acting user.
     */
    void save(OrganizationAttribute organizationAttribute, String... username) throws GHNException;

    void delete(Integer[] ids) throws GHNException;

    int getCount(int organizationattributeId) throws GHNException;

    void delete(int organizationattributeId) throws GHNException;

    boolean isExists(String attributeKey, int organizationTypeId) throws GHNException;

    boolean isExists(String attributeKey, String attributeValue) throws GHNException;

    void update(OrganizationAttributeUI organizationAttribute, String... username) throws GHNException;

    List<OrganizationAttributeUI> listAll() throws GHNException;

    List<OrganizationAttributeUI> listAllWithEditData(int organizationAttributeId) throws GHNException;

    List<OrganizationAttributeUI> findByOrganizationList(int organizationTypeId) throws GHNException;

    List<OrganizationAttributeUI> getOrganizationAttributes(int orgTypeId);

}
