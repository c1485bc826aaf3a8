/*
 * Bean for a named, stored filter of an organization, with the whole filter content as one string
 * plus audit fields.
 */
package com.galvenix.repufact.review;

import java.util.Date;

/**
 * A saved review filter of an organization (GHN_SAVED_FILTERS).
 */
public class SavedFilters {

	private int id;
	private String filterName;
	/**
	 * filters is a single String holding whatever text the caller sets; this class neither parses
	 * nor checks it, so its format is fixed only by the code that writes and reads it.
	 */
	private String filters;
	/**
	 * orgId is an int and reads as 0 until set.
	 */
	private int orgId;
	private int createdUserId;
	private int updatedUserId;
	private Date createdDate;
	private Date updatedDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public String getFilters() {
		return filters;
	}

	public void setFilters(String filters) {
		this.filters = filters;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public int getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(int createdUserId) {
		this.createdUserId = createdUserId;
	}

	public int getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(int updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

}
