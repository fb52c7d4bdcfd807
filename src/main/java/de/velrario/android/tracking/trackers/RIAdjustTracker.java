/*
 * Connects the Adjust SDK as a tracker. initializeTracker starts the SDK once with the app token
 * from RIAdJustAppToken. It picks sandbox or production from RITracking's debug flag, which
 * startTrackers has already read by then. trackEvent builds a new Adjust event on each call, the
 * resume and pause hooks feed Adjust's session counting, and the other lifecycle hooks do nothing.
 */
package de.velrario.android.tracking.trackers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

import de.velrario.android.tracking.core.RITracking;
import de.velrario.android.tracking.core.RITrackingConfiguration;
import de.velrario.android.tracking.interfaces.RILifeCycleTracking;
import de.velrario.android.tracking.trackers.enums.RITrackerID;
import de.velrario.android.tracking.ui.RITrackerUi;
import de.velrario.android.tracking.ui.RITrackerUiMessage;
import de.velrario.android.tracking.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands events to Adjust, in its sandbox while tracking runs in debug mode. Adjust counts sessions
 * from the resume and pause calls.
 */
public class RIAdjustTracker extends RITracker implements RILifeCycleTracking {

    @Override
    public boolean initializeTracker(Context context) {
        String appToken = RITrackingConfiguration.getInstance().getValueFromKeyMap("RIAdJustAppToken");
        if (context != null && !TextUtils.isEmpty(appToken)) {
            // This relies on the debug flag being set before the tracker starts;
            // RITracking.startTrackers assigns it before it creates any tracker.
            String environment = RITracking.getInstance().isDebug() ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
            Adjust.onCreate(new AdjustConfig(context, appToken, environment));
            this.identifier = RITrackerID.ADJUST;
            return true;
        }
        LogUtils.logError("Adjust tracker is not needed and will not be initialized. In case you need it please insert the app token in the properties file");
        return false;
    }

    @Override
    public RITrackerID getIdentifier() {
        return this.identifier;
    }

    /**
     * The parameters go to Adjust as callback parameters.
     */
    public void trackEvent(String eventToken, Map<String, String> parameters) {
        AdjustEvent event = new AdjustEvent(eventToken);
        // An empty map sends the bare event token with no callback parameters.
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            event.addCallbackParameter(parameter.getKey(), parameter.getValue());
        }
        Adjust.trackEvent(event);
        if (RITrackerUi.isEnabled()) {
            // The log copy uses the token as its event name. For example, token "abc123" with
            // {"sku": "X1"} is logged as eventName "abc123" and sku "X1".
            HashMap<String, Object> messageHashMap = new HashMap<String, Object>(parameters);
            messageHashMap.put("eventName", eventToken);
            RITrackerUi.addMessage(new RITrackerUiMessage(RITrackerUiMessage.Tracker.ADJUST, messageHashMap));
        }
    }

    @Override
    public void trackActivityResumed(Activity activity) {
        // RITracking calls this for each resumed tracked activity, and it pairs with onPause in
        // trackActivityPaused.
        Adjust.onResume();
    }

    @Override
    public void trackActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void trackActivityStarted(Activity activity) {
    }

    @Override
    public void trackActivityStopped(Activity activity) {
    }

    @Override
    public void trackActivityCreated(Activity activity, boolean fromBackgroundOrFreshStart) {
    }
}
