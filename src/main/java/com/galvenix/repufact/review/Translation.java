/*
 * Jackson target for one translation entry, holding the translated text and the detected source
 * language.
 */
package com.galvenix.repufact.review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of "data.translations" in a Google Translate v2 response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Translation {

	/**
	 * With ignoreUnknown set, JSON fields other than these two are skipped rather than failing
	 * deserialization; a missing field leaves its value null.
	 */
	private String translatedText;
	private String detectedSourceLanguage;

	public String getTranslatedText() {
		return translatedText;
	}

	public void setTranslatedText(String translatedText) {
		this.translatedText = translatedText;
	}

	public String getDetectedSourceLanguage() {
		return detectedSourceLanguage;
	}

	public void setDetectedSourceLanguage(String detectedSourceLanguage) {
		this.detectedSourceLanguage = detectedSourceLanguage;
	}

}
