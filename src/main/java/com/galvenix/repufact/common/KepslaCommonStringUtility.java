package com.galvenix.repufact.common;

/** String helpers shared by the services. */
public class KepslaCommonStringUtility {

	/**
	 * Replaces every occurrence of {@code search} in {@code text} with {@code replacement} (e.g. the
	 * "%" of a URL with a placeholder before it is handed to the page). Returns {@code text} unchanged
	 * when it or {@code search} is null or empty.
	 */
	public static String replaceChars(String text, String search, String replacement) {
		if (text == null || search == null || search.isEmpty()) {
			return text;
		}
		return text.replace(search, replacement == null ? "" : replacement);
	}
}
