package com.soltanor.android.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * Extending PriceRequest to add support for sale prices
 */

public class SalePriceRequest extends PriceRequest {
    /**
     * Adds a sale price under the key "sale", beside "original" from PriceRequest.
     */
    @SerializedName("sale")
    protected Number mSale;

    /**
     * Sets both the original and sale prices.
     */
    public SalePriceRequest(Number original, Number sale) {
        super(original);
        mSale = sale;
    }
}
