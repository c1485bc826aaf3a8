package com.galvenix.repufact.review;

/**
 * The change a GHN_LOG_REPORT row records (column ACTION).
 */
public enum Action {
	INSERT,
	UPDATE,
	DELETE
}
