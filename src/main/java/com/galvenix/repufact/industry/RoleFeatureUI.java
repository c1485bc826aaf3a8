/*
 * Extends RoleFeature with a feature name, held as a String beside the inherited feature id.
 */
package com.galvenix.repufact.industry;

public class RoleFeatureUI extends RoleFeature {

	private static final long serialVersionUID = 1L;

	private String feature;

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

}
