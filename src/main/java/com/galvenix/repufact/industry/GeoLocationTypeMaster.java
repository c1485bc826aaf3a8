package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

/**
 * Pairs a geographic type label with a description, plus an id and audit stamps, and does nothing
 * beyond storing what is set.
 */
public class GeoLocationTypeMaster implements Serializable {

	/**
	 * Fixed stream version; changing it breaks reading earlier serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Reads 0 until set, since a primitive int cannot be null.
	 */
	private int id;
	/**
	 * Free text, null until set; no set of allowed values is enforced here.
	 */
	private String geoType;
	private String geoTypeDescription;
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

	public String getGeoType() {
		return geoType;
	}

	public void setGeoType(String geoType) {
		this.geoType = geoType;
	}

	public String getGeoTypeDescription() {
		return geoTypeDescription;
	}

	public void setGeoTypeDescription(String geoTypeDescription) {
		this.geoTypeDescription = geoTypeDescription;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		// The Date reference is kept as passed, not copied.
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
