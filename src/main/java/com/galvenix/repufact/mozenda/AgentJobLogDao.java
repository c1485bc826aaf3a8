/*
 * Declares storage of AgentJobLog records: saving one, listing all, and fetching the latest by int
 * id; only the two reads declare GHNException.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

public interface AgentJobLogDao {

	void save(AgentJobLog agentJobLog);
	List<AgentJobLog> listAll() throws GHNException;
	AgentJobLog getLatestAgentJobLog(int id) throws GHNException;
}
