/*
 * Carries a Milestone together with extra display values: department, organization, KPI, source
 * and factor names, a search text, four Float scores and a from/to date pair. Each field is set
 * and read through a plain setter and getter, with no checks, defaults or links between fields, so
 * any field left unset reads back as null. The class is Serializable, so all of these fields
 * travel with the object when it is serialized.
 */
package com.galvenix.repufact.client;

import java.io.Serializable;
import java.util.Date;

public class MilestoneUI extends Milestone implements Serializable {

/**
 * Fixed version id for serialization; changing it makes objects serialized under the old value
 * fail to deserialize.
 */
private static final long serialVersionUID = 1L;

private String departmentName;
private String organizationFullName;
private String kpiName;
private String sourceName;
private String factorName;
private String searchText;

/**
 * Boxed Float rather than float, so a score can be null (never set), which is distinct from a
 * score of 0.
 */
private Float repufactor;
private Float departmentRepufact;
private Float sourceRepufact;
private Float kpiRepufact;
/**
 * java.util.Date is mutable and the getters return this same reference, so a caller that changes
 * the returned Date also changes the value held here.
 */
private Date dropdownFromDate;
private Date dropdownToDate;


public Date getDropdownFromDate() {
	return dropdownFromDate;
}

public void setDropdownFromDate(Date dropdownFromDate) {
	this.dropdownFromDate = dropdownFromDate;
}

public Date getDropdownToDate() {
	return dropdownToDate;
}

public void setDropdownToDate(Date dropdownToDate) {
	this.dropdownToDate = dropdownToDate;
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

public String getSourceName() {
	return sourceName;
}

public void setSourceName(String sourceName) {
	this.sourceName = sourceName;
}

/**
 * Static, so it returns the class-wide constant rather than anything stored on the instance.
 */
public static long getSerialversionuid() {
	return serialVersionUID;
}

public String getFactorName() {
	return factorName;
}

public void setFactorName(String factorName) {
	this.factorName = factorName;
}

public String getOrganizationFullName() {
	return organizationFullName;
}

public void setOrganizationFullName(String organizationFullName) {
	this.organizationFullName = organizationFullName;
}

public String getSearchText() {
	return searchText;
}

public void setSearchText(String searchText) {
	this.searchText = searchText;
}

public Float getDepartmentRepufact() {
	return departmentRepufact;
}

public void setDepartmentRepufact(Float departmentRepufact) {
	this.departmentRepufact = departmentRepufact;
}

public Float getSourceRepufact() {
	return sourceRepufact;
}

public void setSourceRepufact(Float sourceRepufact) {
	this.sourceRepufact = sourceRepufact;
}

public Float getKpiRepufact() {
	return kpiRepufact;
}

public void setKpiRepufact(Float kpiRepufact) {
	this.kpiRepufact = kpiRepufact;
}

public Float getRepufactor() {
	return repufactor;
}

public void setRepufactor(Float repufactor) {
	this.repufactor = repufactor;
}

}
