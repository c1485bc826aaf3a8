package com.galvenix.repufact.mozenda;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A Mozenda job (a run of an agent), as listed by Agent.GetJobs and returned by Job.Get; its State is e.g. Running,
 * Paused or Done.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Job {

	@XmlElement(name = "JobID")
	private String jobID;

	@XmlElement(name = "State")
	private String state;

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
