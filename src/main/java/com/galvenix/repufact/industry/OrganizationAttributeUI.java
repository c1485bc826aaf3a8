/*
 * Extends an organization attribute with display and form fields: an organization type name, a
 * single value, and lists of attribute strings, attribute types and organization ids.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.List;

public class OrganizationAttributeUI extends OrganizationAttribute implements Serializable {

    private static final long serialVersionUID = 1L;
    private String organizationType;
    private String attributeValue;
    private List<String> listOfAttribute;
    private List<String> listOfAttributeType;
    /**
     * Every field stays null until its setter runs, so callers must handle a null list.
     */
    private List<Integer> listOfOrganizationIds;

    /**
     * The getters return the stored list itself and the setters keep the caller's list, so a
     * change made on either side shows on the other.
     */
    public List<Integer> getListOfOrganizationIds() {
        return listOfOrganizationIds;
    }

    public void setListOfOrganizationIds(List<Integer> listOfOrganizationIds) {
        this.listOfOrganizationIds = listOfOrganizationIds;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public List<String> getListOfAttribute() {
        return listOfAttribute;
    }

    public void setListOfAttribute(List<String> listOfAttribute) {
        this.listOfAttribute = listOfAttribute;
    }

    public List<String> getListOfAttributeType() {
        return listOfAttributeType;
    }

    public void setListOfAttributeType(List<String> listOfAttributeType) {
        this.listOfAttributeType = listOfAttributeType;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }


}
