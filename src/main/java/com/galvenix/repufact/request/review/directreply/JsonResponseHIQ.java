package com.galvenix.repufact.request.review.directreply;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JSON answer of HolidayIQ's API to a reply: its response text (e.g. "Successfully Submitted").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonResponseHIQ {

	private String response;

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

}
