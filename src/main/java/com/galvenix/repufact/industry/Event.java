/*
 * Holds an event's name, date type, start and end dates, city, point of interest, description,
 * owning organization id and audit stamps; the setters store values as given and nothing ties the
 * fields together.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class Event implements Serializable {

	/**
	 * Fixed stream version; changing it stops instances serialized earlier from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String eventName;
	/**
	 * Free text; nothing here restricts it to a fixed set of values or checks it against the two
	 * dates.
	 */
	private String eventDateType;
	/**
	 * Start and end are set independently and neither setter compares them, so an end date earlier
	 * than the start is stored as given.
	 */
	private Date eventStartDate;
	private Date eventEndDate;
	private String eventCity;
	/**
	 * Reads 0 until set, since a primitive int cannot be null.
	 */
	private int organizationId;
	private String eventPoi;
	private String eventDescription;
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

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventDateType() {
		return eventDateType;
	}

	public void setEventDateType(String eventDateType) {
		this.eventDateType = eventDateType;
	}

	public Date getEventStartDate() {
		return eventStartDate;
	}

	/**
	 * The Date reference is kept, not copied, so mutating that object afterwards also changes the
	 * event's start.
	 */
	public void setEventStartDate(Date eventStartDate) {
		this.eventStartDate = eventStartDate;
	}

	public Date getEventEndDate() {
		return eventEndDate;
	}

	public void setEventEndDate(Date eventEndDate) {
		this.eventEndDate = eventEndDate;
	}

	public String getEventCity() {
		return eventCity;
	}

	public void setEventCity(String eventCity) {
		this.eventCity = eventCity;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public String getEventPoi() {
		return eventPoi;
	}

	public void setEventPoi(String eventPoi) {
		this.eventPoi = eventPoi;
	}

	public String getEventDescription() {
		return eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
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
