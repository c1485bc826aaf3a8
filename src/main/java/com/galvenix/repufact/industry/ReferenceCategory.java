package com.galvenix.repufact.industry;

public class ReferenceCategory {
	/**
	 * 
	 * A persistent class reference category
	 * id requires valid ID 
	 * reference category requires something like price,quality,service etc
	 * 
	 */
	private int id;
	private String referenceCategory;
	private int industryTypeId;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getReferenceCategory() {
		return referenceCategory;
	}
	public void setReferenceCategory(String referenceCategory) {
		this.referenceCategory = referenceCategory;
	}
	public int getIndustryTypeId() {
		return industryTypeId;
	}
	public void setIndustryTypeId(int industryTypeId) {
		this.industryTypeId = industryTypeId;
	}
	
}
