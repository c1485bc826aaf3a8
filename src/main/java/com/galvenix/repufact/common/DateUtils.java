package com.galvenix.repufact.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers of the dashboards, notifications and milestones: formatting and parsing, day arithmetic
 * and the splitting of a selected date range into the daily, weekly or monthly periods of a chart.
 */
public class DateUtils {

	/** Ranges up to this many days are charted per day. */
	private static final int MAX_DAYS_FOR_DAILY = 31;
	/** Ranges up to this many days (and longer than a month) are charted per week. */
	private static final int MAX_DAYS_FOR_WEEKLY = 90;
	/** The number of months listed by {@link #getPreviousMonthsFromCurrentDate(Date)}. */
	private static final int PREVIOUS_MONTHS = 12;

	/** The date as text in the given SimpleDateFormat pattern; null for a null date. */
	public static String getDateInFormat(Date date, String format) {
		if (date == null) {
			return null;
		}
		// A new SimpleDateFormat is made on every call because the class is not thread-safe and
		// these helpers are static.
		return new SimpleDateFormat(format).format(date);
	}

	/** The date as text in the given SimpleDateFormat pattern; null for a null date. */
	public static String getDateAsString(Date date, String format) {
		// Same result as getDateInFormat, including null for a null date.
		return getDateInFormat(date, format);
	}

	/**
	 * Parses a date sent by the pages (e.g. "MM/dd/yyyy"); null for null or empty text.
	 *
	 * @throws GHNException when the text is not a date in that format
	 */
	public static Date formatDate(String date, String format) {
		if (date == null || date.trim().isEmpty()) {
			return null;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		// Strict parsing makes "02/30/2020" or "13/01/2020" fail instead of rolling over into a
		// later month.
		dateFormat.setLenient(false);
		try {
			return dateFormat.parse(date.trim());
		} catch (ParseException e) {
			throw new GHNException("Invalid date '" + date + "', expected the format " + format, e);
		}
	}

	/**
	 * Parses a date of the import sheets, written dd-MM-yyyy (e.g. the go-live date of an office); null
	 * when the text is not such a date.
	 */
	public static Date convertToDate(String date) {
		if (date == null) {
			return null;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		// Strict for the same reason: "31-02-2020" gives null rather than a date in March.
		dateFormat.setLenient(false);
		try {
			return dateFormat.parse(date.trim());
		} catch (ParseException e) {
			// A sheet cell that is not such a date yields null, not an exception, so callers
			// cannot tell a bad cell from an empty one.
			return null;
		}
	}

	/** The date {@code days} days before the given one (same time of day). */
	public static Date removeDays(Date date, int days) {
		return addToDate(date, Calendar.DAY_OF_MONTH, -days);
	}

	/** The day before the given date (same time of day). */
	public static Date getPreviousDate(Date date) {
		return removeDays(date, 1);
	}

	/**
	 * The same date one month earlier: shifting both ends of a range with it gives the range of the
	 * previous month, the period a value's change is measured against.
	 */
	public static Date getPreviousDates(Date date) {
		// Calendar clamps to the month's last day: 31 March gives 28 or 29 February, and 30 April
		// gives 30 March.
		return addToDate(date, Calendar.MONTH, -1);
	}

	/**
	 * The number of calendar days from {@code fromDate} to {@code toDate} (negative when toDate is
	 * earlier; the times of day are ignored); 0 when either date is null.
	 */
	public static int diffBetweenDays(Date fromDate, Date toDate) {
		if (fromDate == null || toDate == null) {
			return 0;
		}
		// Both ends are cut to midnight in the server's zone, so 23:00 on one day to 01:00 on the
		// next counts as 1 day.
		long fromDay = startOfDay(fromDate).getTimeInMillis();
		long toDay = startOfDay(toDate).getTimeInMillis();
		// rounding absorbs the hour lost or gained at a daylight saving change
		return (int) Math.round((toDay - fromDay) / (double) TimeUnit.DAYS.toMillis(1));
	}

	/** The days left from today until the given date; 0 when it is past or null. */
	public static int remainingDays(Date toDate) {
		if (toDate == null) {
			return 0;
		}
		// Measured from the current moment; a date earlier today gives 0.
		return Math.max(0, diffBetweenDays(new Date(), toDate));
	}

	/**
	 * How a range is charted: "DAILY" up to a month, "WEEKLY" up to three months, "MONTHLY" beyond.
	 */
	public static String getDifference(Date fromDate, Date toDate) {
		// Taken as an absolute value, so a reversed range charts the same way. For example, 1 Jan
		// to 31 Jan is 30 days, giving DAILY, and 1 Jan to 1 Apr is 90 days, giving WEEKLY.
		int days = Math.abs(diffBetweenDays(fromDate, toDate));
		if (days <= MAX_DAYS_FOR_DAILY) {
			return "DAILY";
		} else if (days <= MAX_DAYS_FOR_WEEKLY) {
			return "WEEKLY";
		}
		return "MONTHLY";
	}

	/** Every day from fromDate to toDate, both included. */
	public static List<Date> getDaysInRange(Date fromDate, Date toDate) {
		return getDatesInRange(fromDate, toDate, Calendar.DAY_OF_MONTH, 1);
	}

	/**
	 * The boundaries of the weeks of a range: fromDate, then every 7th day after it, and toDate last
	 * (the last week may be shorter). Consecutive dates bound one period.
	 */
	public static List<Date> getWeeksInRange(Date fromDate, Date toDate) {
		return getDatesInRange(fromDate, toDate, Calendar.DAY_OF_MONTH, 7);
	}

	/**
	 * The boundaries of the months of a range: fromDate, then the same day of each following month, and
	 * toDate last (the last month may be shorter). Consecutive dates bound one period.
	 */
	public static List<Date> getMonthsInRange(Date fromDate, Date toDate) {
		return getDatesInRange(fromDate, toDate, Calendar.MONTH, 1);
	}

	/**
	 * The given date and the same date of each of the 11 months before it, oldest first: the months a
	 * milestone history is listed for.
	 */
	public static List<Date> getPreviousMonthsFromCurrentDate(Date currentDate) {
		List<Date> dates = new ArrayList<Date>();
		// Counts down from 11 to 0, so the list is oldest first and ends with currentDate itself.
		for (int month = PREVIOUS_MONTHS - 1; month >= 0; month--) {
			dates.add(addToDate(currentDate, Calendar.MONTH, -month));
		}
		return dates;
	}

	/**
	 * Converts a time from one time zone to another: the moment the date holds, read as a wall-clock
	 * time in {@code fromTimeZone}, and the date returned shows the wall-clock time of that moment in
	 * {@code toTimeZone} (in the server's zone).
	 *
	 * @param format the pattern the conversion goes through, e.g. "yyyy-MM-dd HH:mm:ss"
	 */
	public static Date convertDateToTimeZone(Date date, String format, String fromTimeZone, String toTimeZone) {
		try {
			SimpleDateFormat fromFormat = new SimpleDateFormat(format);
			fromFormat.setTimeZone(TimeZone.getTimeZone(fromTimeZone));
			// Formatting and parsing in the same zone keeps the moment but drops whatever the
			// pattern omits, such as milliseconds.
			Date instant = fromFormat.parse(fromFormat.format(date));

			SimpleDateFormat toFormat = new SimpleDateFormat(format);
			toFormat.setTimeZone(TimeZone.getTimeZone(toTimeZone));
			// Parsed in the server's zone, so the returned Date prints the target zone's
			// wall-clock time. For example, 12:00 UTC with toTimeZone Asia/Kolkata prints 17:30.
			return new SimpleDateFormat(format).parse(toFormat.format(instant));
		} catch (ParseException e) {
			throw new GHNException("Unable to convert the date " + date + " from " + fromTimeZone + " to "
					+ toTimeZone, e);
		}
	}

	private static List<Date> getDatesInRange(Date fromDate, Date toDate, int field, int step) {
		List<Date> dates = new ArrayList<Date>();
		if (fromDate == null || toDate == null) {
			return dates;
		}
		Calendar calendar = Calendar.getInstance();
		// Each date is computed from fromDate rather than from the previous one, so month steps do
		// not drift: 31 Jan gives 28 Feb, then 31 Mar, not 28 Mar.
		for (int steps = 0;; steps++) {
			calendar.setTime(fromDate);
			calendar.add(field, steps * step);
			Date date = calendar.getTime();
			// When fromDate is after toDate, the list stays empty.
			if (date.after(toDate)) {
				break;
			}
			dates.add(date);
		}
		// toDate is added only when it falls on a later calendar day than the last step. For
		// example, weekly from 1 Jan to 20 Jan gives 1, 8, 15 and 20, and a step landing on
		// toDate's day is not repeated.
		if (!dates.isEmpty() && diffBetweenDays(dates.get(dates.size() - 1), toDate) > 0) {
			dates.add(toDate);
		}
		return dates;
	}

	private static Date addToDate(Date date, int field, int amount) {
		// Uses the server's default zone and calendar, as startOfDay does.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, amount);
		return calendar.getTime();
	}

	private static Calendar startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
}
