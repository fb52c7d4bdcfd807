/*
 * Event for a failed payout statistics load, with a fromDB flag.
 */
package com.soltanor.android.payout.events;

public class PayoutStatisticsFailEvent {
    public final boolean fromDB;

    public PayoutStatisticsFailEvent(boolean fromDB) {
        this.fromDB = fromDB;
    }
}
