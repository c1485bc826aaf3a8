/*
 * Extends the agent-organization mapping with agent and organization display names, kept beside
 * the inherited mapping fields.
 */
package com.galvenix.repufact.mozenda;

public class AgentOrganizationMappingUI extends AgentOrganizationMapping {

	/**
	 * These are plain values; nothing here keeps them in step with the inherited ids.
	 */
	private String agentName;
	private String organizationName;

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}


	
	
}
