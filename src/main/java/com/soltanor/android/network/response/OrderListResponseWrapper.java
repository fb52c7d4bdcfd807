/*
 * Pairs a list of order responses with one currency object, parsed from the items and currency
 * keys, and has no validity check.
 */
package com.soltanor.android.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListResponseWrapper {
    @SerializedName("currency")
    private CurrencyResponse currency;
    @SerializedName("items")
    private List<OrderResponse> items;

    public List<OrderResponse> getItems() {
        return items;
    }

    public CurrencyResponse getCurrency() {
        return currency;
    }
}
