/*
 * Declares one method to record a named event with a numeric code, category, action and an
 * attribute map.
 */
package de.velrario.android.tracking.interfaces;

import java.util.Map;

public interface RIEventTracking {

    void trackEvent(
            String eventName,
            final long eventCode,
            String eventCategory,
            String eventAction,
            Map<String, Object> attributes);
}
