/*
 * Declares read access to agent job logs: every record, or the latest one for an agent id.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface AgentJobLogService {

	List<AgentJobLog> listAll() throws GHNException;
	AgentJobLog getLatestAgentJobLog(int agentId) throws GHNException;

}
