package com.galvenix.repufact.mozenda;

import java.util.Date;

/**
 * One run (job) of a Mozenda agent as logged in GHN_AGENT_JOB_LOG: when it started and ended and its status
 * (0 paused or failed, 1 scraped and published, 2 data loaded, 3 data load failed).
 */
public class AgentJobLog {

	private String jobId;
	private String agentId;
	private String agentName;
	private Date startTime;
	private Date endTime;
	private int mozendaStatus;

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public int getMozendaStatus() {
		return mozendaStatus;
	}

	public void setMozendaStatus(int mozendaStatus) {
		this.mozendaStatus = mozendaStatus;
	}

}
