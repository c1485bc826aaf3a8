package com.galvenix.repufact.common;

import java.util.regex.Pattern;

/** Checks the form of e-mail addresses entered for users and departments. */
public class EmailValidation {

	private static final Pattern EMAIL_PATTERN = Pattern.compile(
			"^[A-Za-z0-9_+&*-]+(?:\\.[A-Za-z0-9_+&*-]+)*@(?:[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z]{2,}$");

	/** True when {@code email} (trimmed) is a well-formed address such as name.surname@example.com. */
	public static boolean isValidEmail(String email) {
		return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
	}
}
