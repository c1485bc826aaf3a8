package com.galvenix.repufact.mozenda;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Scanner;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import com.galvenix.repufact.JobTestBase;
import com.icegreen.greenmail.util.GreenMail;

/**
 * What the Mozenda job tests share: the Mozenda API stand-in (stubs/MozendaApiStub.java) on the port the mozenda
 * bundle names, the notification mails and the agent rows.
 */
public abstract class MozendaTestBase extends JobTestBase {

	protected static final ResourceBundle MOZENDA = ResourceBundle.getBundle("mozenda");
	/**
	 * The stub listens on the port the service calls. URL.getPort returns -1 when the URL names no
	 * port, so get.agent.byId must carry an explicit port.
	 */
	private static final int PORT = port();
	private static Process stub;
	protected GreenMail greenMail;

	private static int port() {
		try {
			return new URL(MOZENDA.getString("get.agent.byId")).getPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@BeforeClass
	public static void startStub() throws Exception {
		// One stub process per test class, started before its first test.
		stub = startStub(PORT, "stubs/MozendaApiStub.java", String.valueOf(PORT));
	}

	@AfterClass
	public static void stopStub() throws Exception {
		// Waiting for the process to end before the next class starts its stub on the same port.
		stub.destroy();
		stub.waitFor();
	}

	@Before
	public void startMail() {
		// A mail server per test, so each test sees only mails sent during it.
		greenMail = startMailServer();
	}

	@After
	public void stopMail() {
		greenMail.stop();
	}

	/** A Mozenda id (agent, collection, view) no earlier run has used. */
	protected static int newId() {
		// Microseconds modulo 2,000,000,000 fit an int: 5,000,000,123,456,789 ns gives
		// 5,000,000,123,456 µs and then 123,456. Values wrap every 2,000 seconds.
		return (int) (System.nanoTime() / 1000 % 2000000000L);
	}

	/** Hands the stand-in agents, jobs, collections, views and items (its data XML, without the root). */
	protected static void mozenda(String xml) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/admin").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// Single quotes become double quotes so tests can write attributes without escaping;
			// the data cannot hold a literal apostrophe.
			out.write(("<Mozenda>" + xml.replace('\'', '"') + "</Mozenda>").getBytes(StandardCharsets.UTF_8));
		}
		// getResponseCode also sends the request. Only 200 means the stub took the data.
		if (c.getResponseCode() != 200) {
			throw new IllegalStateException("MozendaApiStub refused the data: " + c.getResponseCode());
		}
	}

	/** The collection as the stand-in holds it: its views, items and Published="times". */
	protected static String collection(int collectionId) throws IOException {
		try (InputStream in = new URL("http://localhost:" + PORT + "/admin?CollectionID=" + collectionId).openStream();
				Scanner s = new Scanner(in, "UTF-8")) {
			// "\A" makes the whole body one token; next() throws on an empty body.
			return s.useDelimiter("\\A").next();
		}
	}

	/** The bodies of the mails (one per mail, not per recipient) to the notification addresses that contain text, waiting for the first. */
	protected List<String> mails(String text) throws Exception {
		Map<String, String> bodies = new LinkedHashMap<>();
		// Polls up to 200 times, 100 ms apart (about 20 s), and stops after the first pass that
		// finds a match. If none is found, it returns an empty list.
		for (int i = 0; i < 200 && bodies.isEmpty(); i++) {
			for (MimeMessage m : greenMail.getReceivedMessages()) {
				// CRLF is made LF so expected bodies can be written with \n.
				String body = String.valueOf(m.getContent()).replace("\r\n", "\n");
				if (body.contains(text) && m.getSubject().equals("Mozenda Notification")
						&& m.getAllRecipients()[0].toString().equals(MOZENDA.getString("mozenda.notification.mails").split(",")[0])) {
					bodies.put(m.getMessageID(), body);
				}
			}
			Thread.sleep(100);
		}
		return new ArrayList<>(bodies.values());
	}

	/** The id of the review source of that name, made when missing. */
	protected int source(String name) {
		// The name is made only when absent, and MIN(ID) gives one id even when several rows share
		// the name.
		if (jdbcTemplate.queryForObject("SELECT COUNT(*) FROM GHN_SOURCE_MASTER WHERE SOURCE_NAME=?", Integer.class, name) == 0) {
			jdbcTemplate.update("INSERT INTO GHN_SOURCE_MASTER (SOURCE_NAME, SOURCE_TYPE, CREATED_DATE) VALUES (?, 'Review', NOW())", name);
		}
		return jdbcTemplate.queryForObject("SELECT MIN(ID) FROM GHN_SOURCE_MASTER WHERE SOURCE_NAME=?", Integer.class, name);
	}

	/** A new organization mapped to the source with that priority, scraped by the agent (GHN_AGENT_MASTER.ID) or none. */
	protected int organization(int sourceId, String priority, Integer agentMasterId, String link) {
		int id = insert("INSERT INTO GHN_ORGANIZATION (ORGANIZATION_FULL_NAME, CREATED_DATE) VALUES (?, NOW())", unique("Mozenda Hotel "));
		jdbcTemplate.update("INSERT INTO GHN_ORGANIZATION_SOURCE_MAPPING (ORGANIZATION_ID, SOURCE_ID, PRIORITY, AGENT_ID, "
				+ "ORGANIZATION_SOURCE_LINK, ENABLED, PAGE_LIKES, RATING, SOURCE_VOLUME, CREATED_USER_ID, UPDATED_USER_ID, "
				+ "CREATED_DATE) VALUES (?, ?, ?, ?, ?, 1, 0, 0, 0, 0, 0, NOW())", id, sourceId, priority, agentMasterId, link);
		return id;
	}

	/** A registered agent (GHN_AGENT_MASTER) for the Mozenda agent; returns its id. */
	protected int agentMaster(String name, int sourceId, int mozendaAgentId, int collectionId) {
		jdbcTemplate.update("INSERT INTO GHN_AGENT_MASTER (AGENT_NAME, SOURCE_ID, MOZENDA_AGENT_ID, COLLECTION_ID, FREQUENCY, "
				+ "CREATED_DATE, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, ?, ?, ?, 'DAILY', NOW(), 0, 0)", name, sourceId,
				String.valueOf(mozendaAgentId), collectionId);
		// This lookup throws if two rows share the Mozenda id, so every call needs a fresh newId.
		return jdbcTemplate.queryForObject("SELECT ID FROM GHN_AGENT_MASTER WHERE MOZENDA_AGENT_ID=?", Integer.class,
				String.valueOf(mozendaAgentId));
	}
}
