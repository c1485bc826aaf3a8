/*
 * Holds one organization's details as a serializable bean: ids for type, brand, area and industry,
 * contact and address text, coordinates, audit fields and two status flags. The int fields enabled
 * and emailTrigEnabled drive the derived booleans orgEnabled and emailEnabled, which are
 * recomputed whenever the int setters run. The methods that recompute the booleans take no
 * argument, so bean-style binding can fill the ints but never set the booleans directly. Every
 * other member is a plain get or set with no validation or conversion.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Organization implements Serializable {
	
	/**
	 * Java serialization finds this constant whatever its access, so package-private access still
	 * fixes the stream version at 1.
	 */
	static final long serialVersionUID = 1L;
	/**
	 * Fields without private, like this one, can be read and written by any class in the package
	 * without going through the accessors.
	 */
	int id;
	String organizationFullName;
	private String goLiveDate;
	private String reviewDataPeriod;
	private String reviewActivityStatus;
	/**
	 * Boxed Integer ids can stay null when unset, unlike the int fields, which default to 0.
	 */
	Integer organizationTypeId;
	private String telephone1;
	/**
	 * These values are kept as text; nothing here parses or checks them.
	 */
	private String noOfRooms;
	private String starRating;
	/**
	 * Only the value 1 counts as enabled; any other value, including the default 0, leaves
	 * orgEnabled false once setEnabled runs.
	 */
	private int enabled =0;
	/**
	 * Follows the same rule that only 1 means on, and feeds emailEnabled.
	 */
	private int emailTrigEnabled =0;
	/**
	 * Derived only from enabled. No setter takes a value for it, so it stays at its default of
	 * false until setEnabled is called.
	 */
	private boolean orgEnabled;
	private boolean emailEnabled;
	Integer organizationBrandId;
	Integer geoAreaId;
	Integer industryTypeId;
	String techPartenrName;
	int techPartnerId;
	List<GeoLocation> geoLocationIds;
	int occupancyVolume;
	/**
	 * The date getters return the stored Date objects themselves, so a caller who changes one
	 * changes this bean.
	 */
	private Date createdDate;
	private int createdUserId;
	private Date updatedDate;
	private int updatedUserId;
	private String organizationDisplayName;
	private String organizationType;
	private String industryType;
	private String architecturalStyle;
	/**
	 * Boxed, so null can stand for no value, unlike the int id.
	 */
	private Integer parentOrganizationId;
	private String selfRatingType;
	private String organizationLogo;
	private String organizationBanner;
	private String organizationAddress1;
	private String organizationAddress2;
	private String country;
	private String state;
	private String city;
	private String pincode;
	/**
	 * The coordinates default to 0.0 when never set, which cannot be told apart from a real zero.
	 */
	private double geoLatitude;
	private double geoLongitude;
	private String specificLocation;
	private String locationDistrict;
	private String areaLocation;
	private String primaryNumber;
	private String secondaryNumber;
	private String fax;

	/**
	 * Reflects enabled only as it was at the last setEnabled call.
	 */
	public boolean isOrgEnabled() {
		return orgEnabled;
	}

	/**
	 * Recomputes orgEnabled from enabled: an enabled value of 1 gives true, and 0 or 5 gives
	 * false. Because it has no parameter, bean tools do not treat it as a property setter.
	 */
	public void setOrgEnabled() {
		this.orgEnabled = this.enabled == 1? true : false;
	}
	
	public boolean isEmailEnabled() {
		return emailEnabled;
	}

	/**
	 * Derives emailEnabled from emailTrigEnabled the same way; for example 1 gives true and 0
	 * gives false.
	 */
	public void setEmailEnabled() {
		this.emailEnabled = this.emailTrigEnabled == 1? true : false;
	}
	
	public int getEnabled() {
		return enabled;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
		// Recomputing here keeps orgEnabled in step with enabled; without this call the boolean
		// would keep its earlier value.
		setOrgEnabled();
	}
	
	public int getEmailTrigEnabled() {
		return emailTrigEnabled;
	}

	public void setEmailTrigEnabled(int emailTrigEnabled) {
		this.emailTrigEnabled = emailTrigEnabled;
		// Keeps emailEnabled in step with emailTrigEnabled, as setEnabled does for orgEnabled.
		setEmailEnabled();
	}

	/**
	 * The property name follows the field spelling, so mapping by name expects techPartenrName.
	 */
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

	/**
	 * A static accessor for the serialization constant; it is not an instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<GeoLocation> getGeoLocationIds() {
		return geoLocationIds;
	}

	/**
	 * Stores the given list reference without copying it, so later changes to that list show up
	 * here.
	 */
	public void setGeoLocationIds(List<GeoLocation> geoLocationIds) {
		this.geoLocationIds = geoLocationIds;
	}

	/**
	 * goLiveDate is a String, unlike createdDate and updatedDate, so no date parsing or validation
	 * happens here.
	 */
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

	public String getOrganizationDisplayName() {
		return organizationDisplayName;
	}

	public void setOrganizationDisplayName(String organizationDisplayName) {
		this.organizationDisplayName = organizationDisplayName;
	}

	public String getOrganizationType() {
		return organizationType;
	}

	public void setOrganizationType(String organizationType) {
		this.organizationType = organizationType;
	}

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public String getArchitecturalStyle() {
		return architecturalStyle;
	}

	public void setArchitecturalStyle(String architecturalStyle) {
		this.architecturalStyle = architecturalStyle;
	}

	public Integer getParentOrganizationId() {
		return parentOrganizationId;
	}

	public void setParentOrganizationId(Integer parentOrganizationId) {
		this.parentOrganizationId = parentOrganizationId;
	}

	public String getSelfRatingType() {
		return selfRatingType;
	}

	public void setSelfRatingType(String selfRatingType) {
		this.selfRatingType = selfRatingType;
	}

	public String getOrganizationLogo() {
		return organizationLogo;
	}

	public void setOrganizationLogo(String organizationLogo) {
		this.organizationLogo = organizationLogo;
	}

	public String getOrganizationBanner() {
		return organizationBanner;
	}

	public void setOrganizationBanner(String organizationBanner) {
		this.organizationBanner = organizationBanner;
	}

	public String getOrganizationAddress1() {
		return organizationAddress1;
	}

	public void setOrganizationAddress1(String organizationAddress1) {
		this.organizationAddress1 = organizationAddress1;
	}

	public String getOrganizationAddress2() {
		return organizationAddress2;
	}

	public void setOrganizationAddress2(String organizationAddress2) {
		this.organizationAddress2 = organizationAddress2;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public double getGeoLatitude() {
		return geoLatitude;
	}

	/**
	 * There is no range check, so values outside latitude bounds are stored as given.
	 */
	public void setGeoLatitude(double geoLatitude) {
		this.geoLatitude = geoLatitude;
	}

	public double getGeoLongitude() {
		return geoLongitude;
	}

	public void setGeoLongitude(double geoLongitude) {
		this.geoLongitude = geoLongitude;
	}

	public String getSpecificLocation() {
		return specificLocation;
	}

	public void setSpecificLocation(String specificLocation) {
		this.specificLocation = specificLocation;
	}

	public String getLocationDistrict() {
		return locationDistrict;
	}

	public void setLocationDistrict(String locationDistrict) {
		this.locationDistrict = locationDistrict;
	}

	public String getAreaLocation() {
		return areaLocation;
	}

	public void setAreaLocation(String areaLocation) {
		this.areaLocation = areaLocation;
	}

	/**
	 * The phone and fax fields are plain strings with no format checking.
	 */
	public String getPrimaryNumber() {
		return primaryNumber;
	}

	public void setPrimaryNumber(String primaryNumber) {
		this.primaryNumber = primaryNumber;
	}

	public String getSecondaryNumber() {
		return secondaryNumber;
	}

	public void setSecondaryNumber(String secondaryNumber) {
		this.secondaryNumber = secondaryNumber;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}
}
