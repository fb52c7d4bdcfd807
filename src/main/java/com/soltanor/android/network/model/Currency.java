package com.soltanor.android.network.model;

import com.soltanor.android.network.response.CurrencyResponse;

/**
 * Model for a currency.
 * Response = CurrencyResponse
 */
public class Currency extends CurrencyResponse {

    /**
     * Returns null for a null response.
     */
    public static Currency newInstance(CurrencyResponse response) {
        return response == null ? null : new Currency(response);
    }

    private Currency(CurrencyResponse response) {
        this.isoCode = response.getIsoCode();
        this.format = response.getFormat();
    }
}
