/*
 * Holds one language's chart values: its short name, reference count, factor, trend change,
 * polarity counts and total references, each behind a plain getter and setter. The full name is
 * the exception: every getLanguageFullName call recomputes it from languageName through Commons,
 * so languageName must be set before the full name is read.
 */
package com.galvenix.repufact.client;

import com.galvenix.repufact.common.Commons;

import java.util.Map;

/**
 * This is POJO class created for Language Factor Column Chart Data
 * 
 *
 */
public class LanguageFactorDTO {

	/* Id of the Language */
	private Integer id;

	/* Language */
	private String languageName;
	
	/**
	 * Keeps only the most recent value written by the setter or computed by the getter; no other
	 * member of this class reads it.
	 */
	private String languageFullName;

	/* Count of Language in Range */
	private int languageVolume;

	/* Change in Language Factor */
	private Float languageFactorTrendChange;

	/* Language Factor of Language */
	private Float languageFactor;

	/* Used in Dual Donut */
	private Map<String, Object> polarityCounts;

	/* Total References of Language */
	private Integer totalReferences;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLanguageName() {
		return languageName;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	public Float getLanguageFactor() {
		return languageFactor;
	}

	public void setLanguageFactor(Float languageFactor) {
		this.languageFactor = languageFactor;
	}

	public Map<String, Object> getPolarityCounts() {
		return polarityCounts;
	}

	public void setPolarityCounts(Map<String, Object> polarityCounts) {
		this.polarityCounts = polarityCounts;
	}

	public Integer getTotalReferences() {
		return totalReferences;
	}

	public void setTotalReferences(Integer totalReferences) {
		this.totalReferences = totalReferences;
	}

	public int getLanguageVolume() {
		return languageVolume;
	}

	public void setLanguageVolume(int languageVolume) {
		this.languageVolume = languageVolume;
	}

	public Float getLanguageFactorTrendChange() {
		return languageFactorTrendChange;
	}

	public void setLanguageFactorTrendChange(Float languageFactorTrendChange) {
		this.languageFactorTrendChange = languageFactorTrendChange;
	}

	@Override
	public String toString() {
		// Leaves out languageFullName, so printing never runs the Commons lookup that the getter
		// performs.
		return "LanguageFactorDTO [id=" + id + ", languageName=" + languageName
				+ ", languageVolume=" + languageVolume + ", languageFactorTrendChange="
				+ languageFactorTrendChange + ", languageFactor=" + languageFactor
				+ ", polarityCounts=" + polarityCounts + ", totalReferences="
				+ totalReferences + "]";
	}

	/**
	 * @return the languageFullName
	 */
	public String getLanguageFullName() {
		// Overwrites the field on every read, so a value passed to setLanguageFullName is
		// discarded. For example, after setLanguageFullName("French") on an object whose
		// languageName is "fr", this returns whatever Commons gives for "fr".
		languageFullName = Commons.languageName(languageName);
		return languageFullName;
	}

	/**
	 * @param languageFullName the languageFullName to set
	 */
	public void setLanguageFullName(String languageFullName) {
		// The stored value lasts only until the next getLanguageFullName call replaces it.
		this.languageFullName = languageFullName;
	}


}
