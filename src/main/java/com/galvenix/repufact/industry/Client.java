/*
 * Ties a client entry to an organization and a competitor organization by id, with an int enabled
 * flag and creation and update audit stamps; the setters store values as given with no checks.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class Client implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int organizationId;
	/**
	 * Any int is accepted; nothing here limits it to 0 or 1.
	 */
	private int enabled;
	/**
	 * Reads 0 when unset, because the field is a primitive int and cannot be null.
	 */
	private int competitorOrganizationId;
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

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public int getEnabled() {
		return enabled;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}

	public int getCompetitorOrganizationId() {
		return competitorOrganizationId;
	}

	public void setCompetitorOrganizationId(int competitorOrganizationId) {
		this.competitorOrganizationId = competitorOrganizationId;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		// The Date reference itself is kept, so changing that Date object later also changes this
		// record's value.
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
