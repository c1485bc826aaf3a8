package com.galvenix.repufact.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the settings and texts of the resource bundles in the class path (messages,
 * customExceptionMessages, config, mozenda, directreviewreply, replytoreview) outside Spring.
 */
public class MessageBundleUtil {

	/** The bundle of the application's own settings, read by {@link #getApplicationProperty}. */
	private static final String APPLICATION_BUNDLE = "config";
	/** The bundle of the settings of the scraped review files (Mozenda XML/CSV exports). */
	private static final String REVIEW_FILE_BUNDLE = "mozenda";

	/**
	 * The value of {@code key} in the bundle {@code bundleName}, with its {0}, {1}... placeholders
	 * replaced by {@code args} (MessageFormat); taken as it is when {@code args} is null.
	 *
	 * @throws MissingResourceException when the bundle or the key does not exist
	 */
	public static String getMessageResourceString(String bundleName, String key, Object[] args, Locale locale) {
		String text = ResourceBundle.getBundle(bundleName, locale).getString(key);
		if (args == null) {
			return text;
		}
		return new MessageFormat(text, locale).format(args);
	}

	/**
	 * An application setting of the config bundle, such as the table and column names the activity
	 * log records ("table.qc", "new.mention").
	 *
	 * @throws MissingResourceException when the key does not exist
	 */
	public static String getApplicationProperty(String key, Object[] args, Locale locale) {
		return getMessageResourceString(APPLICATION_BUNDLE, key, args, locale);
	}

	/**
	 * An optional setting of the review file formats (mozenda bundle: "review.websites",
	 * "review.&lt;site&gt;.xml.format", "csv.date.format"...); null when the key is not configured.
	 */
	public static String getMessageResourceStringFromFile(String key, Object[] args, Locale locale) {
		try {
			return getMessageResourceString(REVIEW_FILE_BUNDLE, key, args, locale);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	/**
	 * The readable reason of a review's flag status: the flags it holds ("Duplicate_Review,Other")
	 * separated by ", " with their words split ("Duplicate Review, Other"); empty for no flag.
	 */
	public static String getFlaggedReason(String flagStatus) {
		if (flagStatus == null || flagStatus.trim().isEmpty() || "null".equalsIgnoreCase(flagStatus.trim())) {
			return "";
		}
		StringBuilder reason = new StringBuilder();
		for (String flag : flagStatus.split(",")) {
			String text = flag.trim().replace('_', ' ');
			if (!text.isEmpty()) {
				if (reason.length() > 0) {
					reason.append(", ");
				}
				reason.append(text);
			}
		}
		return reason.toString();
	}
}
