/*
 * Wraps Android logging under the tag RITracking. Each debug call asks RITracking for its flag, so
 * debug output stays silent until startTrackers has read the configuration.
 */
package de.velrario.android.tracking.utils;

import android.util.Log;

import de.velrario.android.tracking.core.RITracking;

/**
 * Library logging: errors always, debug messages only in debug mode.
 */
public class LogUtils {

	private static final String TAG = "RITracking";

	public static void logDebug(String message) {
		if (RITracking.getInstance().isDebug()) {
			Log.d(TAG, message);
		}
	}

	public static void logError(String message) {
		logError(TAG, message);
	}

	public static void logError(String tag, String message) {
		Log.e(tag, message);
	}
}
