package com.soltanor.android.dashboard.events;

/**
 * Event about fail getting metrics
 */
public class DashboardMetricsFailEvent {

    /**
     * True when the failed load was from the local database rather than the server.
     */
    public final boolean fromDB;

    public DashboardMetricsFailEvent(boolean fromDB) {
        this.fromDB = fromDB;
    }
}
