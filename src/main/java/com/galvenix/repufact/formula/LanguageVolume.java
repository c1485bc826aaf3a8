/*
 * Adds a language name and value to the inherited percentage bounds and audit fields, so one
 * object stands for one configured range row.
 */
package com.galvenix.repufact.formula;

/**
 * A language volume range and its value (GHN_CONFIGURATION_LANGUAGE_VOLUME).
 */
public class LanguageVolume extends PercentageRange {

	private String languageName;
	private float languageValue;

	public String getLanguageName() {
		return languageName;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	public float getLanguageValue() {
		return languageValue;
	}

	public void setLanguageValue(float languageValue) {
		this.languageValue = languageValue;
	}

}
