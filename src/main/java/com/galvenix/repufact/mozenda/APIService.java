/*
 * Declares the operations for running remote agents: scheduling, starting, pausing and resuming
 * agents and their jobs, reading job responses and collection views, and fetching or publishing
 * files. Times pass as strings beside Date values, and several methods declare a checked
 * Exception.
 */
package com.galvenix.repufact.mozenda;

import java.util.Date;
import java.util.List;

public interface APIService {
	
	public void scheduleAgent(String agentId, String startTime, String endTime, Date startDate);

	public AgentResponse getAgentResponse(String jobId);

	public List<View> getCollectionViewResponse(int collectionId);

	/**
	 * Takes the job's response, the current job, a highest file id as text, and the file type and
	 * date, and returns a string result.
	 */
	public String getViewItemsFromSchedule(int fileId, AgentResponse agentResponse, Job currentJob, String highestFileId,
			String fileType, Date fileDate) throws Exception;

	public List<Job> getJobsForAgent(String agentId);

	public String pauseAgentJob(String jobId);

	public String startAgent(String agentId);

	public String publishFile(int fileId, String fileDate);

	public String processAgentInformation(String agentId, String agentCompanyName, String agentKeyword, Date triggerTime) throws Exception;

	public Job getJob(String id) throws Exception;

	public String resumeJob(String id) throws Exception;

	/**
	 * Unlike resumeJob, this takes an agent id with a start and end time and returns nothing.
	 */
	public void resumeAgentJob(String agentId, String startTime, String endTime) throws Exception;

}
