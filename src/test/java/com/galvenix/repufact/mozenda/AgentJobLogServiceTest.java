/*
 * Checks that listAll returns the logged jobs of agents registered in GHN_AGENT_MASTER with the
 * agent's name and status, and that getLatestAgentJobLog picks an agent's job with the latest end
 * time. Rows are written straight through JdbcTemplate under a clock-based agent id.
 */
package com.galvenix.repufact.mozenda;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.JobTestBase;

/** The log of the jobs of the registered Mozenda agents. */
public class AgentJobLogServiceTest extends JobTestBase {

	@Autowired
	private AgentJobLogService agentJobLogService;

	private void log(String job, int agent, String endTime, int status) {
		jdbcTemplate.update("INSERT INTO GHN_AGENT_JOB_LOG (JOB_ID, AGENT_ID, START_TIME, END_TIME, MOZENDA_STATUS) "
				+ "VALUES (?, ?, ?, ?, ?)", job, "" + agent, "2026-01-01 00:00:00", endTime, status);
	}

	@Test
	public void jobsOfRegisteredAgentsAreListedWithTheirNameAndTheLatestIsFound() throws Exception {
		// The modulo keeps the id below 2,000,000,000, so agent + 2 stays below Integer.MAX_VALUE
		// and the neighbouring ids cannot overflow.
		int agent = (int) (System.nanoTime() / 1000 % 2000000000L), unregistered = agent + 1;
		String name = unique("makemytrip-LOW-");
		jdbcTemplate.update("INSERT INTO GHN_AGENT_MASTER (AGENT_NAME, SOURCE_ID, MOZENDA_AGENT_ID, CREATED_DATE) "
				+ "VALUES (?, 0, ?, NOW())", name, "" + agent);
		log("JOB-A-" + agent, agent, "2026-01-02 10:00:00", 1);
		log("JOB-B-" + agent, agent, "2026-01-03 10:00:00", 0);
		log("JOB-C-" + agent, agent, "2026-01-01 10:00:00", 2);
		log("JOB-D-" + agent, unregistered, "2026-01-04 10:00:00", 1);

		List<String> jobs = new ArrayList<>();
		for (AgentJobLog log : agentJobLogService.listAll()) {
			// Other runs' rows share the table, so only job ids ending in -agent are kept, and
			// JOB-D, which ends in the unregistered id, never matches.
			if (log.getJobId().endsWith("-" + agent)) {
				jobs.add(log.getJobId() + " " + log.getAgentName() + " " + log.getMozendaStatus());
			}
		}
		jobs.sort(null);
		assertEquals("[JOB-A-" + agent + " " + name + " 1, JOB-B-" + agent + " " + name + " 0, JOB-C-" + agent + " " + name
				+ " 2]", jobs.toString());

		// JOB-B has the latest END_TIME although JOB-C was inserted after it, so the pick follows
		// end time, not insertion order.
		AgentJobLog latest = agentJobLogService.getLatestAgentJobLog(agent);
		assertEquals("JOB-B-" + agent, latest.getJobId());
		assertEquals(0, latest.getMozendaStatus());
		// An agent id with no log rows gives null rather than an exception.
		assertEquals(null, agentJobLogService.getLatestAgentJobLog(agent + 2));
	}
}
