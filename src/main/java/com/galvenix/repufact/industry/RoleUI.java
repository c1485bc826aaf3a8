/*
 * Extends Role with the parent role's name and a list of feature names for display.
 */
package com.galvenix.repufact.industry;

import java.util.List;

public class RoleUI extends Role {

	private static final long serialVersionUID = 1L;

	private String parentRoleName;
	/**
	 * The setter keeps the caller's list, so later changes to that list show through the getter.
	 */
	private List<String> featureMasters;

	public String getParentRoleName() {
		return parentRoleName;
	}

	public void setParentRoleName(String parentRoleName) {
		this.parentRoleName = parentRoleName;
	}

	public List<String> getFeatureMasters() {
		return featureMasters;
	}

	public void setFeatureMasters(List<String> featureMasters) {
		this.featureMasters = featureMasters;
	}

}
