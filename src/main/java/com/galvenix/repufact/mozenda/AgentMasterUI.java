package com.galvenix.repufact.mozenda;

/**
 * An agent with the name of its review source, as listed on the agent screens.
 */
public class AgentMasterUI extends AgentMaster {

	private String sourceName;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

}
