/*
 * Variation update body that adds sale start and end dates, and a price that carries both the
 * original and the sale amounts.
 */
package com.soltanor.android.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing Variation Update Request Body with a sale price and sale dates.
 */

public class VariationRequestWithDate extends VariationRequest {
    @SerializedName("sale_start_date")
    protected String mSaleStartDate;
    @SerializedName("sale_end_date")
    protected String mSaleEndDate;

    public VariationRequestWithDate(boolean active, Number original, Number sale, int
        inventoryQuantity, String saleStartDate, String saleEndDate) {
        super(active, original, sale, inventoryQuantity);
        mSaleStartDate = saleStartDate;
        // Must run after super, which already set a price holding the original amount alone. This
        // line overwrites it with a price that also holds the sale value.
        mPriceRequest = new SalePriceRequest(original, sale);
        mSaleEndDate = saleEndDate;
    }
}
