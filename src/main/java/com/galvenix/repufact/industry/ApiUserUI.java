/*
 * Extends ApiUser with a userId kept apart from the inherited id, plus an organization count; both
 * are ints that read 0 until set.
 */
package com.galvenix.repufact.industry;

public class ApiUserUI extends ApiUser {

	private static final long serialVersionUID = 1L;

	private int userId;
	private int organizationCount;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getOrganizationCount() {
		return organizationCount;
	}

	public void setOrganizationCount(int organizationCount) {
		this.organizationCount = organizationCount;
	}

}
