package com.galvenix.repufact.common;

import java.io.Serializable;

/** An organization as listed in selections: its id and full name. */
public class OrganizationResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String organizationFullName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrganizationFullName() {
		return organizationFullName;
	}

	public void setOrganizationFullName(String organizationFullName) {
		this.organizationFullName = organizationFullName;
	}
}
