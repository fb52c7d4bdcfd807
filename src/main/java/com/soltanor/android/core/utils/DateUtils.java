package com.soltanor.android.core.utils;

import com.soltanor.android.core.L;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utility class for manipulating dates.
 */
public final class DateUtils {
    private static final String DATE_FORMAT_SIMPLE = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT_DETAIL = "dd. MMM yyyy, h:mm a";
    private static final String DATE_FORMAT_SHORT = "MMM dd yyyy";
    private static final String DATE_ONLY = "yyyy-MM-dd";

    private DateUtils() {
        // This class should not be instantiated.
    }

    /**
     * Parses date string to Date object.
     *
     * @param date date in string
     * @return {@link Date} instance
     */
    public static Date parseDate(String date) {
        // Returns null both for null input and for text that does not match "yyyy-MM-dd HH:mm:ss".
        // The parse error is only logged, so callers must check for null.
        Date result = null;
        if (date != null) {
            // A new SimpleDateFormat is made on every call because the class is not thread-safe.
            // Locale.US keeps digits and month names fixed whatever the device locale.
            DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_SIMPLE, Locale.US);
            try {
                result = dateFormat.parse(date);
            } catch (ParseException ex) {
                L.d(ex.getMessage());
            }
        }
        return result;
    }

    /**
     * Format Date object to string with format "DATE_ONLY".
     * For example: 2016-07-22
     *
     * @param date the date to format
     * @return formatted string
     */
    public static String formatDateOnly(Date date) {
        return date == null ? null : new SimpleDateFormat(DATE_ONLY, Locale.US).format(date);
    }

    /**
     * Format Date object to string with format "DATE_FORMAT_DETAIL".
     * For example: 22. Jul 2016, 7:01 PM
     *
     * @param date the date to format
     * @return formatted string
     */
    public static String formatDateDetailed(Date date) {
        // Locale.US gives English month names and AM/PM markers, e.g. "22. Jul 2016, 7:01 PM". The
        // 12-hour "h" has no leading zero.
        return date == null ? null : new SimpleDateFormat(DATE_FORMAT_DETAIL, Locale.US).format(date);
    }

    /**
     * Format Date object to string with format "DATE_FORMAT_SHORT".
     * For example: Jul 22 2016
     *
     * @param date the date to format
     * @return formatted string
     */
    public static String formatDateShort(Date date) {
        return date == null ? null : new SimpleDateFormat(DATE_FORMAT_SHORT, Locale.US).format(date);
    }

    /**
     * Format Date object to string with format "DATE_FORMAT_SIMPLE".
     * For example: 2016-07-22 10:41:00
     *
     * @param date the date to format
     * @return formatted string
     */
    public static String formatDateSimple(Date date) {
        // Gives the same pattern parseDate reads, so a value formatted here parses back to the
        // same second.
        return date == null ? null : new SimpleDateFormat(DATE_FORMAT_SIMPLE, Locale.US).format(date);
    }
}
