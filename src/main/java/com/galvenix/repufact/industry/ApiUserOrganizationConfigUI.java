/*
 * Extends ApiUserOrganizationConfig with one extra string, a client name, carried beside the
 * inherited fields.
 */
package com.galvenix.repufact.industry;

public class ApiUserOrganizationConfigUI extends ApiUserOrganizationConfig {

	private static final long serialVersionUID = 1L;

	private String clientName;

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

}
