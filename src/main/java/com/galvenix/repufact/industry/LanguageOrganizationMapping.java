/*
 * A bean pairing a language code with an organization id and a review count. It also holds a
 * display name derived from the code through Commons.languageName.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.Commons;

public class LanguageOrganizationMapping {

	private int id;
	private String language;
	private String languageName;

	private int reviewCount;
	private int organizationId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

	public String getLanguageName() {
		// Each call recomputes the name from the language code and overwrites the field, so a
		// value given to setLanguageName(String) is replaced before it is returned.
		languageName = Commons.languageName(getLanguage());
		return languageName;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}
	
	/**
	 * Fills the field from the language code without returning it.
	 */
	public void setLanguageName() {
		languageName = Commons.languageName(getLanguage());
	}
	
}
