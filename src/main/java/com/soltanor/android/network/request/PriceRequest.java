package com.soltanor.android.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing Price Params for Product Update
 */

public class PriceRequest {
    /**
     * Number lets callers pass integer or decimal prices; Gson writes the value as given.
     */
    @SerializedName("original")
    protected Number mOriginal;

    /**
     * Sets the original price, which serialises under the key "original".
     */
    public PriceRequest(Number original) {
        mOriginal = original;
    }
}
