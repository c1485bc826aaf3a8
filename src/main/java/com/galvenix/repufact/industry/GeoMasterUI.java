/*
 * Serializable carrier of one organization's geographic details, as returned by
 * GeoMasterService.getByOrg. It holds country, city, area and location names and ids together with
 * coordinates. It has only private fields with plain getters and setters, plus a toString that
 * prints every field. No field is validated or derived from another, so callers fill and read each
 * one independently.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;

public class GeoMasterUI implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across recompilations, so it
	 * should change if the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String geoCountryName;
	private String geoCountryCode;
	private String geoName;
	/**
	 * The area, city, country, organization and name ids are held as String. Comparing them with
	 * the int ids that GeoMasterService lookups return therefore needs an explicit conversion.
	 */
	private String geoAreaId;
	private String geoAddress;
	private String geoDescription;
	private String geoAreaName;
	private String geoCityId;
	private String geoCityName;
	private String geoCountryId;
	/**
	 * Latitude and longitude are primitive float. They default to 0.0 when never set, so an unset
	 * coordinate looks the same as a real zero, and they keep only about seven significant digits.
	 */
	private float geoLatitude;
	private float geoLongitude;
	private String organizationId;
	private String geoNameId;

	public String getGeoCountryName() {
		return geoCountryName;
	}

	public void setGeoCountryName(String geoCountryName) {
		this.geoCountryName = geoCountryName;
	}

	public String getGeoCountryCode() {
		return geoCountryCode;
	}

	public void setGeoCountryCode(String geoCountryCode) {
		this.geoCountryCode = geoCountryCode;
	}

	public String getGeoName() {
		return geoName;
	}

	public void setGeoName(String geoName) {
		this.geoName = geoName;
	}

	public String getGeoAreaId() {
		return geoAreaId;
	}

	public void setGeoAreaId(String geoAreaId) {
		this.geoAreaId = geoAreaId;
	}

	public String getGeoAddress() {
		return geoAddress;
	}

	public void setGeoAddress(String geoAddress) {
		this.geoAddress = geoAddress;
	}

	public String getGeoDescription() {
		return geoDescription;
	}

	public void setGeoDescription(String geoDescription) {
		this.geoDescription = geoDescription;
	}

	public String getGeoAreaName() {
		return geoAreaName;
	}

	public void setGeoAreaName(String geoAreaName) {
		this.geoAreaName = geoAreaName;
	}

	public String getGeoCityId() {
		return geoCityId;
	}

	public void setGeoCityId(String geoCityId) {
		this.geoCityId = geoCityId;
	}

	public String getGeoCityName() {
		return geoCityName;
	}

	public void setGeoCityName(String geoCityName) {
		this.geoCityName = geoCityName;
	}

	public String getGeoCountryId() {
		return geoCountryId;
	}

	public void setGeoCountryId(String geoCountryId) {
		this.geoCountryId = geoCountryId;
	}

	public float getGeoLatitude() {
		return geoLatitude;
	}

	public void setGeoLatitude(float geoLatitude) {
		this.geoLatitude = geoLatitude;
	}

	public float getGeoLongitude() {
		return geoLongitude;
	}

	public void setGeoLongitude(float geoLongitude) {
		this.geoLongitude = geoLongitude;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getGeoNameId() {
		return geoNameId;
	}

	public void setGeoNameId(String geoNameId) {
		this.geoNameId = geoNameId;
	}


	@Override
	public String toString() {
		// String concatenation prints null for unset text fields and 0.0 for unset coordinates.
		return "GeoMasterUI [geoCountryName=" + geoCountryName + ", geoCountryCode=" + geoCountryCode + ", geoName="
				+ geoName + ", geoAreaId=" + geoAreaId + ", geoAddress=" + geoAddress + ", geoDescription="
				+ geoDescription + ", geoAreaName=" + geoAreaName + ", geoCityId=" + geoCityId + ", geoCityName="
				+ geoCityName + ", geoCountryId=" + geoCountryId + ", geoLatitude=" + geoLatitude + ", geoLongitude="
				+ geoLongitude + ", organizationId=" + organizationId + ", geoNameId=" + geoNameId + "]";
	}
}
