/*
 * Holds a user's login name and password, name parts, emails, phone numbers, designation and hash
 * tag, with flags for email triggers and enablement, a last-login time, and audit dates and user
 * ids. Every setter stores its argument as is. The only linked members are the emailTrigEnabled
 * pair, which read and write the emailChecked field, so the two property names always show the
 * same value.
 */
package com.galvenix.repufact.industry;

import java.io.Serializable;
import java.util.Date;

public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String userName;
	private String userFirstName;
	private String userMiddleName;
	private String userLastName;
	/**
	 * password is an ordinary non-transient String that getPassword returns as stored and that is
	 * included when the object is serialized.
	 */
	private String password;
	private String primaryEmail;
	private String secondaryEmail;
	/**
	 * Mobile, phone, landline, extension and fax are Strings, so leading zeros and signs such as +
	 * are kept; nothing checks their format.
	 */
	private String mobile;
	private String phone;
	private String landlineNumber;
	private String extension;
	private String fax;
	private String designation;
	private String hashTag;
	/**
	 * emailChecked and enabled are int flags, not booleans, so any int is accepted and a new user
	 * reads as 0 for both.
	 */
	private int emailChecked;
	private int enabled;
	/**
	 * lastLoggedIn and the other Date fields hold the caller's object rather than a copy, so
	 * changing that Date later changes the user too.
	 */
	private Date lastLoggedIn;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserFirstName() {
		return userFirstName;
	}

	public void setUserFirstName(String userFirstName) {
		this.userFirstName = userFirstName;
	}

	public String getUserMiddleName() {
		return userMiddleName;
	}

	public void setUserMiddleName(String userMiddleName) {
		this.userMiddleName = userMiddleName;
	}

	public String getUserLastName() {
		return userLastName;
	}

	public void setUserLastName(String userLastName) {
		this.userLastName = userLastName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPrimaryEmail() {
		return primaryEmail;
	}

	public void setPrimaryEmail(String primaryEmail) {
		this.primaryEmail = primaryEmail;
	}

	public String getSecondaryEmail() {
		return secondaryEmail;
	}

	public void setSecondaryEmail(String secondaryEmail) {
		this.secondaryEmail = secondaryEmail;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLandlineNumber() {
		return landlineNumber;
	}

	public void setLandlineNumber(String landlineNumber) {
		this.landlineNumber = landlineNumber;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getHashTag() {
		return hashTag;
	}

	public void setHashTag(String hashTag) {
		this.hashTag = hashTag;
	}

	public int getEmailChecked() {
		return emailChecked;
	}

	public void setEmailChecked(int emailChecked) {
		this.emailChecked = emailChecked;
	}

	public int getEnabled() {
		return enabled;
	}

	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}

	public Date getLastLoggedIn() {
		return lastLoggedIn;
	}

	public void setLastLoggedIn(Date lastLoggedIn) {
		this.lastLoggedIn = lastLoggedIn;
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

	// EMAIL_TRIG_ENABLED column, saved from emailChecked
	public int getEmailTrigEnabled() {
		// Delegates to getEmailChecked, so both getters read one field: after setEmailChecked(1),
		// getEmailTrigEnabled() returns 1.
		return getEmailChecked();
	}

	public void setEmailTrigEnabled(int emailTrigEnabled) {
		// Writes through setEmailChecked, so there is no separate field to fall out of step;
		// setEmailTrigEnabled(0) makes getEmailChecked() return 0 as well.
		setEmailChecked(emailTrigEnabled);
	}

}
