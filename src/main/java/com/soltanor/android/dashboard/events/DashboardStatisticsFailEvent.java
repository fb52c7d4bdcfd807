package com.soltanor.android.dashboard.events;

/**
 * Event about fail getting statistics in dashboard
 */
public class DashboardStatisticsFailEvent {

    /**
     * True when the failed load was from the local database rather than the server.
     */
    public final boolean fromDB;

    public DashboardStatisticsFailEvent(boolean fromDB) {
        this.fromDB = fromDB;
    }
}
