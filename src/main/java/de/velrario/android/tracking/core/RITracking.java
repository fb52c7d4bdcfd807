/*
 * Keeps one process-wide registry of analytics trackers and hands calls on to them. startTrackers
 * reads the debug flag from the configuration and switches the on-device tracker log to match. It
 * then asks five tracker classes to initialize and keeps only those that accept, keyed by their
 * identifier. The lifecycle and screen methods loop over the kept trackers and forward each call
 * to every tracker that implements the matching interface; the rest are skipped. startTrackers
 * must run before any forwarding call, or the map is empty and nothing is forwarded.
 */
package de.velrario.android.tracking.core;

import android.app.Activity;
import android.content.Context;

import de.velrario.android.tracking.interfaces.RILifeCycleTracking;
import de.velrario.android.tracking.interfaces.RIScreenTracking;
import de.velrario.android.tracking.trackers.RIAd4PushTracker;
import de.velrario.android.tracking.trackers.RIAdjustTracker;
import de.velrario.android.tracking.trackers.RIBugSenseTracker;
import de.velrario.android.tracking.trackers.RICrittercismTracker;
import de.velrario.android.tracking.trackers.RIGoogleTagManagerTracker;
import de.velrario.android.tracking.trackers.RITracker;
import de.velrario.android.tracking.trackers.enums.RITrackerID;
import de.velrario.android.tracking.ui.RITrackerUi;

import java.util.EnumMap;
import java.util.Map;

/**
 * Registry of the trackers that the configuration starts. Lifecycle and screen calls of the
 * container activities are handed to every started tracker that implements the matching interface.
 */
public class RITracking implements RILifeCycleTracking, RIScreenTracking {

    /**
     * Debug mode is on only when this key's value is exactly "true"; any other value, or a missing
     * key, leaves it off.
     */
    private static final String DEBUG_KEY = "RITrackingDebug";

    private static RITracking instance;

    /**
     * The EnumMap holds at most one tracker per identifier and iterates in RITrackerID declaration
     * order, so forwarding follows that order rather than the start order.
     */
    private final Map<RITrackerID, RITracker> trackers = new EnumMap<>(RITrackerID.class);
    private boolean debug;

    private RITracking() {
    }

    public static synchronized RITracking getInstance() {
        if (instance == null) {
            instance = new RITracking();
        }
        return instance;
    }

    /**
     * Starts each tracker; one whose key is not configured declines and is not registered. In debug
     * mode the tracker log collects messages.
     */
    public void startTrackers(Context context) {
        debug = "true".equals(RITrackingConfiguration.getInstance().getValueFromKeyMap(DEBUG_KEY));
        RITrackerUi.setEnabled(debug);
        // Clearing first means a repeated call drops trackers that now decline instead of keeping
        // the earlier ones.
        trackers.clear();
        // Fresh instances are made on every call, and each decides from the configuration inside
        // initializeTracker whether it is wanted.
        RITracker[] available = {new RIAd4PushTracker(), new RIAdjustTracker(), new RIBugSenseTracker(),
                new RICrittercismTracker(), new RIGoogleTagManagerTracker()};
        for (RITracker tracker : available) {
            // The identifier is read only after initialization because each tracker shown sets it
            // only inside a successful initializeTracker.
            if (tracker.initializeTracker(context)) {
                trackers.put(tracker.getIdentifier(), tracker);
            }
        }
    }

    /**
     * Returns null when the tracker was not started.
     */
    public RITracker getTracker(RITrackerID id) {
        return trackers.get(id);
    }

    public boolean isDebug() {
        return debug;
    }

    @Override
    public void trackActivityCreated(Activity activity, boolean fromBackgroundOrFreshStart) {
        // In debug mode every tracked activity gets the strip that opens the tracker log.
        if (debug) {
            RITrackerUi.inject(activity);
        }
        for (RITracker tracker : trackers.values()) {
            if (tracker instanceof RILifeCycleTracking) {
                ((RILifeCycleTracking) tracker).trackActivityCreated(activity, fromBackgroundOrFreshStart);
            }
        }
    }

    @Override
    public void trackActivityStarted(Activity activity) {
        for (RITracker tracker : trackers.values()) {
            if (tracker instanceof RILifeCycleTracking) {
                ((RILifeCycleTracking) tracker).trackActivityStarted(activity);
            }
        }
    }

    @Override
    public void trackActivityResumed(Activity activity) {
        for (RITracker tracker : trackers.values()) {
            if (tracker instanceof RILifeCycleTracking) {
                ((RILifeCycleTracking) tracker).trackActivityResumed(activity);
            }
        }
    }

    @Override
    public void trackActivityPaused(Activity activity) {
        for (RITracker tracker : trackers.values()) {
            if (tracker instanceof RILifeCycleTracking) {
                ((RILifeCycleTracking) tracker).trackActivityPaused(activity);
            }
        }
    }

    @Override
    public void trackActivityStopped(Activity activity) {
        for (RITracker tracker : trackers.values()) {
            if (tracker instanceof RILifeCycleTracking) {
                ((RILifeCycleTracking) tracker).trackActivityStopped(activity);
            }
        }
    }

    /**
     * The second value reaches every screen tracker unchanged; the Tag Manager tracker passes it
     * on to trackEvent as the event code.
     */
    @Override
    public void trackScreenWithName(String screenName, long screenId) {
        for (RITracker tracker : trackers.values()) {
            if (tracker instanceof RIScreenTracking) {
                ((RIScreenTracking) tracker).trackScreenWithName(screenName, screenId);
            }
        }
    }
}
