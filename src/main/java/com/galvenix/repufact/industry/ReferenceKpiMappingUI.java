/*
 * Extends ReferenceKpiMapping with extra bean properties. These are names for the KPI, department
 * type, reference and reference category; keyword, query-name, query-syntax and NLP query text; a
 * near-by count with its keyword; and numeric ids for industry type, segment type, reference and
 * reference category. Each field has a plain getter and setter that store the value as given, with
 * no checks and no link between related fields.
 */
package com.galvenix.repufact.industry;

public class ReferenceKpiMappingUI extends ReferenceKpiMapping{
	
	
	
	private static final long serialVersionUID = 1L;

	private String kpiName;
	private String departmentType;
	private String referenceCategory;
	private String reference;
	private String keywords;
	private String queryNames;
	private String querySyntax;
	private String nlpQueryName;
	private String nlpQuery;
	/**
	 * nearBy, industryTypeId, segmentTypeId, referenceId and referenceCategoryId are primitive
	 * ints. A value that was never set reads as 0, so a 0 id cannot be told apart from a missing
	 * one.
	 */
	private int nearBy;
	private int industryTypeId;
	/**
	 * segmentTypeId is an int here, while OrganizationUI keeps segmentTypeId as a String, so
	 * moving the value between them needs a conversion.
	 */
	private int segmentTypeId;
	private String nearByKeyword;
	private int referenceId;
	private int referenceCategoryId;
	/**
	 * Stored apart from keywords; setting one never changes or combines with the other.
	 */
	private String keywordsPrefix;
	
	public int getIndustryTypeId() {
		return industryTypeId;
	}

	public void setIndustryTypeId(int industryTypeId) {
		this.industryTypeId = industryTypeId;
	}

	public int getSegmentTypeId() {
		return segmentTypeId;
	}

	public void setSegmentTypeId(int segmentTypeId) {
		this.segmentTypeId = segmentTypeId;
	}

	public int getNearBy() {
		return nearBy;
	}

	public void setNearBy(int nearBy) {
		this.nearBy = nearBy;
	}

	public String getNearByKeyword() {
		return nearByKeyword;
	}

	public void setNearByKeyword(String nearByKeyword) {
		this.nearByKeyword = nearByKeyword;
	}

	public String getNlpQueryName() {
		return nlpQueryName;
	}

	public void setNlpQueryName(String nlpQueryName) {
		this.nlpQueryName = nlpQueryName;
	}

	public String getKpiName() {
		return kpiName;
	}

	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}

	public String getReferenceCategory() {
		return referenceCategory;
	}

	public void setReferenceCategory(String referenceCategory) {
		this.referenceCategory = referenceCategory;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getQueryNames() {
		return queryNames;
	}

	public void setQueryNames(String queryNames) {
		this.queryNames = queryNames;
	}

	public String getQuerySyntax() {
		return querySyntax;
	}

	public void setQuerySyntax(String querySyntax) {
		this.querySyntax = querySyntax;
	}

	public String getDepartmentType() {
		return departmentType;
	}

	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
	}

	public String getNlpQuery() {
		return nlpQuery;
	}

	public void setNlpQuery(String nlpQuery) {
		this.nlpQuery = nlpQuery;
	}

	public int getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(int referenceId) {
		this.referenceId = referenceId;
	}

	public int getReferenceCategoryId() {
		return referenceCategoryId;
	}

	public void setReferenceCategoryId(int referenceCategoryId) {
		this.referenceCategoryId = referenceCategoryId;
	}

	public String getKeywordsPrefix() {
		return keywordsPrefix;
	}

	public void setKeywordsPrefix(String keywordsPrefix) {
		this.keywordsPrefix = keywordsPrefix;
	}

}
