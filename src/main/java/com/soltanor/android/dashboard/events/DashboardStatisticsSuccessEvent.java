/*
 * Carries dashboard statistics and a fromDB flag; the fragment keeps the statistics for its
 * failure checks and counts the event using the flag.
 */
package com.soltanor.android.dashboard.events;

import com.soltanor.android.db.tables.dashboard.DashboardStatistic;

/**
 * Event about success getting statistics in dashboard
 */
public class DashboardStatisticsSuccessEvent {

    public final DashboardStatistic statistics;

    public final boolean fromDB;

    public DashboardStatisticsSuccessEvent(DashboardStatistic statistics, boolean fromDB) {
        this.fromDB = fromDB;
        this.statistics = statistics;
    }
}
