package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

/**
 * Names a geographic area and links it to a city and a country by id, with the country code copied
 * alongside and audit stamps; the setters store values as given.
 */
public class GeoAreaMaster implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String geoAreaName;
	/**
	 * City and country ids are set independently; nothing here checks that the city lies in that
	 * country.
	 */
	private int geoCityId;
	private int geoCountryId;
	/**
	 * Kept separately from geoCountryId, so the code and the id can disagree if only one is
	 * changed.
	 */
	private String geoCountryCode;
	private Date createdDate;
	private int createdUserId;
	private Date updatedDate;
	private int updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGeoAreaName() {
		return geoAreaName;
	}

	public void setGeoAreaName(String geoAreaName) {
		this.geoAreaName = geoAreaName;
	}

	public int getGeoCityId() {
		return geoCityId;
	}

	public void setGeoCityId(int geoCityId) {
		this.geoCityId = geoCityId;
	}

	public int getGeoCountryId() {
		return geoCountryId;
	}

	public void setGeoCountryId(int geoCountryId) {
		this.geoCountryId = geoCountryId;
	}

	public String getGeoCountryCode() {
		return geoCountryCode;
	}

	public void setGeoCountryCode(String geoCountryCode) {
		this.geoCountryCode = geoCountryCode;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		// Keeps the Date object passed in rather than a copy.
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

}
