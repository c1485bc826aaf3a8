package com.galvenix.repufact.client;

import java.util.Date;

public class InnerPage {
	private int positiveCount;
	private int negativeCount;
	private int neautralCount;
	private int departmentPositiveCount;
	private int departmentNegativeCount;
	private int departmentNeautralCount;
	private int keywordPositiveCount;
	private int keywordNegativeCount;
	private int keywordNeautralCount;
	private String departmentName;
	private String kpiName;
	private String keywordName;
	private int departmentId;
	private int kpiId;
	private int keywordId;
	private float departmentRepufact;
    private float kpiRepufact;
    private float keywordRepufact;
    private String searchText;
    private String moduleName;
	private Date fromDate;
	private int offset;
	private int recordsPerPage;
	private int organizationId;
	private int departmentIndexId;
    private Date toDate;
	
	/**
	 * @return the departmentPositiveCount
	 */
	public int getDepartmentPositiveCount() {
		return departmentPositiveCount;
	}
	/**
	 * @param departmentPositiveCount the departmentPositiveCount to set
	 */
	public void setDepartmentPositiveCount(int departmentPositiveCount) {
		this.departmentPositiveCount = departmentPositiveCount;
	}
	/**
	 * @return the departmentNegativeCount
	 */
	public int getDepartmentNegativeCount() {
		return departmentNegativeCount;
	}
	/**
	 * @param departmentNegativeCount the departmentNegativeCount to set
	 */
	public void setDepartmentNegativeCount(int departmentNegativeCount) {
		this.departmentNegativeCount = departmentNegativeCount;
	}
	/**
	 * @return the departmentNeautralCount
	 */
	public int getDepartmentNeautralCount() {
		return departmentNeautralCount;
	}
	/**
	 * @param departmentNeautralCount the departmentNeautralCount to set
	 */
	public void setDepartmentNeautralCount(int departmentNeautralCount) {
		this.departmentNeautralCount = departmentNeautralCount;
	}
	/**
	 * @return the keywordPositiveCount
	 */
	public int getKeywordPositiveCount() {
		return keywordPositiveCount;
	}
	/**
	 * @param keywordPositiveCount the keywordPositiveCount to set
	 */
	public void setKeywordPositiveCount(int keywordPositiveCount) {
		this.keywordPositiveCount = keywordPositiveCount;
	}
	/**
	 * @return the keywordNegativeCount
	 */
	public int getKeywordNegativeCount() {
		return keywordNegativeCount;
	}
	/**
	 * @param keywordNegativeCount the keywordNegativeCount to set
	 */
	public void setKeywordNegativeCount(int keywordNegativeCount) {
		this.keywordNegativeCount = keywordNegativeCount;
	}
	/**
	 * @return the keywordNeautralCount
	 */
	public int getKeywordNeautralCount() {
		return keywordNeautralCount;
	}
	/**
	 * @param keywordNeautralCount the keywordNeautralCount to set
	 */
	public void setKeywordNeautralCount(int keywordNeautralCount) {
		this.keywordNeautralCount = keywordNeautralCount;
	}
	/**
	 * @return the departmentIndexId
	 */
	public int getDepartmentIndexId() {
		return departmentIndexId;
	}
	/**
	 * @param departmentIndexId the departmentIndexId to set
	 */
	public void setDepartmentIndexId(int departmentIndexId) {
		this.departmentIndexId = departmentIndexId;
	}
	/**
	 * @return the organizationId
	 */
	public int getOrganizationId() {
		return organizationId;
	}
	/**
	 * @param organizationId the organizationId to set
	 */
	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}
	/**
	 * @return the offset
	 */
	public int getOffset() {
		return offset;
	}
	/**
	 * @param offset the offset to set
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}
	/**
	 * @return the recordsPerPage
	 */
	public int getRecordsPerPage() {
		return recordsPerPage;
	}
	/**
	 * @param recordsPerPage the recordsPerPage to set
	 */
	public void setRecordsPerPage(int recordsPerPage) {
		this.recordsPerPage = recordsPerPage;
	}
	
	/**
	 * @return the searchText
	 */
	public String getSearchText() {
		return searchText;
	}
	/**
	 * @param searchText the searchText to set
	 */
	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}
	/**
	 * @return the moduleName
	 */
	public String getModuleName() {
		return moduleName;
	}
	/**
	 * @param moduleName the moduleName to set
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	/**
	 * @return the fromDate
	 */
	public Date getFromDate() {
		return fromDate;
	}
	/**
	 * @param fromDate the fromDate to set
	 */
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}
	/**
	 * @return the toDate
	 */
	public Date getToDate() {
		return toDate;
	}
	/**
	 * @param toDate the toDate to set
	 */
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
	public float getDepartmentRepufact() {
		return departmentRepufact;
	}
	public void setDepartmentRepufact(float departmentRepufact) {
		this.departmentRepufact = departmentRepufact;
	}
	public float getKpiRepufact() {
		return kpiRepufact;
	}
	public void setKpiRepufact(float kpiRepufact) {
		this.kpiRepufact = kpiRepufact;
	}
	public float getKeywordRepufact() {
		return keywordRepufact;
	}
	public void setKeywordRepufact(float keywordRepufact) {
		this.keywordRepufact = keywordRepufact;
	}
	public int getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}
	public int getKpiId() {
		return kpiId;
	}
	public void setKpiId(int kpiId) {
		this.kpiId = kpiId;
	}
	public int getKeywordId() {
		return keywordId;
	}
	public void setKeywordId(int keywordId) {
		this.keywordId = keywordId;
	}
	public int getPositiveCount() {
		return positiveCount;
	}
	public void setPositiveCount(int positiveCount) {
		this.positiveCount = positiveCount;
	}
	public int getNegativeCount() {
		return negativeCount;
	}
	public void setNegativeCount(int negativeCount) {
		this.negativeCount = negativeCount;
	}
	public int getNeautralCount() {
		return neautralCount;
	}
	public void setNeautralCount(int neautralCount) {
		this.neautralCount = neautralCount;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public String getKpiName() {
		return kpiName;
	}
	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}
	public String getKeywordName() {
		return keywordName;
	}
	public void setKeywordName(String keywordName) {
		this.keywordName = keywordName;
	}
	
}
