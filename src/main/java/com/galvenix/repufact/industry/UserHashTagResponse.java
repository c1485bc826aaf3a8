/*
 * Carries the result of an operation over many users as a Serializable bean: a status code, a
 * message, and UserUI lists of the users that failed and that succeeded, all set through plain
 * setters.
 */
package com.galvenix.repufact.industry;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * Fields left null are left out of the JSON, so a response with only one list set shows only that
 * list.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UserHashTagResponse implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String statusCode;
	private String responseMessage;
	private List<UserUI> failedList;
	private List<UserUI> successList;
	
	public UserHashTagResponse() {
		
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public List<UserUI> getFailedList() {
		return failedList;
	}

	public void setFailedList(List<UserUI> failedList) {
		this.failedList = failedList;
	}

	public List<UserUI> getSuccessList() {
		return successList;
	}

	public void setSuccessList(List<UserUI> successList) {
		this.successList = successList;
	}
}
