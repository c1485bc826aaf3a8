/*
 * Unmarshalled by JAXB from the JobGetResponse root element; with access type NONE, only the
 * Result and Job elements are bound.
 */
package com.galvenix.repufact.mozenda;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response of the Mozenda API's Job.Get call: the job's details.
 */
@XmlRootElement(name = "JobGetResponse")
@XmlAccessorType(XmlAccessType.NONE)
public class JobGetResponse {

	@XmlElement(name = "Result")
	private String result;

	/**
	 * Null when the response has no Job element.
	 */
	@XmlElement(name = "Job")
	private Job job;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}

}
