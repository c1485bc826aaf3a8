package com.galvenix.repufact.industry;

import com.galvenix.repufact.JobTestBase;

/** Rows the organization, source, client and event job tests start from. */
public abstract class OrganizationJobTestBase extends JobTestBase {

	protected String username;
	protected int userId;

	/** A signed-up user the services resolve by name. */
	protected void user() {
		username = unique("admin");
		jdbcTemplate.update("INSERT INTO GHN_USER(USER_NAME, ENABLED) VALUES(?, 1)", username);
		userId = id("SELECT ID FROM GHN_USER WHERE USER_NAME=?", username);
	}

	protected int id(String sql, Object... args) {
		return jdbcTemplate.queryForObject(sql, Integer.class, args);
	}

	protected int organization(String name) {
		jdbcTemplate.update("INSERT INTO GHN_ORGANIZATION(ORGANIZATION_FULL_NAME) VALUES(?)", name);
		return id("SELECT ID FROM GHN_ORGANIZATION WHERE ORGANIZATION_FULL_NAME=?", name);
	}
}
