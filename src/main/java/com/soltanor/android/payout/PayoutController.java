/*
 * Loads and stores payout data away from the main thread and reports each result as an event on
 * the main thread. Each public method queues its work with executeOnControllerThread and ends by
 * calling fireEventOnMainThread. Statistics read locally are sent with fromDB true, and statistics
 * stored from a server response with false; the fragment uses this flag to decide whether to
 * request fresh data. As a context singleton, one instance is shared per context.
 */
package com.soltanor.android.payout;

import android.support.annotation.NonNull;

import com.soltanor.android.core.BaseController;
import com.soltanor.android.db.tables.payout.PayoutStatement;
import com.soltanor.android.db.tables.payout.PayoutStatistics;
import com.soltanor.android.network.response.PayoutStatisticsResponse;
import com.soltanor.android.payout.events.PayoutStatementSuccessEvent;
import com.soltanor.android.payout.events.PayoutStatisticsSuccessEvent;

import roboguice.inject.ContextSingleton;

/**
 * Handles the payout
 */
@ContextSingleton
public class PayoutController extends BaseController {

    /**
     * The statistics passed on are never null, because getPayoutStatistics falls back to an empty
     * instance.
     */
    public void getLocalPayoutStatistics() {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                fireEventOnMainThread(new PayoutStatisticsSuccessEvent(getPayoutStatistics(),
                        true));
            }
        });
    }

    /**
     * The response is written through PayoutStatistics.manager.update, and the statistics it
     * returns are sent with fromDB false.
     */
    public void updatePayoutStatistics(final PayoutStatisticsResponse payoutResponse) {
        executeOnControllerThread(new Runnable() {
            @Override public void run() {
                PayoutStatistics payoutStatistics = PayoutStatistics.manager.update(payoutResponse);
                fireEventOnMainThread(new PayoutStatisticsSuccessEvent(payoutStatistics, false));
            }
        });
    }

    /**
     * The statement found for the id is passed on unchanged in PayoutStatementSuccessEvent.
     */
    public void getPayoutStatement(@NonNull final Long payoutStatementId) {
        executeOnControllerThread(new Runnable() {
            @Override public void run() {
                PayoutStatement statement =
                        PayoutStatement.manager.getById(payoutStatementId);
                fireEventOnMainThread(new PayoutStatementSuccessEvent(statement));
            }
        });
    }

    private PayoutStatistics getPayoutStatistics() {
        // Reads the statistics from the local database, falling back to an empty instance
        PayoutStatistics payoutStatistics = PayoutStatistics.manager.getPayoutStatistics();
        // The empty fallback keeps the event's statistics non-null, which the fragment relies on
        // when it reads the currency format and ISO code.
        if (payoutStatistics == null) {
            payoutStatistics = new PayoutStatistics();
        }
        return payoutStatistics;
    }
}
