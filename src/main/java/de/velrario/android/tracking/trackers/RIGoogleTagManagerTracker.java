/*
 * Sends events and screen views to Google Tag Manager through its data layer. initializeTracker
 * needs a configured container id. It starts the asynchronous container load only on the first
 * call in the process, but fetches the data layer on every call regardless of the load. Screen
 * views become "openScreen" events that carry the screen name. Both paths end in trackEvent, which
 * copies the attributes, pushes them and mirrors them into the debug tracker log.
 */
package de.velrario.android.tracking.trackers;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import de.velrario.android.tracking.core.RITrackingConfiguration;
import de.velrario.android.tracking.interfaces.RIEventTracking;
import de.velrario.android.tracking.interfaces.RIScreenTracking;
import de.velrario.android.tracking.trackers.enums.RITrackerID;
import de.velrario.android.tracking.trackers.gtm.RIContainerHolder;
import de.velrario.android.tracking.trackers.gtm.RIContainerLoadedCallback;
import de.velrario.android.tracking.ui.RITrackerUi;
import de.velrario.android.tracking.ui.RITrackerUiMessage;
import de.velrario.android.tracking.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pushes events and screens to the Tag Manager data layer. The container is loaded once per
 * process, with the raw resource gtm_container as its default, and kept in RIContainerHolder.
 */
public class RIGoogleTagManagerTracker extends RITracker implements RIEventTracking, RIScreenTracking {

    private static final String SCREEN_EVENT = "openScreen";
    private static final String SCREEN_NAME_KEY = "screenName";

    /**
     * Set by the first tracker that loads the container, so a second instance does not load it again.
     */
    private static boolean containerRequested;

    private DataLayer dataLayer;

    @Override
    public boolean initializeTracker(Context context) {
        String containerId = RITrackingConfiguration.getInstance().getValueFromKeyMap("RIGoogleTagManagerContainerID");
        if (context == null || TextUtils.isEmpty(containerId)) {
            LogUtils.logError("Google Tag Manager tracker is not needed and will not be initialized. In case you need it please insert the container id in the properties file");
            return false;
        }
        TagManager tagManager = TagManager.getInstance(context);
        // The flag is static, so only the first instance in the process requests the container.
        // Later instances, such as those from a repeated startTrackers, only fetch the data layer.
        if (!containerRequested) {
            containerRequested = true;
            // The raw resource is looked up by name at run time; getIdentifier returns 0 when the
            // app has no gtm_container resource.
            int defaultContainer = context.getResources().getIdentifier("gtm_container", "raw", context.getPackageName());
            tagManager.loadContainerPreferNonDefault(containerId, defaultContainer).setResultCallback(new ResultCallback<ContainerHolder>() {
                @Override
                public void onResult(ContainerHolder containerHolder) {
                    // On a failed load the holder is not stored and no availability listener is
                    // attached.
                    if (!containerHolder.getStatus().isSuccess()) {
                        LogUtils.logError("Google Tag Manager container failed to load: " + containerHolder.getStatus());
                        return;
                    }
                    RIContainerHolder.setContainerHolder(containerHolder);
                    // The holder is stored before the listener is attached, so it is already in
                    // RIContainerHolder if the listener runs.
                    containerHolder.setContainerAvailableListener(new RIContainerLoadedCallback());
                }
            });
        }
        dataLayer = tagManager.getDataLayer();
        this.identifier = RITrackerID.GOOGLE_TAG_MANAGER;
        return true;
    }

    @Override
    public RITrackerID getIdentifier() {
        return this.identifier;
    }

    /**
     * Only the event name and its attributes reach the data layer.
     */
    @Override
    public void trackEvent(String eventName, long eventCode, String eventCategory, String eventAction, Map<String, Object> attributes) {
        // dataLayer is set only by a successful initializeTracker, so events sent to a tracker
        // that declined are dropped without any message.
        if (dataLayer == null) {
            return;
        }
        // Copying leaves the caller's map unchanged, and a null attributes map still produces an
        // event with empty data.
        Map<String, Object> data = new HashMap<>();
        if (attributes != null) {
            data.putAll(attributes);
        }
        dataLayer.pushEvent(eventName, data);
        addMessage(eventName, data);
    }

    @Override
    public void trackScreenWithName(String screenName, long screenId) {
        trackScreenWithName(screenName, screenId, null);
    }

    public void trackScreenWithName(String screenName, long screenId, Map<String, Object> variables) {
        Map<String, Object> data = new HashMap<>();
        if (variables != null) {
            data.putAll(variables);
        }
        // The screen name is put after the variables, so it replaces a variable of the same name.
        // For example, "Cart" with {"screenName": "x", "items": 2} pushes openScreen with
        // screenName "Cart" and items 2.
        data.put(SCREEN_NAME_KEY, screenName);
        // Category and action are left empty because trackEvent never pushes them.
        trackEvent(SCREEN_EVENT, screenId, "", "", data);
    }

    private void addMessage(String identifier, Map<String, Object> attributes) {
        if (RITrackerUi.isEnabled()) {
            HashMap<String, Object> messageHashMap = new HashMap<>(attributes);
            messageHashMap.put("eventName", identifier);
            RITrackerUi.addMessage(new RITrackerUiMessage(RITrackerUiMessage.Tracker.GTM, messageHashMap));
        }
    }
}
