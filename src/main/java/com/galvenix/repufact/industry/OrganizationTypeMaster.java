/*
 * Names an organization type with a description, an organization type id and a segment type id,
 * plus created and updated dates and user ids, as a serializable bean.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class OrganizationTypeMaster implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String organizationType;
	private String organizationTypeDescription;
	/**
	 * The row's own id and organizationTypeId are separate fields with separate setters, so
	 * setting id leaves organizationTypeId at its previous value, which is 0 on a new instance.
	 */
	private int organizationTypeId;
	/**
	 * segmentTypeId reads as 0 until set, as every int field here does.
	 */
	private int segmentTypeId;
	/**
	 * The getters return the stored Date itself, so changing that Date changes this bean.
	 */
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

	public String getOrganizationType() {
		return organizationType;
	}

	public void setOrganizationType(String organizationType) {
		this.organizationType = organizationType;
	}

	public String getOrganizationTypeDescription() {
		return organizationTypeDescription;
	}

	public void setOrganizationTypeDescription(String organizationTypeDescription) {
		this.organizationTypeDescription = organizationTypeDescription;
	}

	public int getOrganizationTypeId() {
		return organizationTypeId;
	}

	public void setOrganizationTypeId(int organizationTypeId) {
		this.organizationTypeId = organizationTypeId;
	}

	public int getSegmentTypeId() {
		return segmentTypeId;
	}

	public void setSegmentTypeId(int segmentTypeId) {
		this.segmentTypeId = segmentTypeId;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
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
