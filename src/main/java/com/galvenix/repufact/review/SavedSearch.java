/*
 * Bean for a titled, stored search of an organization, with audit fields; it matches SavedFilters
 * field for field except that it holds a title and a search text instead of a name and a filter
 * string.
 */
package com.galvenix.repufact.review;

import java.util.Date;

/**
 * A saved review search of an organization (GHN_SAVED_SEARCH).
 */
public class SavedSearch {

	private int id;
	private String searchTitle;
	/**
	 * searchText is stored verbatim with no trimming or escaping, so any handling it needs for a
	 * query happens where it is used.
	 */
	private String searchText;
	private int orgId;
	private int createdUserId;
	private int updatedUserId;
	private Date createdDate;
	/**
	 * Dates are held by reference; a caller changing a Date after setting it changes this object's
	 * value.
	 */
	private Date updatedDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSearchTitle() {
		return searchTitle;
	}

	public void setSearchTitle(String searchTitle) {
		this.searchTitle = searchTitle;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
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
