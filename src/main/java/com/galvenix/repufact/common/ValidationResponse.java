/*
 * A mutable carrier the service fills and the web layer reads. The status is a string code, error
 * text goes either in errorMessage or as entries of errorMessageList, and results go into maps
 * under names. No field has a default, so an unset list or map reads as null.
 */
package com.galvenix.repufact.common;

import java.util.List;
import java.util.Map;

/**
 * The outcome of a service call handed to the web layer: a status code, an error message (or a list
 * of field errors) and a map of named result objects.
 */
public class ValidationResponse {

	private String status;
	private String errorMessage;
	private List<ErrorMessage> errorMessageList;
	@SuppressWarnings("rawtypes")
	private Map successObject;
	@SuppressWarnings("rawtypes")
	private Map errorSuccessObject;
	/**
	 * These two lists have no link to each other in this class, so any pairing of ids and statuses
	 * is up to the code that fills them.
	 */
	private List<Integer> organizationIds;
	private List<String> statusList;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public List<ErrorMessage> getErrorMessageList() {
		return errorMessageList;
	}

	public void setErrorMessageList(List<ErrorMessage> errorMessageList) {
		this.errorMessageList = errorMessageList;
	}

	@SuppressWarnings("rawtypes")
	public Map getSuccessObject() {
		return successObject;
	}

	@SuppressWarnings("rawtypes")
	public void setSuccessObject(Map successObject) {
		this.successObject = successObject;
	}

	@SuppressWarnings("rawtypes")
	public Map getErrorSuccessObject() {
		return errorSuccessObject;
	}

	@SuppressWarnings("rawtypes")
	public void setErrorSuccessObject(Map errorSuccessObject) {
		this.errorSuccessObject = errorSuccessObject;
	}

	public List<Integer> getOrganizationIds() {
		return organizationIds;
	}

	public void setOrganizationIds(List<Integer> organizationIds) {
		this.organizationIds = organizationIds;
	}

	public List<String> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<String> statusList) {
		this.statusList = statusList;
	}
}
