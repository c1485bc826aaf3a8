/*
 * Exercises APIService against the Mozenda API that the base class serves: each test seeds agents,
 * jobs, collections and items through mozenda(...), calls the service, then checks its replies,
 * the collection as held after the calls, the GHN_AGENT_JOB_LOG status and the notification mails.
 * Ids come from newId(), so data seeded by earlier runs does not clash. The two scheduling tests
 * share agent(...) and differ only in job state and review date, which choose between the save,
 * publish and mail path and the pause path.
 */
package com.galvenix.repufact.mozenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Mozenda agents, their jobs, views and publishing, and the scheduled processing of an agent's job. */
public class APIServiceTest extends MozendaTestBase {

	@Autowired
	private APIService apiService;

	@Test
	public void agentJobsArePausedResumedAndRunOnlyWhenNoneIsRunning() throws Exception {
		// The agent id also prefixes the seeded job ids (a-1, a-2), so later assertions can tell
		// seeded jobs from a newly started one.
		int a = newId(), c = newId();
		mozenda("<Agent AgentID='" + a + "' Name='makemytrip-HIGH-" + a + "' CollectionID='" + c + "'>"
				+ "<Job JobID='" + a + "-1' State='Running'/><Job JobID='" + a + "-2' State='Done'/></Agent>");
		AgentResponse agent = apiService.getAgentResponse("" + a);
		assertEquals("makemytrip-HIGH-" + a, agent.getName());
		assertEquals(c, agent.getCollectionID());
		List<String> jobs = new ArrayList<>();
		for (Job job : apiService.getJobsForAgent("" + a)) {
			jobs.add(job.getJobID() + " " + job.getState());
		}
		assertEquals(Arrays.asList(a + "-1 Running", a + "-2 Done"), jobs);

		// While a-1 is Running, startAgent answers with that job's id instead of starting another.
		assertEquals(a + "-1", apiService.startAgent("" + a));
		assertEquals("Success", apiService.pauseAgentJob(a + "-1"));
		assertEquals("Paused", apiService.getJob(a + "-1").getState());
		// With a-1 paused and a-2 Done no job is running, so a new job is started, whose id is
		// neither empty nor one of the seeded ones.
		String run = apiService.startAgent("" + a);
		assertTrue(run.length() > 0 && !run.startsWith(a + "-"));
		assertEquals("Running", apiService.getJob(run).getState());
		assertEquals("Success", apiService.resumeJob(a + "-1"));
		assertEquals("Running", apiService.getJob(a + "-1").getState());
	}

	@Test
	public void collectionViewsAndPublishing() throws Exception {
		int c = newId(), v = newId();
		mozenda("<Collection CollectionID='" + c + "'><View ViewID='" + v + "'/><View ViewID='" + (v + 1) + "'/></Collection>");
		List<Integer> views = new ArrayList<>();
		for (View view : apiService.getCollectionViewResponse(c)) {
			views.add(view.getViewID());
		}
		assertEquals(Arrays.asList(v, v + 1), views);
		// An unknown collection gives null, not an empty list.
		assertNull(apiService.getCollectionViewResponse(c + 1));

		assertEquals("Success", apiService.publishFile(c, "1"));
		assertTrue(collection(c).contains("Published=\"1\""));
	}

	/** A Mozenda agent, its collection with one view holding the item, a job in that state, and its organization. */
	private int agent(int a, int c, String job, String state, String item) throws Exception {
		// The agent name follows the site-PRIORITY-id pattern, and the organization is mapped to
		// this registered agent with no link.
		int master = agentMaster("makemytrip-HIGH-" + a, source("MakeMyTrip"), a, c);
		int organization = organization(source("MakeMyTrip"), "HIGH", master, null);
		// The view id equals the collection id, and the caller's fragment supplies the review date
		// that decides whether validation passes.
		mozenda("<Collection CollectionID='" + c + "'><View ViewID='" + c + "'/><Item><OrganizationId>" + organization
				+ "</OrganizationId><ReviewTitle>Quiet rooms</ReviewTitle><ReviewContent>Lovely stay</ReviewContent>"
				+ "<ReviewOverAllRating>4.5</ReviewOverAllRating>" + item + "</Item></Collection>"
				+ "<Agent AgentID='" + a + "' Name='makemytrip-HIGH-" + a + "' CollectionID='" + c + "'>"
				+ "<Job JobID='" + job + "' State='" + state + "'/></Agent>");
		return organization;
	}

	private int status(String job) {
		// queryForObject expects exactly one log row for the job: none or several make it throw,
		// and a NULL status fails on unboxing.
		return jdbcTemplate.queryForObject("SELECT MOZENDA_STATUS FROM GHN_AGENT_JOB_LOG WHERE JOB_ID=?", Integer.class, job);
	}

	@Test
	public void scheduledProcessingOfADoneJobSavesItsItemsPublishesAndMails() throws Exception {
		int a = newId(), c = newId();
		String job = "JOB-" + a;
		int organization = agent(a, c, job, "Done", "<ReviewDate>2026-11-02</ReviewDate>");

		apiService.scheduleAgent("" + a, "makemytrip-HIGH-" + a, job, new Date());

		assertEquals(Arrays.asList("Mozenda scraping is successfully completed for Agent ID: " + a),
				mails("Agent ID: " + a));
		assertEquals(1, status(job));
		assertTrue(collection(c).contains("Published=\"1\""));
		// The agent id fills {0} in the xml.files.path pattern to give the folder, and the file
		// inside is named after the agent.
		File xml = new File(MessageFormat.format(MOZENDA.getString("xml.files.path"), "" + a), "makemytrip-HIGH-" + a + ".xml");
		String items = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
		assertTrue(items, items.contains("<OrganizationId>" + organization + "</OrganizationId>")
				&& items.contains("<ReviewDate>2026-11-02</ReviewDate>"));
	}

	@Test
	public void scheduledProcessingOfInvalidItemsPausesTheRunningJob() throws Exception {
		int a = newId(), c = newId();
		String job = "JOB-" + a;
		agent(a, c, job, "Running", "<ReviewDate>next week</ReviewDate>");

		// Here the job is Running and the date cannot be parsed, so the run pauses the job instead
		// of saving.
		apiService.scheduleAgent("" + a, "makemytrip-HIGH-" + a, job, new Date());

		String mail = mails("Agent ID: " + a).get(0);
		assertTrue(mail, mail.startsWith("Mozenda scraping paused for Agent ID: " + a + " Reason")
				&& mail.contains("Date is null or Date format not found."));
		assertEquals("Paused", apiService.getJob(job).getState());
		// A paused run leaves status 0, against 1 for a completed one, and the collection stays
		// unpublished.
		assertEquals(0, status(job));
		assertTrue(collection(c).contains("Published=\"0\""));
	}
}
