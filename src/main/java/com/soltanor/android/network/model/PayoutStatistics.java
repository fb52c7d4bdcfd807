/*
 * Payout statistics model that copies the success response and wraps the currency response in a
 * Currency model once, at construction.
 */
package com.soltanor.android.network.model;

import com.soltanor.android.network.response.PayoutStatisticsResponse;

/**
 * Model for reporting of payouts
 */

public class PayoutStatistics extends PayoutStatisticsResponse {

    private final Currency currency;

    public static PayoutStatistics newInstance(PayoutStatisticsResponse payoutStatisticsResponse) {
        // A null response gives null instead of an object.
        return payoutStatisticsResponse == null ? null : new PayoutStatistics
            (payoutStatisticsResponse);
    }

    private PayoutStatistics(PayoutStatisticsResponse payoutStatisticsResponse) {
        this.successResponse = payoutStatisticsResponse.getSuccessResponse();
        // Converted here so that getCurrency returns the model type, not the raw response.
        this.currency = Currency.newInstance(payoutStatisticsResponse.getCurrencyResponse());

    }

    public Currency getCurrency() {
        return currency;
    }
}
