package com.soltanor.android.dashboard.events;

/**
 * Event about fail getting payout statistics in dashboard
 */
public class DashboardPayoutStatisticsFailEvent {

    /**
     * True when the failed load was from the local database rather than the server.
     */
    public final boolean fromDB;

    public DashboardPayoutStatisticsFailEvent(boolean fromDB) {
        this.fromDB = fromDB;
    }
}
