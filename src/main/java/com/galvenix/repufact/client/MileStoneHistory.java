package com.galvenix.repufact.client;

/**
 * A milestone as kept in GHN_MILESTONE_HISTORY, with the name of what it was set for (organization, department, KPI
 * or source) filled in for the milestone export.
 */
public class MileStoneHistory extends Milestone {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
