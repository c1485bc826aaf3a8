/*
 * Maps an XML AgentGetJobsResponse document through JAXB into a result string and a nested job
 * list.
 */
package com.galvenix.repufact.mozenda;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With NONE access only fields marked XmlElement are bound, so a new field needs its own
 * annotation to be read or written.
 */
@XmlRootElement(name = "AgentGetJobsResponse")
@XmlAccessorType(XmlAccessType.NONE)
public class AgentJobResponse {
	/**
	 * An absent Result element leaves this null.
	 */
	@XmlElement(name = "Result")
	private String result;

	@XmlElement(name = "JobList")
	private JobList jobList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public JobList getJobList() {
		return jobList;
	}

	public void setJobList(JobList jobList) {
		this.jobList = jobList;
	}
}
