package com.galvenix.repufact.common;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/** Validations shared by the form validators and the Excel uploads. */
public class GHNValidator {

	/** An optional leading +, then 10 to 15 digits (spaces and hyphens between digits are ignored). */
	private static final Pattern MOBILE_PATTERN = Pattern.compile("^\\+?[0-9]{10,15}$");

	/** True when {@code mobile} is a mobile number: 10 to 15 digits, optionally with a leading +. */
	public static boolean isValidMobile(String mobile) {
		if (mobile == null) {
			return false;
		}
		String number = mobile.trim().replaceAll("[\\s-]", "");
		return MOBILE_PATTERN.matcher(number).matches();
	}

	/**
	 * True when the list holds a value more than once. Values are compared trimmed and ignoring case,
	 * as the duplicate highlighting of the Excel sheet (COUNTIF) does; empty values are not counted.
	 */
	public static boolean checkDuplicate(List<String> values) {
		if (values == null) {
			return false;
		}
		Set<String> seen = new HashSet<String>();
		for (String value : values) {
			if (value == null || value.trim().isEmpty()) {
				continue;
			}
			if (!seen.add(value.trim().toLowerCase(Locale.ENGLISH))) {
				return true;
			}
		}
		return false;
	}
}
