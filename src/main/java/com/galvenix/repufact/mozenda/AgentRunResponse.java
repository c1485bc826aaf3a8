/*
 * Binds an XML AgentRunResponse document through JAXB to four text fields: result, job id, job
 * type and agent id.
 */
package com.galvenix.repufact.mozenda;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "AgentRunResponse")
@XmlAccessorType(XmlAccessType.NONE)
public class AgentRunResponse {

	/**
	 * Field names start with capitals, but the XmlElement names drive the binding, so renaming a
	 * field does not change which element it reads.
	 */
	@XmlElement(name = "Result")
    private String Result;
	
	/**
	 * The job id stays text, so no number parsing happens here; an absent element leaves it null.
	 */
	@XmlElement(name = "JobID")
    private String JobID;
	
	@XmlElement(name = "JobType")
    private String JobType;

	/**
	 * The agent id is also text, so matching it against a numeric id needs a conversion outside
	 * this class.
	 */
	@XmlElement(name = "AgentId")
    private String AgentId;

	public String getAgentId() {
		return AgentId;
	}

	public void setAgentId(String agentId) {
		AgentId = agentId;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public String getJobID() {
		return JobID;
	}

	public void setJobID(String jobID) {
		JobID = jobID;
	}

	public String getJobType() {
		return JobType;
	}

	public void setJobType(String jobType) {
		JobType = jobType;
	}


    
}
