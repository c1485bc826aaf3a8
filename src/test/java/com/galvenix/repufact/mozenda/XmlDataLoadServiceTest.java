/*
 * Checks that dataLoad loads an agent's published collection and records the outcome both as the
 * job's MOZENDA_STATUS and as a mail, returning 200 on success and 401 when the collection is
 * unpublished.
 */
package com.galvenix.repufact.mozenda;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Loading the published data of an agent, counted in the reviews of its organizations, logged and mailed. */
public class XmlDataLoadServiceTest extends MozendaTestBase {

	@Autowired
	private XmlDataLoadService xmlDataLoadService;

	@Autowired
	private APIService apiService;

	private String statuses(String job) {
		// All status rows are returned as text, so one row reads [2], while a missing or
		// duplicated row shows as [] or [2, 2].
		return jdbcTemplate.queryForList("SELECT MOZENDA_STATUS FROM GHN_AGENT_JOB_LOG WHERE JOB_ID=?", Integer.class, job).toString();
	}

	@Test
	public void publishedDataIsLoadedAndTheJobLoggedAsLoaded() throws Exception {
		int a = newId(), c = newId(), source = source(unique("Mozenda Source "));
		int organization = organization(source, "HIGH", agentMaster("site-HIGH-" + a, source, a, c), null);
		jdbcTemplate.update("INSERT INTO GHN_REVIEW_SITES_CONTENT (ORGANIZATION_ID, CONTENT_SOURCE_ID, REVIEW_CONTENT) "
				+ "VALUES (?, ?, 'Lovely stay')", organization, source);
		mozenda("<Collection CollectionID='" + c + "'><Item><ReviewTitle>Quiet</ReviewTitle></Item></Collection>"
				+ "<Agent AgentID='" + a + "' Name='site-HIGH-" + a + "' CollectionID='" + c + "'/>");
		// Publishing first is what makes the data loadable; the log row starts at status 1 and
		// must be updated to 2, not joined by a second row.
		apiService.publishFile(c, "" + a);
		jdbcTemplate.update("INSERT INTO GHN_AGENT_JOB_LOG (JOB_ID, AGENT_ID, END_TIME, MOZENDA_STATUS) VALUES (?, ?, NOW(), 1)",
				"JOB-" + a, "" + a);

		assertEquals(200, xmlDataLoadService.dataLoad("" + a, "JOB-" + a));

		assertEquals("[2]", statuses("JOB-" + a));
		assertEquals(Arrays.asList("befor DataLoad Review Count::1 After DataLoad  Review Count::  1 for the -" + a),
				mails("for the -" + a));
	}

	@Test
	public void dataOfAnUnpublishedCollectionIsNotLoaded() throws Exception {
		int a = newId(), c = newId();
		mozenda("<Collection CollectionID='" + c + "'><Item><ReviewTitle>Quiet</ReviewTitle></Item></Collection>"
				+ "<Agent AgentID='" + a + "' Name='site-HIGH-" + a + "' CollectionID='" + c + "'/>");

		// No log row is seeded here, so the single status 3 row is written by dataLoad itself.
		assertEquals(401, xmlDataLoadService.dataLoad("" + a, "JOB-" + a));

		assertEquals("[3]", statuses("JOB-" + a));
		assertEquals(Arrays.asList("Data Loading Error - Something went wrong!!!  " + a), mails("" + a));
	}
}
