/*
 * Data holder extending Department with an applicability flag, a factor, an organization object,
 * lists of KPI mappings, attribute mappings and KPI records, and a map of polarity counts. It has
 * no behaviour beyond getters and setters. Every list and the map stay null until a caller sets
 * them, and the setters keep the given reference as is, so later changes to that collection show
 * through the getter.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DepartmentsUI extends Department implements Serializable {

	private Boolean applicablity;
	/**
	 * Primitive, so it reads 0.0 when never set, unlike the nullable Float factor in DepartmentUI.
	 */
	private float departmentFactor; 
	private Organization organizationFullName;
	private List<KpiDepartmentMappingUI> departmentKPIs;
	private List<DepartmentAttributeMapping> attributeMappings;
	private List<KpiIndustryMasterUi> kpiList;
	/**
	 * Values are typed Object, so readers must cast each entry to whatever type the producer
	 * stored.
	 */
	private Map<String, Object> polarityCount;


	public List<KpiIndustryMasterUi> getKpiList() {
		return kpiList;
	}
	public void setKpiList(List<KpiIndustryMasterUi> kpiList) {
		this.kpiList = kpiList;
	}
	public Organization getOrganizationFullName() {
		return organizationFullName;
	}
	public void setOrganizationFullName(Organization organizationFullName) {
		this.organizationFullName = organizationFullName;
	}
	private static final long serialVersionUID = 1L;
	
	public List<KpiDepartmentMappingUI> getDepartmentKPIs() {
		return departmentKPIs;
	}
	public void setDepartmentKPIs(List<KpiDepartmentMappingUI> departmentKPIs) {
		this.departmentKPIs = departmentKPIs;
	}
	public List<DepartmentAttributeMapping> getAttributeMappings() {
		return attributeMappings;
	}
	public void setAttributeMappings(List<DepartmentAttributeMapping> attributeMappings) {
		this.attributeMappings = attributeMappings;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * @return the departmentFactor
	 */
	public float getDepartmentFactor() {
		return departmentFactor;
	}
	/**
	 * @param departmentFactor the departmentFactor to set
	 */
	public void setDepartmentFactor(float departmentFactor) {
		this.departmentFactor = departmentFactor;
	}
	public Map<String, Object> getPolarityCount() {
		return polarityCount;
	}
	public void setPolarityCount(Map<String, Object> polarityCount) {
		this.polarityCount = polarityCount;
	}
	public Boolean getApplicablity() {
		return applicablity;
	}
	public void setApplicablity(Boolean applicablity) {
		this.applicablity = applicablity;
	}
		
}
