/*
 * Extends OrganizationSourceMapping with an organization full name and a source name and type,
 * held beside the inherited fields.
 */
package com.galvenix.repufact.industry;

public class OrganizationSourceMappingUI extends OrganizationSourceMapping {

	private static final long serialVersionUID = 1L;

	private String organizationFullName;
	private String sourceName;
	/**
	 * sourceType is free text with no link to the inherited sourceId; setting one never updates
	 * the other.
	 */
	private String sourceType;

	public String getOrganizationFullName() {
		return organizationFullName;
	}

	public void setOrganizationFullName(String organizationFullName) {
		this.organizationFullName = organizationFullName;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

}
