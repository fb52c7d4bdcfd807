package de.velrario.android.tracking.core;

import android.app.Application;

import de.velrario.android.tracking.common.TrackerManager;

/**
 * Application that loads the tracking configuration and starts the configured trackers before the
 * app's own start-up code runs in onApplicationCreate.
 */
public class RITrackingApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RITrackingConfiguration.getInstance().loadConfiguration(this);
        RITracking.getInstance().startTrackers(this);
        TrackerManager.init(this);
        onApplicationCreate();
    }

    /**
     * Called at the end of onCreate, when the configuration and the trackers are ready.
     */
    public void onApplicationCreate() {
    }
}
