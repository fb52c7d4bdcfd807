/*
 * Loads a properties file from the app's assets and checks whether a named resource exists. A
 * failed load is logged and, only when RITracking runs in debug mode, rethrown as a
 * RuntimeException; otherwise the empty or partly filled Properties is returned.
 */
package de.velrario.android.tracking.utils;

import android.content.Context;

import de.velrario.android.tracking.core.RITracking;

import java.io.InputStream;
import java.util.Properties;

/**
 * Utility class to handle local resources as properties.
 */
public class ResourceUtils {

	private static final String LOG_TAG = ResourceUtils.class.getSimpleName();

	public static Properties getProperties(Context context, String propertiesFileName) {
		Properties properties = new Properties();
		try {
			// Load the asset stream into properties.
			InputStream inputStream = context.getAssets().open(propertiesFileName);
			try {
				properties.load(inputStream);
			} finally {
				// Closing in finally releases the asset stream even when load throws.
				inputStream.close();
			}
		} catch (Exception e) {
			LogUtils.logError(LOG_TAG, e.toString());
			e.printStackTrace();
			if (RITracking.getInstance().isDebug()) {
				throw new RuntimeException("Error loading properties file. Check your assets folder for the properties file");
			}
		}
		return properties;
	}

	public static boolean isResourceAvailable(Context context, String resourceName, String resourceType) {
		// getIdentifier returns 0 when no resource of that name and type exists in the app's
		// package.
		int i = context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
		return i == 0 ? false : true;
	}
}
