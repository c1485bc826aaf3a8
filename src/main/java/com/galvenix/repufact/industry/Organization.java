package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Organization implements Serializable {
	
	static final long serialVersionUID = 1L;
	int id;
	String organizationFullName;
	private String goLiveDate;
	private String reviewDataPeriod;
	private String reviewActivityStatus;
	Integer organizationTypeId;
	private String telephone1;
	private String noOfRooms;
	private String starRating;
	private int enabled =0;
	private int emailTrigEnabled =0;
	private boolean orgEnabled;
	private boolean emailEnabled;
	Integer organizationBrandId;
	Integer geoAreaId;
	Integer industryTypeId;
	String techPartenrName;
	int techPartnerId;
	List<GeoLocation> geoLocationIds;
	int occupancyVolume;
	private Date createdDate;
	private int createdUserId;
	private Date updatedDate;
	private int updatedUserId;

	public boolean isOrgEnabled() {
		return orgEnabled;
	}

	public void setOrgEnabled() {
		this.orgEnabled = this.enabled == 1? true : false;
	}
	
	public boolean isEmailEnabled() {
		return emailEnabled;
	}

	public void setEmailEnabled() {
		this.emailEnabled = this.emailTrigEnabled == 1? true : false;
	}
	
	public int getEnabled() {
		return enabled;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
		setOrgEnabled();
	}
	
	public int getEmailTrigEnabled() {
		return emailTrigEnabled;
	}

	public void setEmailTrigEnabled(int emailTrigEnabled) {
		this.emailTrigEnabled = emailTrigEnabled;
		setEmailEnabled();
	}

	public String getTechPartenrName() {
		return techPartenrName;
	}

	public void setTechPartenrName(String techPartenrName) {
		this.techPartenrName = techPartenrName;
	}

	public int getTechPartnerId() {
		return techPartnerId;
	}

	public void setTechPartnerId(int techPartnerId) {
		this.techPartnerId = techPartnerId;
	}

	public int getOccupancyVolume() {
		return occupancyVolume;
	}

	public void setOccupancyVolume(int occupancyVolume) {
		this.occupancyVolume = occupancyVolume;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrganizationFullName() {
		return organizationFullName;
	}

	public void setOrganizationFullName(String organizationFullName) {
		this.organizationFullName = organizationFullName;
	}

	

	public Integer getOrganizationTypeId() {
		return organizationTypeId;
	}

	public void setOrganizationTypeId(Integer organizationTypeId) {
		this.organizationTypeId = organizationTypeId;
	}

	public Integer getOrganizationBrandId() {
		return organizationBrandId;
	}

	public void setOrganizationBrandId(Integer organizationBrandId) {
		this.organizationBrandId = organizationBrandId;
	}

	public Integer getGeoAreaId() {
		return geoAreaId;
	}

	public void setGeoAreaId(Integer geoAreaId) {
		this.geoAreaId = geoAreaId;
	}

	public Integer getIndustryTypeId() {
		return industryTypeId;
	}

	public void setIndustryTypeId(Integer industryTypeId) {
		this.industryTypeId = industryTypeId;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public int getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<GeoLocation> getGeoLocationIds() {
		return geoLocationIds;
	}

	public void setGeoLocationIds(List<GeoLocation> geoLocationIds) {
		this.geoLocationIds = geoLocationIds;
	}

	public String getGoLiveDate() {
		return goLiveDate;
	}

	public void setGoLiveDate(String goLiveDate) {
		this.goLiveDate = goLiveDate;
	}

	public String getReviewDataPeriod() {
		return reviewDataPeriod;
	}

	public void setReviewDataPeriod(String reviewDataPeriod) {
		this.reviewDataPeriod = reviewDataPeriod;
	}

	public String getReviewActivityStatus() {
		return reviewActivityStatus;
	}

	public void setReviewActivityStatus(String reviewActivityStatus) {
		this.reviewActivityStatus = reviewActivityStatus;
	}

	public String getStarRating() {
		return starRating;
	}

	public void setStarRating(String starRating) {
		this.starRating = starRating;
	}

	public String getNoOfRooms() {
		return noOfRooms;
	}

	public void setNoOfRooms(String noOfRooms) {
		this.noOfRooms = noOfRooms;
	}

	public String getTelephone1() {
		return telephone1;
	}

	public void setTelephone1(String telephone1) {
		this.telephone1 = telephone1;
	}
}
