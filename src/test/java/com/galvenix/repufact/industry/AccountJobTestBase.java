package com.galvenix.repufact.industry;

import java.util.List;

import com.galvenix.repufact.JobTestBase;

/** Rows the user, role and department job tests start from, made as the admin screens would leave them. */
public abstract class AccountJobTestBase extends JobTestBase {

	/** The id of the role of that name, made the first time (as the seed roles GHN_ADMIN, GHN_USER...). */
	protected int role(String name) {
		// Only a role whose CUSTOM_ROLE, CREATED_USER_ID and UPDATED_USER_ID are all set is
		// reused; a row with any of them null never matches, so a second role of the same name is
		// inserted next to it.
		List<Integer> ids = jdbcTemplate.queryForList("SELECT ID FROM GHN_ROLE WHERE ROLE = ? AND CUSTOM_ROLE IS NOT NULL"
				+ " AND CREATED_USER_ID IS NOT NULL AND UPDATED_USER_ID IS NOT NULL", Integer.class, name);
		// When no row matches, the role is inserted with zero ids and parent '0', and later calls
		// with the same name return this row.
		return ids.isEmpty() ? insert("INSERT INTO GHN_ROLE (ROLE, CUSTOM_ROLE, PARENT_ROLE, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, 0, '0', 0, 0)", name)
				: ids.get(0);
	}

	/** A user with that role; returns the user name. */
	protected String user(String roleName) {
		String userName = unique("user") + "@example.com";
		int userId = insert("INSERT INTO GHN_USER (USER_NAME, USER_FIRST_NAME, ENABLED, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, 'First', 1, 0, 0)", userName);
		insert("INSERT INTO GHN_USER_ROLE_MAPPING (USER_ID, ROLE_ID, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, ?, 0, 0)", userId, role(roleName));
		return userName;
	}

	/**
	 * The feature's URL is its name after a slash, so "Reports" gets "/Reports"; price and user
	 * ids are 0.
	 */
	protected int feature(String name, int parentFeatureId) {
		return insert("INSERT INTO GHN_FEATURE_MASTER (FEATURE, FEATURE_ASSOCIATED_URL, PARENT_FEATURE_ID, PRICE, CREATED_USER_ID, UPDATED_USER_ID) VALUES (?, ?, ?, 0, 0, 0)",
				name, "/" + name, parentFeatureId);
	}
}
