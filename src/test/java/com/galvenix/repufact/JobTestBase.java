package com.galvenix.repufact;

import org.junit.After;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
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
		return name + System.nanoTime();
	}

	/** Signs the user in as the sign-in layer would. */
	protected static void signIn(String username) {
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(username, ""));
	}

	/** GreenMail on the SMTP port the configuration names; the caller stops it. */
	protected GreenMail startMailServer() {
		GreenMail greenMail = new GreenMail(
				new ServerSetup(environment.getProperty("mail.port", Integer.class), null, ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		return greenMail;
	}

	@After
	public void signOut() {
		SecurityContextHolder.clearContext();
	}
}
