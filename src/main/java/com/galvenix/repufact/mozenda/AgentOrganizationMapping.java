package com.galvenix.repufact.mozenda;

/**
 * An organization whose source mapping is scraped by an agent (GHN_ORGANIZATION_SOURCE_MAPPING.AGENT_ID).
 */
public class AgentOrganizationMapping {

	private int agentId;
	private int organizationId;

	public int getAgentId() {
		return agentId;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public int getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}

}
