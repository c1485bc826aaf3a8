/*
 * Serializable bean for one client-to-competitor mapping row, holding the client and competitor
 * ids, the competitor's type and intensity, audit user ids and dates, and a competitor name for
 * display.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class ClientCompetitorMapping implements Serializable {
	/**
	 * Fixed at 1 so the serialized form stays readable across builds while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int clientId;
	/**
	 * Holds the competitor as an int id; the readable name is kept separately in competitorName.
	 */
	private int competitor;
	private String competitorType;
	private String competitorIntensity;
	private int createdUserId;
	private int updatedUserId;
	/**
	 * The setters store the given Date objects by reference, so later changes to a caller's Date
	 * show up here.
	 */
	private Date createdDate;
	private Date updatedDate;
	private String competitorName;

	@Override
	public String toString() {
		// Prints every field in declaration order except competitorName, which comes last, and the
		// dates use Date.toString.
		return "ClientCompetitorMapping [id=" + id + ", clientId=" + clientId + ", competitor=" + competitor
				+ ", competitorType=" + competitorType + ", competitorIntensity=" + competitorIntensity
				+ ", createdUserId=" + createdUserId + ", updatedUserId=" + updatedUserId + ", createdDate="
				+ createdDate + ", updatedDate=" + updatedDate + ", competitorName=" + competitorName + "]";
	}

	public String getCompetitorName() {
		return competitorName;
	}

	public void setCompetitorName(String competitorName) {
		this.competitorName = competitorName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCompetitor() {
		return competitor;
	}

	public void setCompetitor(int competitor) {
		this.competitor = competitor;
	}

	public String getCompetitorType() {
		return competitorType;
	}

	public void setCompetitorType(String competitorType) {
		this.competitorType = competitorType;
	}

	public String getCompetitorIntensity() {
		return competitorIntensity;
	}

	public void setCompetitorIntensity(String competitorIntensity) {
		this.competitorIntensity = competitorIntensity;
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

	public int getClientId() {
		return clientId;
	}

	public void setClientId(int clientId) {
		this.clientId = clientId;
	}
}
