package com.galvenix.repufact.industry;

import java.io.Serializable;

/**
 * Carries int filter selections for departments, from organization group, brand and name down to
 * area, city, country and client; it has no logic of its own.
 */
public class DepartmentFilterDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each field is a primitive int, so an unselected filter reads 0 and cannot be told apart from
	 * a selection of id 0 by this object alone.
	 */
	private int orgGroup;
	private int orgBrand;
	/**
	 * An int like every other field here, not text.
	 */
	private int orgName;
	private int orgid;
	private int area;
	private int city;
	private int country;
	private int client;

	public int getOrgGroup() {
		return orgGroup;
	}

	public void setOrgGroup(int orgGroup) {
		this.orgGroup = orgGroup;
	}

	public int getOrgBrand() {
		return orgBrand;
	}

	public void setOrgBrand(int orgBrand) {
		this.orgBrand = orgBrand;
	}

	public int getOrgName() {
		return orgName;
	}

	public void setOrgName(int orgName) {
		this.orgName = orgName;
	}

	public int getOrgid() {
		return orgid;
	}

	public void setOrgid(int orgid) {
		this.orgid = orgid;
	}

	public int getArea() {
		return area;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public int getCountry() {
		return country;
	}

	public void setCountry(int country) {
		this.country = country;
	}

	public int getClient() {
		return client;
	}

	public void setClient(int client) {
		this.client = client;
	}

}
