/*
 * Carries payout statistics and a fromDB flag; the fragment passes the statistics to the payout
 * card and counts the event using the flag.
 */
package com.soltanor.android.dashboard.events;

import com.soltanor.android.db.tables.payout.PayoutStatistics;

/**
 * Event about success getting payout statistics in dashboard
 */
public class DashboardPayoutStatisticsSuccessEvent {

    public final PayoutStatistics payoutStatistics;

    public final boolean fromDB;

    public DashboardPayoutStatisticsSuccessEvent(PayoutStatistics payoutStatistics, boolean fromDB) {
        this.payoutStatistics = payoutStatistics;
        this.fromDB = fromDB;
    }
}
