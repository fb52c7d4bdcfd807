/*
 * Refreshes the one payout statistics row and the whole statement table from a
 * PayoutStatisticsResponse. update reuses the first stored row or creates one, copies the currency
 * when it is present, and deletes every statement. It then re-inserts the statements of a valid
 * response and saves the row.
 */
package com.soltanor.android.db.tables.payout;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.network.response.PayoutStatisticsResponse;

public class PayoutStatisticsModelManager extends ModelManager<PayoutStatistics> {
    public PayoutStatisticsModelManager() {
        super(PayoutStatistics.class);
    }

    public PayoutStatistics update(PayoutStatisticsResponse payoutStatisticsResponse) {
        // Clearing the cache makes the lookup return the stored row rather than an instance held
        // in memory.
        Cache.clear();
        PayoutStatistics model = new Select()
                .from(PayoutStatistics.class)
                .executeSingle();

        if (model == null) {
            model = new PayoutStatistics();
        }

        // Without a currency section the previous currency values are kept.
        if (payoutStatisticsResponse.getCurrencyResponse() != null) {
            model.mCurrencyFormat = payoutStatisticsResponse.getCurrencyResponse().getFormat();
            model.mCurrencyIso = payoutStatisticsResponse.getCurrencyResponse().getIsoCode();
        }

        // Statements are deleted even when the response is invalid, which leaves the table empty
        // until the next valid response.
        PayoutStatement.manager.deleteAll();

        if (payoutStatisticsResponse.isResponseValid()) {
            for (PayoutStatisticsResponse.Statement statement : payoutStatisticsResponse.getSuccessResponse().getBody().getPayoutStatus().getStatementList()) {
                PayoutStatement.manager.insert(statement);
            }
        }

        model.save();

        assertModelSaved(model);

        return model;
    }

    /**
     * Returns the first stored row, or null before any update; unlike update, it reads without
     * clearing the cache.
     */
    public PayoutStatistics getPayoutStatistics() {
        return new Select().from(PayoutStatistics.class).executeSingle();
    }
}
