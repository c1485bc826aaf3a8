/*
 * Checks MozendaService's agent management on database rows and the Mozenda API the base class
 * serves: saving an agent maps it to organizations of its source, then listing, updating and
 * deleting it, refusing duplicates, copying its collection id from Mozenda, and a trial run whose
 * outcome is mailed. newAgent builds agents with a DAILY frequency and no id, so the id is read
 * back from listAll.
 */
package com.galvenix.repufact.mozenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.ValidationResponse;

/** Agent management: registered agents, their organizations, their Mozenda collection and a trial run. */
public class MozendaServiceTest extends MozendaTestBase {

	@Autowired
	private MozendaService mozendaService;

	@Autowired
	private APIService apiService;

	private AgentMaster newAgent(String name, int sourceId, int mozendaAgentId) {
		AgentMaster agent = new AgentMaster();
		agent.setAgentName(name);
		agent.setSourceId(sourceId);
		agent.setMozendaAgentId("" + mozendaAgentId);
		agent.setFrequency("DAILY");
		return agent;
	}

	@Test
	public void agentIsSavedWithItsSourcesOrganizationsOfItsPriorityUpdatedAndDeleted() throws Exception {
		String sourceName = unique("Mozenda Source ");
		int source = source(sourceName);
		int medium = organization(source, "MEDIUM", null, "http://hotels.example/medium");
		// The LOW organization shares the source but must stay out of the agent's mappings, since
		// the agent name carries MEDIUM.
		organization(source, "LOW", null, "http://hotels.example/low");
		AgentMaster agent = newAgent("site-MEDIUM-1", source, newId());
		mozendaService.save(agent, "admin");

		List<AgentMasterUI> agents = mozendaService.listAll(source);
		assertEquals(1, agents.size());
		assertEquals(sourceName, agents.get(0).getSourceName());
		int id = agents.get(0).getId();
		List<AgentOrganizationMappingUI> mappings = mozendaService.listAgentOrganizationMapping(id);
		assertEquals(1, mappings.size());
		assertEquals(medium, mappings.get(0).getOrganizationId());

		// save did not set the id on the object, so it is copied from the listed agent before
		// update.
		agent.setId(id);
		agent.setFrequency("WEEKLY");
		mozendaService.update(agent);
		assertEquals("WEEKLY", mozendaService.getById(id).getFrequency());

		mozendaService.delete(new Integer[] { id });
		assertTrue(mozendaService.listAll(source).isEmpty());
		// Deleting clears AGENT_ID on the organization's mapping but keeps the row: a deleted row
		// would make queryForObject throw, while a NULL column gives null.
		assertNull(jdbcTemplate.queryForObject("SELECT AGENT_ID FROM GHN_ORGANIZATION_SOURCE_MAPPING WHERE ORGANIZATION_ID=?",
				Integer.class, medium));
	}

	@Test
	public void aDuplicateAgentNameOrAMissingIdIsRefused() throws Exception {
		int source = source(unique("Mozenda Source "));
		mozendaService.save(newAgent("site-LOW-1", source, newId()));
		try {
			// Same name and source with a new Mozenda id: save throws GHNException and the first
			// agent stays the only one.
			mozendaService.save(newAgent("site-LOW-1", source, newId()));
			fail("a second agent of that name for the source was saved");
		} catch (GHNException e) {
			assertEquals(1, mozendaService.listAll(source).size());
		}
		try {
			mozendaService.getById(-1);
			fail("an agent was found for a missing id");
		} catch (GHNDataAccessException e) {
			// refused
		}
	}

	@Test
	public void collectionIsTakenFromMozenda() throws Exception {
		int a = newId(), c = newId();
		mozenda("<Agent AgentID='" + a + "' Name='site-HIGH-" + a + "' CollectionID='" + c + "'/>");
		// The row is stored with collection 0, so the id checked below can only have come from
		// Mozenda.
		int id = agentMaster("site-HIGH-" + a, source(unique("Mozenda Source ")), a, 0);
		AgentMasterUI agent = mozendaService.getById(id);
		mozendaService.setCollection(agent);
		// setCollection both fills the passed object and stores the id, as the fresh getById
		// shows.
		assertEquals(c, agent.getCollectionId().intValue());
		assertEquals(c, mozendaService.getById(id).getCollectionId().intValue());
	}

	@Test
	public void trialRunRunsTheAgentAndMailsTheOutcomeOfItsJob() throws Exception {
		int a = newId(), c = newId();
		// The collection has no views, so the trial run pauses its job and mails that reason.
		mozenda("<Collection CollectionID='" + c + "'/><Agent AgentID='" + a + "' Name='site-HIGH-" + a + "' CollectionID='" + c
				+ "'><Job JobID='DONE-" + a + "' State='Done'/></Agent>");
		AgentMasterUI agent = mozendaService.getById(agentMaster("site-HIGH-" + a, source(unique("Mozenda Source ")), a, c));

		ValidationResponse response = mozendaService.testAgentSchedular(agent);

		// SCHEDULE_SUCCESS means the run was started even though its job ends paused; the job id
		// comes back under jobId.
		assertEquals("SCHEDULE_SUCCESS", response.getStatus());
		String job = (String) response.getSuccessObject().get("jobId");
		assertEquals("Mozenda scraping paused for Agent ID: " + a + " Reason \n: "
				+ "Agent has been paused due to views are not available for Collection Id: " + c, mails("Agent ID: " + a).get(0));
		assertEquals("Paused", apiService.getJob(job).getState());
	}

	@Test
	public void anAgentMozendaDoesNotKnowIsRefused() throws Exception {
		AgentMasterUI agent = new AgentMasterUI();
		agent.setMozendaAgentId("" + newId());
		try {
			mozendaService.setCollection(agent);
			fail("a collection was set for an unknown agent");
		} catch (GHNException e) {
			assertNull(agent.getCollectionId());
		}
		// A trial run for an agent Mozenda lacks ends in SCHEDULE_ERROR and a failure mail, not an
		// exception.
		ValidationResponse response = mozendaService.testAgentSchedular(agent);
		assertEquals("SCHEDULE_ERROR", response.getStatus());
		assertTrue(mails("Scheduling agent failed for Agent ID: " + agent.getMozendaAgentId()).size() > 0);
	}
}
