package de.velrario.android.tracking.utils;

import android.content.Context;

import de.velrario.android.tracking.common.PreferencesHelper;

import java.util.Date;

/**
 * General purpose calculation utility class.
 */
public class CalculationUtils {

	/**
	 * Calculate days between events for a given value and add a timestamp associated to the given preference key.
	 * 
	 * @return days between events for a given value
	 */
	public static int calculateDaysBetween(Context context, String preferenceKey) {
		int value;

		// A stored 0 marks "never recorded", which the check below turns into a result of 0.
		long lastTimeStamp = PreferencesHelper.getLong(context, preferenceKey, 0L);
		long currentTimeStamp = new Date().getTime();

		// The new timestamp is saved before the difference is computed, so every call resets the
		// interval even on the first run.
		PreferencesHelper.setLong(context, preferenceKey, currentTimeStamp);

		if (lastTimeStamp == 0) {
			value = 0;
		} else {
			value = DateUtils.getDaysFromMillis(currentTimeStamp - lastTimeStamp);
		}

		return value;
	}

	/**
	 * Diff the given value against the stored one and store the given value.
	 */
	public static int diffIntValues(Context context, String key, int value) {
		// With nothing stored the previous value is 0, so the first call returns the given value
		// itself.
		int prevValue = PreferencesHelper.getInt(context, key, 0);
		PreferencesHelper.setInt(context, key, value);
		return value - prevValue;
	}

	/**
	 * Add the given value to the stored one and store the sum.
	 */
	public static Object addIntValues(Context context, String key, int value) {
		// The sum can overflow int silently and wrap negative; the result is returned boxed as an
		// Integer.
		int tempValue = PreferencesHelper.getInt(context, key, 0);
		tempValue += value;
		PreferencesHelper.setInt(context, key, tempValue);
		return tempValue;
	}
}
