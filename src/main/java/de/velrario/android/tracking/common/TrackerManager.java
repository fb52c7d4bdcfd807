/*
 * Static entry point that routes events to TrackerHelper by tracker type. init must run before
 * sendEvent, which uses the stored helper without a null check; a later init replaces that helper.
 * Events are handled one at a time. Disabled events and events whose tracker is not registered are
 * logged and skipped, and the rest go to the matching track method, so one skipped event does not
 * stop the others.
 */
package de.velrario.android.tracking.common;

import android.content.Context;
import android.util.Log;

/**
 * Class for trigger event to send
 */
public final class TrackerManager {

    private static final String TAG = TrackerManager.class.getSimpleName();
    /**
     * Shared by all callers and set only through init.
     */
    private static TrackerHelper trackerHelper;

    private TrackerManager() {
    }

    public static void init(Context context) {
        init(new TrackerHelper(context));
    }

    /**
     * Lets a caller supply its own helper, such as a subclass that overrides the protected
     * methods.
     */
    public static void init(TrackerHelper trackerHelper) {
        TrackerManager.trackerHelper = trackerHelper;
    }

    /**
     * Sends the event to desired trackers
     */
    public static void sendEvent(TrackerBaseEvent... events) {
        for (TrackerBaseEvent event : events) {
            Log.d(TAG, event.getName() + " event is triggered");
            // The enabled check comes first, so a disabled event never triggers a tracker lookup.
            if (!event.isEnabled()) {
                Log.d(TAG, event.getTrackerType().name() + " is disabled");
            } else if (!trackerHelper.isTrackerAvailable(event.getTrackerType())) {
                Log.d(TAG, event.getTrackerType().name() + " is null");
            } else {
                switch (event.getTrackerType()) {
                    case ADJUST:
                        trackerHelper.trackAdjustEvent(event);
                        break;
                    case AD4PUSH_EVENT:
                        trackerHelper.trackAd4PushEvent(event);
                        break;
                    case AD4PUSH_PROFILE:
                        trackerHelper.trackAd4PushProfile(event);
                        break;
                    case KAHUNA:
                        trackerHelper.trackKahunaEvent(event);
                        break;
                    case GOOGLE_TAG_MANAGER:
                        trackerHelper.trackGTMEvent(event);
                        break;
                    case BUG_SENSE:
                        trackerHelper.trackBugSense(event);
                        break;
                }
            }
        }
    }

}
