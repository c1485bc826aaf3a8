/*
 * Extends the geo area entity with the country and city names for display, so one object can carry
 * an area row together with its location names.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;

public class GeoAreaMasterUI extends GeoAreaMaster implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String geoCountryName;
	private String geoCityName;

	public String getGeoCountryName() {
		return geoCountryName;
	}

	public void setGeoCountryName(String geoCountryName) {
		this.geoCountryName = geoCountryName;
	}

	public String getGeoCityName() {
		return geoCityName;
	}

	public void setGeoCityName(String geoCityName) {
		this.geoCityName = geoCityName;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
