/*
 * Gson request body for a variation update, carrying an active flag, a price object and an
 * inventory quantity.
 */
package com.soltanor.android.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing Variation Update Request Body.
 */

public class VariationRequest {
    @SerializedName("active")
    protected boolean mActive;
    @SerializedName("price")
    protected PriceRequest mPriceRequest;
    @SerializedName("inventory_quantity")
    protected int mInventoryQuantity;

    public VariationRequest(boolean active, Number original, Number sale, int inventoryQuantity) {
        mActive = active;
        // Builds the price from the original amount. VariationRequestWithDate replaces this object
        // after its super call.
        mPriceRequest = new PriceRequest(original);
        mInventoryQuantity = inventoryQuantity;
    }
}
