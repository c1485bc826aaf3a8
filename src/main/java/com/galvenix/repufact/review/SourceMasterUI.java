/*
 * Extends SourceMaster with fields tied to one organization: a source id, a count, the
 * organization's URL for the source, sub-organization URLs, a scraping name, a page id, a priority
 * and a data extraction period.
 */
package com.galvenix.repufact.review;

import java.util.List;

/**
 * A source as mapped to an organization, with its review count.
 */
public class SourceMasterUI extends SourceMaster {

	/**
	 * sourceId is a field separate from the inherited id; setting one leaves the other unchanged,
	 * so callers must fill the one they read.
	 */
	private int sourceId;
	private int count;
	private String organizationSourceUrl;
	/**
	 * subOrgUrls is held by reference and is null until set.
	 */
	private List<String> subOrgUrls;
	private String organizationScrapingName;
	private String pageId;
	/**
	 * priority is free text and dataExtractionPeriod an Integer that may be null; neither is
	 * checked here.
	 */
	private String priority;
	private Integer dataExtractionPeriod;

	public int getSourceId() {
		return sourceId;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getOrganizationSourceUrl() {
		return organizationSourceUrl;
	}

	public void setOrganizationSourceUrl(String organizationSourceUrl) {
		this.organizationSourceUrl = organizationSourceUrl;
	}

	public List<String> getSubOrgUrls() {
		return subOrgUrls;
	}

	public void setSubOrgUrls(List<String> subOrgUrls) {
		this.subOrgUrls = subOrgUrls;
	}

	public String getOrganizationScrapingName() {
		return organizationScrapingName;
	}

	public void setOrganizationScrapingName(String organizationScrapingName) {
		this.organizationScrapingName = organizationScrapingName;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public Integer getDataExtractionPeriod() {
		return dataExtractionPeriod;
	}

	public void setDataExtractionPeriod(Integer dataExtractionPeriod) {
		this.dataExtractionPeriod = dataExtractionPeriod;
	}

}
