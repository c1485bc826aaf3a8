package com.galvenix.repufact.review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One entry of "data.detections[]" in a Google Translate v2 detect response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TranslationDetection {

	private String language;

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

}
