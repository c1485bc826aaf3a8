/*
 * Extends the city entity with the country's name so that city lists can carry it; the serial
 * version id is fixed at 1.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;

public class GeoCityMasterUI extends GeoCityMaster implements Serializable {

	private static final long serialVersionUID = 1L;

	private String geoCountryName;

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
