/*
 * Bridges the tracking interfaces to the Crittercism SDK. initializeTracker reads an app id from
 * the shared configuration and only then initializes the SDK and sets the identifier. Handled
 * exceptions and HTTP errors are logged as handled exceptions, events become breadcrumbs, and
 * interactions map to transactions keyed by their name. Each call is also mirrored to the
 * on-screen tracker UI through addMessage while that UI is enabled.
 */
package de.velrario.android.tracking.trackers;

import android.content.Context;
import android.text.TextUtils;

import com.crittercism.app.Crittercism;

import de.velrario.android.tracking.core.RITrackingConfiguration;
import de.velrario.android.tracking.exceptions.RITrackerHttpException;
import de.velrario.android.tracking.interfaces.RIEventTracking;
import de.velrario.android.tracking.interfaces.RIExceptionTracking;
import de.velrario.android.tracking.interfaces.RIHttpErrorTracking;
import de.velrario.android.tracking.interfaces.RIInteractionTracking;
import de.velrario.android.tracking.trackers.enums.RITrackerID;
import de.velrario.android.tracking.ui.RITrackerUi;
import de.velrario.android.tracking.ui.RITrackerUiMessage;
import de.velrario.android.tracking.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class RICrittercismTracker extends RITracker implements RIEventTracking, RIExceptionTracking, RIHttpErrorTracking, RIInteractionTracking {
    @Override
    public boolean initializeTracker(Context context) {
        LogUtils.logDebug("Initializing Crittercism tracker");
        String appId = RITrackingConfiguration.getInstance().getValueFromKeyMap("RICrittercismAppId");
        // Both a context and a non-empty app id are required; a null context, or an id that is
        // null or empty, returns false and leaves the SDK uninitialized.
        if (context != null && !TextUtils.isEmpty(appId)) {
            createTracker(context, appId);
            return true;
        }
        LogUtils.logError("Crittercism tracker is not needed and will not be initialized. In case you need it please insert the AppId in the properties file");
        return false;
    }

    private void createTracker(Context context, String appId) {
        Crittercism.initialize(context, appId);
        // This class sets the identifier only here, so getIdentifier returns CRITTERCISM only
        // after initializeTracker has taken this path.
        this.identifier = RITrackerID.CRITTERCISM;
    }

    @Override
    public RITrackerID getIdentifier() {
        return this.identifier;
    }

    @Override
    public void trackException(HashMap<String, String> attributes, Exception error) {
        Crittercism.logHandledException(error);
        addMessage("trackException", attributes);
    }

    @Override
    public void trackEvent(String eventId, long value, String name, String path, Map<String, Object> data) {
        // Only the event id reaches Crittercism; the data map goes only to the UI message, and
        // value, name and path are not used.
        Crittercism.leaveBreadcrumb(eventId);
        addMessage(eventId, data);
    }

    @Override
    public String trackStartInteraction(String name) {
        Crittercism.beginTransaction(name);
        // This check skips building the map when the UI is off; addMessage checks the same flag
        // again.
        if (RITrackerUi.isEnabled()) {
            HashMap<String, String> messageHashMap = new HashMap<>();
            messageHashMap.put("transactionName", name);
            addMessage("beginTransaction", messageHashMap);
        }
        // The name itself is the handle, so passing this return value to trackEndInteraction ends
        // the same transaction.
        return name;
    }

    @Override
    public void trackEndInteraction(String identifier) {
        Crittercism.endTransaction(identifier);
        if (RITrackerUi.isEnabled()) {
            HashMap<String, String> messageHashMap = new HashMap<>();
            messageHashMap.put("transactionName", identifier);
            addMessage("endTransaction", messageHashMap);
        }
    }

    @Override
    public void trackHttpError(int errorCode, String url, String errorMessage) {
        // For example, error code 404 and url "/a" give "url: /a  errorCode: 404". The error
        // message is not sent to Crittercism; it appears only in the UI, under responseBody.
        String message = "url: " + url + "  errorCode: " + errorCode;
        Crittercism.logHandledException(new RITrackerHttpException(message));

        if (RITrackerUi.isEnabled()) {
            HashMap<String, String> messageHashMap = new HashMap<>();
            messageHashMap.put("errorCode", String.valueOf(errorCode));
            messageHashMap.put("url", url);
            messageHashMap.put("responseBody", errorMessage);
            addMessage("httpError", messageHashMap);
        }
    }

    /**
     * Mirrors tracker calls into the on-screen tracking UI only while it is enabled; a null
     * attributes map yields a message with the event name only.
     */
    private void addMessage(String identifier, Map<String, ?> attributes) {
        if (RITrackerUi.isEnabled()) {
            HashMap<String, Object> messageHashMap = new HashMap<>();
            if (attributes != null) {
                messageHashMap.putAll(attributes);
            }
            // Put after putAll so this value replaces any attribute that also uses the eventName
            // key.
            messageHashMap.put("eventName", identifier);
            RITrackerUi.addMessage(new RITrackerUiMessage(RITrackerUiMessage.Tracker.CRITTERCISM, messageHashMap));
        }
    }
}
