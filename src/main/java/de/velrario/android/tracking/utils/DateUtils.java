package de.velrario.android.tracking.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utility class with some helper methods for date processing.
 */
public class DateUtils {

	public static final Locale DEFAULT_LOCALE = Locale.US;

	/**
	 * Extract the number of days from the given millis.
	 * 
	 * @param millis
	 *            a given interval in milliseconds
	 * @return the number of days from the given millis
	 */
	public static int getDaysFromMillis(long millis) {
		// Truncates toward zero: 86,399,999 ms gives 0 days and 172,800,000 ms gives 2. The
		// divisor 86,400,000 still fits in int.
		return (int) (millis / (1000 * 60 * 60 * 24));
	}

	public static Calendar convertDateToCalendar(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}

	public static TimeRange getTimeRange(Date date) {
		Calendar calendar = convertDateToCalendar(date);

		TimeRange returnValue;

		int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);

		// Hours 0 to 12 count as morning, 13 to 17 as afternoon, and 18 to 23 as evening.
		if (timeOfDay <= 12) {
			returnValue = TimeRange.MORNING;
		} else if (timeOfDay > 12 && timeOfDay <= 17) {
			returnValue = TimeRange.AFTERNOON;
		} else {
			returnValue = TimeRange.EVENING;
		}

		return returnValue;
	}

	/**
	 * Enum to represent the range of time
	 */
	public static enum TimeRange {
		MORNING, AFTERNOON, EVENING;
	}
}
