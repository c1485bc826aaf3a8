package com.galvenix.repufact.common;

import com.galvenix.repufact.review.ReviewSitesContentUI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.springframework.context.MessageSource;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.security.crypto.bcrypt.BCrypt;

/**
 * Helpers shared by the services and DAOs: rounding of scores, validation of uploaded values, password
 * hashing, language names, the generated ids of inserts, review sorting and the REST calls to the
 * review and translation APIs.
 */
public class Commons {

	private static final Logger logger = Logger.getLogger(Commons.class);

	private static final int CONNECT_TIMEOUT_MILLIS = 30000;
	private static final int READ_TIMEOUT_MILLIS = 120000;

	/** Characters not allowed in names and addresses of uploaded data. */
	private static final Pattern SPECIAL_CHARACTERS = Pattern.compile("[~`!@#$%^*+=\\[\\]{}|\\\\<>?;\"]");

	/** Characters outside the Basic Multilingual Plane (emoji...), which a utf8 (3-byte) column cannot store. */
	private static final Pattern SUPPLEMENTARY_CHARACTERS = Pattern.compile("[^\\u0000-\\uFFFF]");

	/** The review flags a QC user can set, by the key of their name in the messages bundle. */
	private static final String[][] FLAGS = { { "duplicateReview", "flag.duplicateReview" },
			{ "incorrectLanguage", "flag.incorrectLanguage" }, { "deletedReview", "flag.deletedReview" },
			{ "other", "flag.other" } };

	/** The value rounded half up to {@code places} decimals. */
	public static float round(float value, int places) {
		if (Float.isNaN(value) || Float.isInfinite(value)) {
			return value;
		}
		return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).floatValue();
	}

	/** The text with the characters that HTML reserves written as entities; null stays null. */
	public static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** True when the text holds a character not allowed in names and addresses (such as @ # $ % ; &lt;). */
	public static boolean spclCharValidator(String text) {
		return text != null && SPECIAL_CHARACTERS.matcher(text).find();
	}

	/** True for "Yes" or "No" (any case). */
	public static boolean isValidYesOrNo(String value) {
		return "yes".equalsIgnoreCase(value) || "no".equalsIgnoreCase(value);
	}

	/** True for a source priority: "HIGH", "MEDIUM" or "LOW" (any case). */
	public static boolean isValidPriority(String value) {
		return "high".equalsIgnoreCase(value) || "medium".equalsIgnoreCase(value) || "low".equalsIgnoreCase(value);
	}

	/** True when the text is a number (as Excel cells give them, e.g. "30" or "30.0"). */
	public static boolean isValidNumber(String value) {
		if (value == null) {
			return false;
		}
		try {
			double number = Double.parseDouble(value.trim());
			return !Double.isNaN(number) && !Double.isInfinite(number);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** The BCrypt hash of a user's password, as stored in GHN_USER.PASSWORD; null for null. */
	public static String encryptPassword(String password) {
		if (password == null) {
			return null;
		}
		return BCrypt.hashpw(password, BCrypt.gensalt());
	}

	/** Today as yyyy-MM-dd, the form the import DAOs store dates in. */
	public static String getTodaysDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The letters of the Excel column with the given 0-based index: 0 "A", 1 "B", 26 "AA". */
	public static String getColumnHeader(int columnIndex) {
		StringBuilder header = new StringBuilder();
		int index = columnIndex;
		do {
			header.insert(0, (char) ('A' + index % 26));
			index = index / 26 - 1;
		} while (index >= 0);
		return header.toString();
	}

	/** The English ordinal of a ranking position: 1 "1st", 2 "2nd", 3 "3rd", 11 "11th", 22 "22nd". */
	public static String getOrdinalPosition(int position) {
		int lastTwoDigits = Math.abs(position) % 100;
		if (lastTwoDigits >= 11 && lastTwoDigits <= 13) {
			return position + "th";
		}
		switch (Math.abs(position) % 10) {
		case 1:
			return position + "st";
		case 2:
			return position + "nd";
		case 3:
			return position + "rd";
		default:
			return position + "th";
		}
	}

	/**
	 * Whether a comparison row has a score to show: true when at least one of the organizations' scores
	 * is valid. A score is invalid when it is not a number or not above 0 (the rows put "-1" or "0" for
	 * an organization without data).
	 */
	public static boolean getInvalidScoresCount(List<String> scores, int organizationsSize) {
		int invalidScores = 0;
		for (String score : scores) {
			if (!isValidNumber(score) || Double.parseDouble(score.trim()) <= 0) {
				invalidScores++;
			}
		}
		return invalidScores < organizationsSize;
	}

	/** The message of {@code label} in the MessageSource (English). */
	public static String getMessageFromProperites(MessageSource messageSource, String label) {
		return messageSource.getMessage(label, null, Locale.ENGLISH);
	}

	/**
	 * The review flags, by key (duplicateReview, incorrectLanguage, deletedReview, other), each with the
	 * flag as stored in a review's flag status (words joined by "_").
	 */
	public static Map<String, Object> getFlags(MessageSource messageSource) {
		Map<String, Object> flags = new HashMap<String, Object>();
		for (String[] flag : FLAGS) {
			flags.put(flag[0], messageSource.getMessage(flag[1], null, Locale.ENGLISH).trim().replace(' ', '_'));
		}
		return flags;
	}

	/** The English name of a language code ("en" English, "zh-CN" Chinese); the text itself when it is no code. */
	public static String languageName(String languageCode) {
		if (languageCode == null) {
			return null;
		}
		String code = languageCode.trim();
		if (code.isEmpty()) {
			return code;
		}
		Locale locale = Locale.forLanguageTag(code.replace('_', '-'));
		String name = locale.getDisplayLanguage(Locale.ENGLISH);
		if (name.isEmpty() || name.equalsIgnoreCase(locale.getLanguage())) {
			return languageCode;
		}
		return name;
	}

	/** The code of a language given by its English name ("English" en); the text itself when it is no language name. */
	public static String getLanguageCode(String languageName) {
		if (languageName == null) {
			return null;
		}
		for (String code : Locale.getISOLanguages()) {
			if (new Locale(code).getDisplayLanguage(Locale.ENGLISH).equalsIgnoreCase(languageName.trim())) {
				return code;
			}
		}
		return languageName;
	}

	/** The text without the characters outside the Basic Multilingual Plane (emoji...); null for null. */
	public static String trimUTF8Characters(String text) {
		if (text == null) {
			return null;
		}
		return SUPPLEMENTARY_CHARACTERS.matcher(text).replaceAll("");
	}

	/** The id generated by an insert. */
	public static int getAutoIncrementedId(KeyHolder keyHolder) {
		List<Map<String, Object>> keys = keyHolder.getKeyList();
		if (keys.size() == 1) {
			for (Object key : keys.get(0).values()) {
				if (key instanceof Number) {
					return ((Number) key).intValue();
				}
			}
		}
		Number key = keyHolder.getKey();
		if (key == null) {
			throw new GHNDataAccessException("The insert returned no generated id");
		}
		return key.intValue();
	}

	/**
	 * The reviews sorted by review time, "Date Ascending" or "Date Descending" (reviews without a time
	 * last); any other order ("Default") keeps the list as it is. A new list is returned.
	 */
	public static List<ReviewSitesContentUI> sortReviews(List<ReviewSitesContentUI> reviews, String sortBy) {
		List<ReviewSitesContentUI> sorted = new ArrayList<ReviewSitesContentUI>(reviews);
		if (sortBy == null) {
			return sorted;
		}
		final boolean ascending;
		if (sortBy.contains("Date Ascending")) {
			ascending = true;
		} else if (sortBy.contains("Date Descending")) {
			ascending = false;
		} else {
			return sorted;
		}
		Collections.sort(sorted, new Comparator<ReviewSitesContentUI>() {
			@Override
			public int compare(ReviewSitesContentUI review1, ReviewSitesContentUI review2) {
				Date time1 = review1.getReviewTime();
				Date time2 = review2.getReviewTime();
				if (time1 == null || time2 == null) {
					return time1 == null ? (time2 == null ? 0 : 1) : -1;
				}
				return ascending ? time1.compareTo(time2) : time2.compareTo(time1);
			}
		});
		return sorted;
	}

	/**
	 * GETs the URL and returns the body of the response.
	 *
	 * @throws GHNException when the call fails
	 */
	public static String makeRestApiCall(String url) {
		return call("GET", url, null, Collections.<String, String>emptyMap());
	}

	/**
	 * POSTs the body with the given request headers (e.g. Content-Type) and returns the body of the
	 * response.
	 *
	 * @throws GHNException when the call fails
	 */
	public static String makeRestApiCallWithRequestHeaders(String url, String body, Map<String, String> headers) {
		return call("POST", url, body, headers);
	}

	/**
	 * POSTs a JSON request with HTTP basic authentication and returns the body of the response.
	 *
	 * @param host the base URL of the API, which a relative {@code url} is resolved against
	 * @throws GHNException when the call fails
	 */
	public static String makeRestApiCallWithBasicAuthentication(String host, String url, String userName,
			String password, String request) {
		String target = url;
		try {
			if (host != null && !host.trim().isEmpty() && !url.matches("(?i)^https?://.*")) {
				target = new URL(new URL(host.trim()), url).toString();
			}
		} catch (IOException e) {
			throw new GHNException("Invalid API address " + host + " " + url, e);
		}
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json;charset=utf-8");
		headers.put("Accept", "application/json");
		String credentials = userName + ":" + password;
		headers.put("Authorization",
				"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		return call("POST", target, request, headers);
	}

	private static String call(String method, String url, String body, Map<String, String> headers) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
			connection.setReadTimeout(READ_TIMEOUT_MILLIS);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (body != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				try {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				} finally {
					out.close();
				}
			}
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String response = in == null ? "" : read(in);
			if (status >= 400) {
				logger.warn(method + " " + url + " answered HTTP " + status + ": " + response);
				if (response.isEmpty()) {
					throw new GHNException(method + " " + url + " failed with HTTP " + status);
				}
			}
			return response;
		} catch (IOException e) {
			throw new GHNException(method + " " + url + " failed: " + e.getMessage(), e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int read;
			while ((read = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, read);
			}
			return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
