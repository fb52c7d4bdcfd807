/*
 * Wraps the Tag Manager tracker so that each event and screen view carries the selected language,
 * the auth email and the country whenever those preferences are set. Events are passed on with
 * fixed extra arguments: 1L and two empty strings. Screens are passed on with the current time in
 * milliseconds and the previous screen name. Both paths go through addDefaultVariables, which
 * writes into the caller's map.
 */
package com.soltanor.android.tracking;

import com.soltanor.android.core.Prefs;

import de.velrario.android.tracking.trackers.RIGoogleTagManagerTracker;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GTMTracker extends RIGoogleTagManagerTracker {

    public void trackEvent(String eventName) {
        trackEvent(eventName, new HashMap<String, Object>());
    }

    public void trackEvent(String eventName, Map<String, Object> eventVariables) {
        // The caller's map is changed in place, so it must be mutable; an unmodifiable map would
        // throw UnsupportedOperationException on put.
        addDefaultVariables(eventVariables);
        trackEvent(eventName,
                1L,
                "",
                "",
                eventVariables);

    }

    public void trackScreenWithName(String screenName, String previousScreenName) {
        trackScreenWithName(screenName, previousScreenName, new HashMap<String, Object>());
    }

    public void trackScreenWithName(String screenName, String previousScreenName, Map<String, Object> screenVariables) {
        Map<String, Object> map = addDefaultVariables(screenVariables);
        // Put after the defaults, so a caller can never override the previous screen name through
        // screenVariables.
        map.put(GTMConstants.PREVIOUS_SCREEN_NAME, previousScreenName);

        super.trackScreenWithName(screenName, new Date().getTime(), map);
    }

    /**
     * A null preference leaves any existing entry untouched, so a caller value under the same key
     * survives only in that case. Each preference is read twice. The method returns the same map
     * it was given.
     */
    private Map<String, Object> addDefaultVariables(Map<String, Object> eventVariables) {

        // Add selected language to every event
        if (Prefs.getSelectedLanguageIsoCode() != null) {
            eventVariables.put(GTMConstants.SELECTED_LANGUAGE, Prefs.getSelectedLanguageIsoCode());
        }
        if (Prefs.getAuthEmail() != null) {
            eventVariables.put(GTMConstants.USER_ID, Prefs.getAuthEmail());
        }
        if (Prefs.getCountry() != null) {
            eventVariables.put(GTMConstants.SELECTED_COUNTRY_ID, Prefs.getCountry());
        }

        return eventVariables;
    }
}
