/*
 * Carries the fields of SegmentTypeMaster plus industry and organization type names, a list of
 * organization type records and a list of segment names, with plain getters and setters that hold
 * nulls until set.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.List;

public class SegmentTypeMasterUI extends SegmentTypeMaster implements Serializable {

    /**
     * Fixed at 1, so instances serialized earlier still deserialize after recompiling unless this
     * value is changed.
     */
    private static final long serialVersionUID = 1L;
    private String industryType;
    private String organizationType;
    /**
     * Serializing this object succeeds only if the list assigned here and its elements are
     * serializable at runtime.
     */
    private List<OrganizationTypeMaster> organizationCatList;
    private List<String> listOfSegments;

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public List<OrganizationTypeMaster> getOrganizationCatList() {
        return organizationCatList;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through this getter.
     */
    public void setOrganizationCatList(List<OrganizationTypeMaster> organizationCatList) {
        this.organizationCatList = organizationCatList;
    }

    public List<String> getListOfSegments() {
        return listOfSegments;
    }

    public void setListOfSegments(List<String> listOfSegments) {
        this.listOfSegments = listOfSegments;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }
}
