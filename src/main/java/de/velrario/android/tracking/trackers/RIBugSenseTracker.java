/*
 * Reports handled exceptions to BugSense and ties its sessions to activity start and stop.
 * initializeTracker starts the SDK with the key from RIBugSenseApiKey and opens a first session.
 * Exceptions arrive through the HashMap overload that the exception interface requires, and it
 * delegates to the Map overload. That overload sends a copy of the attributes and, when the debug
 * log is on, logs them under the exception's text.
 */
package de.velrario.android.tracking.trackers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bugsense.trace.BugSenseHandler;

import de.velrario.android.tracking.core.RITrackingConfiguration;
import de.velrario.android.tracking.interfaces.RIExceptionTracking;
import de.velrario.android.tracking.interfaces.RILifeCycleTracking;
import de.velrario.android.tracking.trackers.enums.RITrackerID;
import de.velrario.android.tracking.ui.RITrackerUi;
import de.velrario.android.tracking.ui.RITrackerUiMessage;
import de.velrario.android.tracking.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends handled exceptions with their attributes to BugSense. Its session is open while a tracked
 * activity is started.
 */
public class RIBugSenseTracker extends RITracker implements RIExceptionTracking, RILifeCycleTracking {

    @Override
    public boolean initializeTracker(Context context) {
        String apiKey = RITrackingConfiguration.getInstance().getValueFromKeyMap("RIBugSenseApiKey");
        if (context != null && !TextUtils.isEmpty(apiKey)) {
            BugSenseHandler.initAndStartSession(context, apiKey);
            this.identifier = RITrackerID.BUG_SENSE;
            return true;
        }
        LogUtils.logError("BugSense tracker is not needed and will not be initialized. In case you need it please insert the api key in the properties file");
        return false;
    }

    @Override
    public RITrackerID getIdentifier() {
        return this.identifier;
    }

    @Override
    public void trackException(HashMap<String, String> exceptionAttributes, Exception exception) {
        // The cast selects the Map overload; without it the call would resolve to this same method
        // again and recurse without end.
        trackException((Map<String, String>) exceptionAttributes, exception);
    }

    public void trackException(Map<String, String> exceptionAttributes, Exception exception) {
        // Copying into a new HashMap lets any Map implementation be passed, and the caller's own
        // map is never handed to the SDK.
        BugSenseHandler.sendExceptionMap(new HashMap<>(exceptionAttributes), exception);
        if (RITrackerUi.isEnabled()) {
            HashMap<String, Object> messageHashMap = new HashMap<String, Object>(exceptionAttributes);
            // String.valueOf gives the exception's toString, its class name plus message, or
            // "null" when no exception is given.
            messageHashMap.put("eventName", String.valueOf(exception));
            RITrackerUi.addMessage(new RITrackerUiMessage(RITrackerUiMessage.Tracker.BUGSENSE, messageHashMap));
        }
    }

    @Override
    public void trackActivityStarted(Activity activity) {
        // Start and stop are paired for each activity: every started tracked activity opens a
        // session, and its stop closes that session.
        BugSenseHandler.startSession(activity);
    }

    @Override
    public void trackActivityStopped(Activity activity) {
        BugSenseHandler.closeSession(activity);
    }

    @Override
    public void trackActivityCreated(Activity activity, boolean fromBackgroundOrFreshStart) {
    }

    @Override
    public void trackActivityResumed(Activity activity) {
    }

    @Override
    public void trackActivityPaused(Activity activity) {
    }
}
