/*
 * Extends a GeoLocation with display data for one location: its type, area, city and country
 * names, and a list of type ids for linking it to several location types. Plain getters and
 * setters, with no checks.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.List;

public class GeoLocationUI extends GeoLocation implements Serializable {

	private static final long serialVersionUID = 1L;
	private String geoTypeName;
	/**
	 * Null until set; the getter returns the stored list itself, so changes made through it affect
	 * this object.
	 */
	private List<Integer> geoTypeIds;
	private String geoAreaName;
	private String geoCityName;
	private String geoCountryName;

	public String getGeoTypeName() {
		return geoTypeName;
	}

	public void setGeoTypeName(String geoTypeName) {
		this.geoTypeName = geoTypeName;
	}

	public List<Integer> getGeoTypeIds() {
		return geoTypeIds;
	}

	public void setGeoTypeIds(List<Integer> geoTypeIds) {
		this.geoTypeIds = geoTypeIds;
	}

	public String getGeoAreaName() {
		return geoAreaName;
	}

	public void setGeoAreaName(String geoAreaName) {
		this.geoAreaName = geoAreaName;
	}

	public String getGeoCityName() {
		return geoCityName;
	}

	public void setGeoCityName(String geoCityName) {
		this.geoCityName = geoCityName;
	}

	public String getGeoCountryName() {
		return geoCountryName;
	}

	public void setGeoCountryName(String geoCountryName) {
		this.geoCountryName = geoCountryName;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
