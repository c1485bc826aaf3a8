/*
 * Holds an organization plus the extra data a form or page works with: display names, geographic
 * and department details, attribute, KPI and geo-location mapping lists, and uploaded files. It
 * extends Organization, and each added field has a plain getter and setter that return or store
 * the reference as given, with no checks or copies. toString reads several inherited fields (id,
 * organizationFullName, industryTypeId, geoLocationIds and others) along with this class's own, so
 * those parent fields must stay visible here for the class to compile. The int fields start at 0,
 * and the Integer, String and List fields start at null until a setter is called.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public class OrganizationUI extends Organization implements Serializable { 
	/**
	 * Serialization version for this class; if it changes, instances serialized under the old
	 * value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	
	private String organizationGroupName;
	private String segmentTypeId;
	private String organizationType;
	/**
	 * Country and city names and ids are all Strings here, while organizationGroupId and
	 * organizationId are Integer, so callers holding numeric ids must convert them before calling
	 * these setters.
	 */
	private String geoCounrtyName;
	private String geoCounrtyId;
	private String geoCityId;
	private String geoCityName;
	private String geoAreaName;
	private String geoLocationName;
	private String address;
	private String organizationBrandName;
	private String departmentName;
	private String header;
	private String footer;
	
	private String clientId;
	/**
	 * departmentIds, departmentId and departmentID are three separate fields: a list of Integer
	 * ids, a list of Department objects and a single Integer. Setting one never updates the
	 * others.
	 */
	private List<Integer> departmentIds;
	/**
	 * Holds OrganizationAttributeUI items. It is separate from organizationAttributes further
	 * down, which holds OrganizationAttributeMapping items, and the two lists are not kept in
	 * step.
	 */
	private List<OrganizationAttributeUI> organizationAttributeList;
	private Integer organizationGroupId;
	private String departmentType;
	private List<Department> departmentId;
	private List<DepartmentUI> departments;
	private String segmentCategory;
	private Integer organizationId;
	private Integer departmentID;
	private String organizationDisplayName;
	private String industryType;
	/**
	 * Primitive ints, so a value that was never set reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private int departmentTypeId;
	private int clientChecked;
	
	@Override
	public String toString() {
		// Builds the text by plain concatenation, so null fields print as "null" and list fields
		// print through their elements' own toString. emailChecked and organizationChecked are not
		// included in the output.
		return "OrganizationUI [organizationGroupName=" + organizationGroupName + ", segmentTypeId=" + segmentTypeId
				+ ", organizationType=" + organizationType + ", geoCounrtyName=" + geoCounrtyName + ", geoCounrtyId="
				+ geoCounrtyId + ", geoCityId=" + geoCityId + ", geoCityName=" + geoCityName + ", geoAreaName="
				+ geoAreaName + ", geoLocationName=" + geoLocationName + ", address=" + address
				+ ", organizationBrandName=" + organizationBrandName + ", departmentName=" + departmentName
				+ ", header=" + header + ", footer=" + footer + ", clientId=" + clientId + ", departmentIds="
				+ departmentIds + ", organizationAttributeList=" + organizationAttributeList + ", organizationGroupId="
				+ organizationGroupId + ", departmentType=" + departmentType + ", departmentId=" + departmentId
				+ ", departments=" + departments + ", segmentCategory=" + segmentCategory + ", organizationId="
				+ organizationId + ", departmentID=" + departmentID + ", organizationDisplayName="
				+ organizationDisplayName + ", industryType=" + industryType + ", departmentTypeId=" + departmentTypeId
				+ ", clientChecked=" + clientChecked + ", organizationAttributes=" + organizationAttributes
				+ ", organizationKPIs=" + organizationKPIs + ", geoLocations=" + geoLocations + ", files=" + files
				+ ", id=" + id + ", organizationFullName=" + organizationFullName + ", organizationTypeId="
				+ organizationTypeId + ", organizationBrandId=" + organizationBrandId + ", geoAreaId=" + geoAreaId
				+ ", industryTypeId=" + industryTypeId + ", geoLocationIds=" + geoLocationIds + ", occupancyVolume="
				+ occupancyVolume + "]";
	}
	/**
	 * Returns the stored list itself rather than a copy, so changes a caller makes to it show in
	 * this object.
	 */
	public List<OrganizationAttributeUI> getOrganizationAttributeList() {
		return organizationAttributeList;
	}
	public void setOrganizationAttributeList(List<OrganizationAttributeUI> organizationAttributeList) {
		this.organizationAttributeList = organizationAttributeList;
	}
	
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getFooter() {
		return footer;
	}
	public void setFooter(String footer) {
		this.footer = footer;
	}
	public List<Integer> getDepartmentIds() {
		return departmentIds;
	}
	public void setDepartmentIds(List<Integer> departmentIds) {
		this.departmentIds = departmentIds;
	}
	
	public List<DepartmentUI> getDepartments() {
		return departments;
	}
	public void setDepartments(List<DepartmentUI> departments) {
		this.departments = departments;
	}
	public Integer getDepartmentID() {
		return departmentID;
	}
	public void setDepartmentID(Integer departmentID) {
		this.departmentID = departmentID;
	}
	/**
	 * Both flags start at 0 and stay 0 until their setters are called. Like clientChecked, they
	 * are plain ints with no range check.
	 */
	private int emailChecked = 0;
	private int organizationChecked = 0;
	/**
	 * These four lists are declared after the methods that use them, which Java allows for fields.
	 * toString prints them next to the inherited fields.
	 */
	private List<OrganizationAttributeMapping> organizationAttributes;
	private List<KPIOrganizationMapping> organizationKPIs;
	private List<OrganizationGeoDataMapping> geoLocations;
	/**
	 * Uploaded files as Spring MultipartFile objects. The list is stored as passed in and stays
	 * null until setFiles is called.
	 */
	private List<MultipartFile> files;
	
	
	public int getOrganizationChecked() {
		return organizationChecked;
	}
	public void setOrganizationChecked(int organizationChecked) {
		this.organizationChecked = organizationChecked;
	}
	public int getEmailChecked() {
		return emailChecked;
	}
	public void setEmailChecked(int emailChecked) {
		this.emailChecked = emailChecked;
	}
	public List<OrganizationAttributeMapping> getOrganizationAttributes() {
		return organizationAttributes;
	}
	
	/**
	 * Static accessor that returns the serialization constant declared at the top of the class, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public List<OrganizationGeoDataMapping> getGeoLocations() {
		return geoLocations;
	}
	public void setGeoLocations(List<OrganizationGeoDataMapping> geoLocations) {
		this.geoLocations = geoLocations;
	}
	public void setOrganizationAttributes(List<OrganizationAttributeMapping> organizationAttributes) {
		this.organizationAttributes = organizationAttributes;
	}
	public List<KPIOrganizationMapping> getOrganizationKPIs() {
		return organizationKPIs;
	}
	public void setOrganizationKPIs(List<KPIOrganizationMapping> organizationKPIs) {
		this.organizationKPIs = organizationKPIs;
	}
	
	public String getOrganizationGroupName() {
		return organizationGroupName;
	}
	public void setOrganizationGroupName(String organizationGroupName) {
		this.organizationGroupName = organizationGroupName;
	}
	public String getOrganizationBrandName() {
		return organizationBrandName;
	}
	public void setOrganizationBrandName(String organizationBrandName) {
		this.organizationBrandName = organizationBrandName;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public String getDepartmentType() {
		return departmentType;
	}
	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
	}
	/**
	 * Returns the Department-object list, not the Integer list from getDepartmentIds or the single
	 * id from getDepartmentID.
	 */
	public List<Department> getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(List<Department> departmentId) {
		this.departmentId = departmentId;
	}
	public Integer getOrganizationId() {
		return organizationId;
	}
	public void setOrganizationId(Integer organizationId) {
		this.organizationId = organizationId;
	}
	public String getOrganizationDisplayName() {
		return organizationDisplayName;
	}
	public void setOrganizationDisplayName(String organizationDisplayName) {
		this.organizationDisplayName = organizationDisplayName;
	}
	public String getIndustryType() {
		return industryType;
	}
	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}
	
	public int getDepartmentTypeId() {
		return departmentTypeId;
	}
	public void setDepartmentTypeId(int departmentTypeId) {
		this.departmentTypeId = departmentTypeId;
	}
	public Integer getOrganizationGroupId() {
		return organizationGroupId;
	}
	public void setOrganizationGroupId(Integer organizationGroupId) {
		this.organizationGroupId = organizationGroupId;
	}
	public int getClientChecked() {
		return clientChecked;
	}
	public void setClientChecked(int clientChecked) {
		this.clientChecked = clientChecked;
	}

	public List<MultipartFile> getFiles() {
		return files;
	}
	public void setFiles(List<MultipartFile> files) {
		this.files = files;
	}
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getSegmentCategory() {
		return segmentCategory;
	}
	public void setSegmentCategory(String segmentCategory) {
		this.segmentCategory = segmentCategory;
	}
	public String getOrganizationType() {
		return organizationType;
	}
	public void setOrganizationType(String organizationType) {
		this.organizationType = organizationType;
	}
	
	public String getGeoCounrtyName() {
		return geoCounrtyName;
	}
	public void setGeoCounrtyName(String geoCounrtyName) {
		this.geoCounrtyName = geoCounrtyName;
	}
	
	public String getGeoCityName() {
		return geoCityName;
	}
	public void setGeoCityName(String geoCityName) {
		this.geoCityName = geoCityName;
	}
	public String getGeoAreaName() {
		return geoAreaName;
	}
	public void setGeoAreaName(String geoAreaName) {
		this.geoAreaName = geoAreaName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getGeoLocationName() {
		return geoLocationName;
	}
	public void setGeoLocationName(String geoLocationName) {
		this.geoLocationName = geoLocationName;
	}
	/**
	 * Returns segmentTypeId as a String, unlike the int segmentTypeId kept by
	 * ReferenceKpiMappingUI.
	 */
	public String getSegmentTypeId() {
		return segmentTypeId;
	}
	public void setSegmentTypeId(String segmentTypeId) {
		this.segmentTypeId = segmentTypeId;
	}
	public String getGeoCounrtyId() {
		return geoCounrtyId;
	}
	public void setGeoCounrtyId(String geoCounrtyId) {
		this.geoCounrtyId = geoCounrtyId;
	}
	public String getGeoCityId() {
		return geoCityId;
	}
	public void setGeoCityId(String geoCityId) {
		this.geoCityId = geoCityId;
	}
	
}
