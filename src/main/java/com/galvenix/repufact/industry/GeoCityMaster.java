package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

/**
 * Links a city name to its country by id and by country name, with audit stamps; values are stored
 * exactly as set.
 */
public class GeoCityMaster implements Serializable {

	/**
	 * Fixed stream version; changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String geoCityName;
	/**
	 * Primitive int, so it reads 0 before being set.
	 */
	private int geoCountryId;
	/**
	 * Set independently of geoCountryId; the two are not kept in step.
	 */
	private String geoCountryName;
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

	public String getGeoCityName() {
		return geoCityName;
	}

	public void setGeoCityName(String geoCityName) {
		this.geoCityName = geoCityName;
	}

	public int getGeoCountryId() {
		return geoCountryId;
	}

	public void setGeoCountryId(int geoCountryId) {
		this.geoCountryId = geoCountryId;
	}

	public String getGeoCountryName() {
		return geoCountryName;
	}

	public void setGeoCountryName(String geoCountryName) {
		this.geoCountryName = geoCountryName;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		// The Date reference is stored as is, so later changes to that object are seen here.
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
