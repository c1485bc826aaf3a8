/*
 * Binds repeated Job child elements into one list through the single annotated field; with access
 * type NONE, the accessors only expose that list.
 */
package com.galvenix.repufact.mozenda;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "")
@XmlAccessorType(XmlAccessType.NONE)
public class JobList {
	
	@XmlElement(name = "Job")
    private List<Job> Job;

	public List<Job> getJob() {
		return Job;
	}

	public void setJob(List<Job> job) {
		this.Job = job;
	}

}
