/*
 * Top-level Jackson target holding only data; a response lacking "data" leaves getData() null,
 * which callers must check.
 */
package com.galvenix.repufact.review;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Google Translate v2 response: { "data": { ... } }
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TranslationResponse {

	private TranslationData data;

	public TranslationData getData() {
		return data;
	}

	public void setData(TranslationData data) {
		this.data = data;
	}

}
