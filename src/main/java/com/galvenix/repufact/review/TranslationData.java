package com.galvenix.repufact.review;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "data" of a Google Translate v2 response: "translations" of a translate call,
 * "detections" (one list per query) of a detect call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TranslationData {

	private List<Translation> translations;
	private List<TranslationDetection>[] detections;

	public List<Translation> getTranslations() {
		return translations;
	}

	public void setTranslations(List<Translation> translations) {
		this.translations = translations;
	}

	public List<TranslationDetection>[] getDetections() {
		return detections;
	}

	public void setDetections(List<TranslationDetection>[] detections) {
		this.detections = detections;
	}

}
