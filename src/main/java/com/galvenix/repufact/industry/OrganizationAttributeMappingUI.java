/*
 * Form object for a batch save: the inherited fields carry the created and updated user ids, and
 * the list holds the rows to insert.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.List;

public class OrganizationAttributeMappingUI extends OrganizationAttributeMapping implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each element supplies the attribute key id and value for one inserted row.
     */
    private List<OrganizationAttributeMapping> organizationAttributes;

    public List<OrganizationAttributeMapping> getOrganizationAttributes() {
        return organizationAttributes;
    }

    public void setOrganizationAttributes(List<OrganizationAttributeMapping> organizationAttributes) {
        this.organizationAttributes = organizationAttributes;
    }

}
