/*
 * Stores a country's name, code and audit fields; unlike the area and city classes it holds no
 * created date, only the creating user's id.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class GeoCountryMaster implements Serializable {

	/**
	 * Fixed stream version for serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String geoCountryName;
	/**
	 * Stored as given; nothing checks its length or format.
	 */
	private String geoCountryCode;
	/**
	 * Reads 0 until set.
	 */
	private int createdUserId;
	private Date updatedDate;
	private int updatedUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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
		// Keeps the caller's Date object, so mutating it later changes this value too.
		this.updatedDate = updatedDate;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

}
