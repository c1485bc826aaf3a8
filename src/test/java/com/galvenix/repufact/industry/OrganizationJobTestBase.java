package com.galvenix.repufact.industry;

import com.galvenix.repufact.JobTestBase;

/** Rows the organization, source, client and event job tests start from. */
public abstract class OrganizationJobTestBase extends JobTestBase {

	protected String username;
	protected int userId;

	/** A signed-up user the services resolve by name. */
	protected void user() {
		// The services resolve the user by name, so the name has to be unique.
		username = unique("admin");
		userId = insert("INSERT INTO GHN_USER(USER_NAME, ENABLED) VALUES(?, 1)", username);
	}

	/**
	 * queryForObject throws unless exactly one row matches.
	 */
	protected int id(String sql, Object... args) {
		return jdbcTemplate.queryForObject(sql, Integer.class, args);
	}
}
