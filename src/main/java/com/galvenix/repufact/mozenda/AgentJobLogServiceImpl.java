/*
 * Implements the job log lookups by passing each call straight to the injected DAO and returning
 * its result; a GHNException from the DAO propagates to the caller.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.GHNException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AgentJobLogServiceImpl implements AgentJobLogService {

	/**
	 * Set by Spring when the bean is created; on a plain new instance this field stays null and
	 * every call fails.
	 */
	@Autowired
	AgentJobLogDao agentJobLogtDao;


	@Override
	public List<AgentJobLog> listAll() throws GHNException {
		return agentJobLogtDao.listAll();
	}
	@Override
	public AgentJobLog getLatestAgentJobLog(int agentId) throws GHNException {
		return agentJobLogtDao.getLatestAgentJobLog(agentId);
	}	
}
