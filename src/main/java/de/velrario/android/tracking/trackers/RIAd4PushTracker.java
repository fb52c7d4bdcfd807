/*
 * Wraps the A4S SDK as a tracker. initializeTracker gets the SDK instance only when
 * RIAd4PushIntegration is exactly "true". The event and profile methods use that instance, so they
 * need a tracker that started successfully. Every call also copies its data into the debug tracker
 * log when that log is enabled.
 */
package de.velrario.android.tracking.trackers;

import android.content.Context;
import android.os.Bundle;

import com.ad4screen.sdk.A4S;

import de.velrario.android.tracking.core.RITrackingConfiguration;
import de.velrario.android.tracking.trackers.enums.RITrackerID;
import de.velrario.android.tracking.ui.RITrackerUi;
import de.velrario.android.tracking.ui.RITrackerUiMessage;
import de.velrario.android.tracking.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands events and profile values to A4S; started when RIAd4PushIntegration is "true".
 */
public class RIAd4PushTracker extends RITracker {

    private A4S a4s;

    @Override
    public boolean initializeTracker(Context context) {
        if (context != null && "true".equals(RITrackingConfiguration.getInstance().getValueFromKeyMap("RIAd4PushIntegration"))) {
            a4s = A4S.get(context);
            this.identifier = RITrackerID.AD4PUSH;
            return true;
        }
        LogUtils.logError("Ad4Push tracker is not needed and will not be initialized. In case you need it please set RIAd4PushIntegration in the properties file");
        return false;
    }

    @Override
    public RITrackerID getIdentifier() {
        return this.identifier;
    }

    public void trackEvent(long eventId, String value) {
        a4s.trackEvent(eventId, value);
        HashMap<String, Object> messageHashMap = new HashMap<>();
        messageHashMap.put("value", value);
        // The event id becomes the message name. For example, event 42 with value "shoes" is
        // logged as eventName "42" and value "shoes".
        addMessage(String.valueOf(eventId), messageHashMap);
    }

    /**
     * Sends the values as the device's profile, each value as its text. A4S takes every profile
     * value through updateDeviceInfo, so the flag changes nothing.
     */
    public void trackUpdateInfo(Map<String, Object> info, boolean isProfile) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : info.entrySet()) {
            // String.valueOf turns a null value into the text "null" instead of skipping the
            // entry.
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        a4s.updateDeviceInfo(bundle);
        addMessage("updateDeviceInfo", info);
    }

    private void addMessage(String identifier, Map<String, Object> attributes) {
        if (RITrackerUi.isEnabled()) {
            // Copying leaves the caller's map unchanged when eventName is added, and an attribute
            // already called eventName is overwritten.
            HashMap<String, Object> messageHashMap = new HashMap<>(attributes);
            messageHashMap.put("eventName", identifier);
            RITrackerUi.addMessage(new RITrackerUiMessage(RITrackerUiMessage.Tracker.AD4PUSH, messageHashMap));
        }
    }
}
