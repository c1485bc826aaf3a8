package com.galvenix.repufact;

import java.io.IOException;
import java.net.Socket;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** The started context as the host starts it, with what the job tests share. */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = AppConfig.class)
public abstract class JobTestBase {

	@Autowired
	protected JdbcTemplate jdbcTemplate;

	@Autowired
	protected Environment environment;

	/** A name no earlier run has used, so tests need no clean database. */
	protected static String unique(String name) {
		// Appends the nanosecond clock, so "Hotel" becomes "Hotel" followed by its digits. Names
		// from earlier runs left in the database differ from it.
		return name + System.nanoTime();
	}

	/** Signs the user in as the sign-in layer would. */
	protected static void signIn(String username) {
		// The two-argument token is left unauthenticated, with empty credentials. The context is
		// thread-bound, so it holds only on the test's thread.
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(username, ""));
	}

	/** GreenMail on the SMTP port the configuration names; the caller stops it. */
	protected GreenMail startMailServer() {
		// mail.port must be set. A missing property gives null, which cannot unbox to the port.
		GreenMail greenMail = new GreenMail(
				new ServerSetup(environment.getProperty("mail.port", Integer.class), null, ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		return greenMail;
	}

	/** Inserts a row and gives its generated id. */
	protected int insert(String sql, Object... args) {
		KeyHolder keys = new GeneratedKeyHolder();
		jdbcTemplate.update(con -> {
			// Without RETURN_GENERATED_KEYS the key holder stays empty. JDBC parameters count from
			// 1.
			PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			return ps;
		}, keys);
		// Fits tables with exactly one generated key. getKey refuses several keys, and no key
		// gives null here.
		return keys.getKey().intValue();
	}

	protected int userId(String userName) {
		// queryForObject throws unless exactly one user has the name.
		return jdbcTemplate.queryForObject("SELECT ID FROM GHN_USER WHERE USER_NAME = ?", Integer.class, userName);
	}

	protected int organization(String name) {
		return insert("INSERT INTO GHN_ORGANIZATION (ORGANIZATION_FULL_NAME, ENABLED) VALUES (?, 1)", name);
	}

	/** A department of no department type. */
	protected int department(int organizationId, String name) {
		// Department type 0, status 1 and user ids 0 are fixed for every department made here.
		return insert("INSERT INTO GHN_DEPARTMENT (DEPARTMENT_NAME, ORGANIZATION_ID, DEPARTMENT_TYPE_ID, STATUS, CREATED_USER_ID, UPDATED_USER_ID)"
				+ " VALUES (?, ?, 0, 1, 0, 0)", name, organizationId);
	}

	/** A KPI of no industry. */
	protected int kpi(String name) {
		return insert("INSERT INTO GHN_KPI_INDUSTRY_MASTER (KPI_NAME, INDUSTRY_ID, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, 0, 0, 0)", name);
	}

	/** A new organization type in a new segment of a new industry, as the industry screens make them. */
	protected int organizationType(String name) {
		int industryId = insert("INSERT INTO GHN_INDUSTRY_TYPE_MASTER (INDUSTRY_TYPE, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, 0, 0)",
				unique("Hospitality"));
		int segmentId = insert("INSERT INTO GHN_SEGMENT_TYPE_MASTER (SEGMENT_CATEGORY, INDUSTRY_TYPE_ID, CREATED_USER_ID, UPDATED_USER_ID)"
				+ " VALUES (?, ?, 0, 0)", unique("Segment"), industryId);
		return insert("INSERT INTO GHN_ORGANIZATION_TYPE_MASTER (ORGANIZATION_TYPE, SEGMENT_TYPE_ID, CREATED_USER_ID, UPDATED_USER_ID)"
				+ " VALUES (?, ?, 0, 0)", name, segmentId);
	}

	/** Starts a stand-in from stubs/ (java ARGS) and waits until it answers on its port; the caller destroys it. */
	protected static Process startStub(int port, String... args) throws Exception {
		String[] command = new String[args.length + 1];
		// Runs the same JVM as the tests, so the stub needs no java on the path.
		command[0] = System.getProperty("java.home") + "/bin/java";
		System.arraycopy(args, 0, command, 1, args.length);
		Process stub = new ProcessBuilder(command).inheritIO().start();
		// 600 probes 100 ms apart allow about 60 seconds. Each probe socket is closed at once and
		// only shows that the port listens.
		for (int i = 0; i < 600; i++) {
			try (Socket s = new Socket("localhost", port)) {
				return stub;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException(String.join(" ", args) + " did not start on " + port);
	}

	/** Adds rows of text cells under the sheet's last row. */
	protected static <S extends Sheet> S rows(S sheet, String[]... rows) {
		for (String[] values : rows) {
			// The physical row count equals the next index only while the sheet has no gaps. A
			// sheet with gaps would overwrite a row.
			Row row = sheet.createRow(sheet.getPhysicalNumberOfRows());
			for (int i = 0; i < values.length; i++) {
				row.createCell(i).setCellValue(values[i]);
			}
		}
		return sheet;
	}

	@After
	public void signOut() {
		// Clears the thread-bound sign-in, so one test's user never carries into the next.
		SecurityContextHolder.clearContext();
	}
}
