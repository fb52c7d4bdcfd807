package de.velrario.android.tracking.core;

import android.content.Context;
import android.text.TextUtils;

import de.velrario.android.tracking.utils.ResourceUtils;

import java.util.Properties;

/**
 * Feature flags and tracker keys, read once from the tracking properties file in the assets
 * folder. A key that is missing or has an empty value reads as null, so its tracker is not started.
 */
public class RITrackingConfiguration {

    public static final String PROPERTIES_FILE_NAME = "tracking.properties";

    private static RITrackingConfiguration instance;

    private Properties keyMap = new Properties();

    private RITrackingConfiguration() {
    }

    public static synchronized RITrackingConfiguration getInstance() {
        if (instance == null) {
            instance = new RITrackingConfiguration();
        }
        return instance;
    }

    /**
     * Replaces the key map with the content of the properties file.
     */
    public void loadConfiguration(Context context) {
        keyMap = ResourceUtils.getProperties(context, PROPERTIES_FILE_NAME);
    }

    public String getValueFromKeyMap(String key) {
        String value = keyMap.getProperty(key);
        return TextUtils.isEmpty(value) ? null : value;
    }

    public boolean isResourceAvailable(Context context, String resourceName, String resourceType) {
        return ResourceUtils.isResourceAvailable(context, resourceName, resourceType);
    }
}
