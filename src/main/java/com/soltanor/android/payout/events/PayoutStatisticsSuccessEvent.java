/*
 * Event for a successful payout statistics load, carrying the PayoutStatistics and a fromDB flag,
 * both set once in the constructor.
 */
package com.soltanor.android.payout.events;

import com.soltanor.android.db.tables.payout.PayoutStatistics;

public class PayoutStatisticsSuccessEvent {
    public final PayoutStatistics payoutStatistics;
    public final boolean fromDB;

    public PayoutStatisticsSuccessEvent(final PayoutStatistics payoutStatistics, final boolean fromDB) {
        this.payoutStatistics = payoutStatistics;
        this.fromDB = fromDB;
    }
}
