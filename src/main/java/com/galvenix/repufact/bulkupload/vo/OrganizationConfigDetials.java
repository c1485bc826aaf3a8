/*
 * Holds per-organization settings: data extraction period, an email trigger flag, industry,
 * segment and organization type ids, the creating user and a source priority string. It only
 * stores and returns values, and toString prints a summary for logs.
 */
package com.galvenix.repufact.bulkupload.vo;

public class OrganizationConfigDetials {

	/**
	 * Starts at 0 rather than null, so a new object reports 0 until a caller sets it.
	 */
	private Integer dataExtractionPeriod = 0;

	/**
	 * Also defaults to 0; no range is enforced, so any Integer, including null, can be set.
	 */
	private Integer emailTrigEnable = 0;

	/**
	 * The id fields stay null until set, unlike the two fields above.
	 */
	private Integer industryTypeId;
	private Integer segCategoryId;

	private Integer orgTypeId;

	private Integer createdUserId;

	/**
	 * Kept as a plain String; its format is not checked in this class.
	 */
	private String sourcePriority;

	public Integer getDataExtractionPeriod() {
		return dataExtractionPeriod;
	}

	public void setDataExtractionPeriod(Integer dataExtractionPeriod) {
		this.dataExtractionPeriod = dataExtractionPeriod;
	}

	public Integer getEmailTrigEnable() {
		return emailTrigEnable;
	}

	public void setEmailTrigEnable(Integer emailTrigEnable) {
		this.emailTrigEnable = emailTrigEnable;
	}

	public Integer getIndustryTypeId() {
		return industryTypeId;
	}

	public void setIndustryTypeId(Integer industryTypeId) {
		this.industryTypeId = industryTypeId;
	}

	public Integer getSegCategoryId() {
		return segCategoryId;
	}

	public void setSegCategoryId(Integer segCategoryId) {
		this.segCategoryId = segCategoryId;
	}

	public Integer getOrgTypeId() {
		return orgTypeId;
	}

	public void setOrgTypeId(Integer orgTypeId) {
		this.orgTypeId = orgTypeId;
	}

	public Integer getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(Integer createdUserId) {
		this.createdUserId = createdUserId;
	}

	public String getSourcePriority() {
		return sourcePriority;
	}

	public void setSourcePriority(String sourcePriority) {
		this.sourcePriority = sourcePriority;
	}

	/**
	 * createdUserId is left out, so two objects that differ only in that field print alike.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("OrganizationConfigDetials: [");
		sb.append(" industryTypeId:" + this.industryTypeId);
		sb.append(" segCategoryId:" + this.segCategoryId);
		sb.append(" orgTypeId:" + this.orgTypeId);
		sb.append(" dataExtractionPeriod:" + this.dataExtractionPeriod);
		sb.append(" emailTrigEnable:" + this.emailTrigEnable);
		sb.append(" sourcePriority:" + this.sourcePriority);
		sb.append("]");
		return sb.toString();
	}

}
