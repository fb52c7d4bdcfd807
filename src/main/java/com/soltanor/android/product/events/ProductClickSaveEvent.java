/*
 * The outcome of a save click on the product edit form. It holds a validity flag, a message
 * resource id, and the entered activation state, stock, sale dates and prices.
 */
package com.soltanor.android.product.events;

import java.util.Date;

public class ProductClickSaveEvent {
    public final int messageResourceId;
    public final boolean valid;
    public final boolean variationActivationState;
    public final int inventoryQuantity;
    public final Date saleStartDate;
    public final Date saleEndDate;
    public final float priceValue;
    public final float salePriceValue;

    public ProductClickSaveEvent(boolean valid, int messageResourceId, boolean variationActivationState,
                                 int inventoryQuantity, Date saleStartDate, Date saleEndDate, float priceValue, float salePriceValue) {
        this.valid = valid;
        this.variationActivationState = variationActivationState;
        this.messageResourceId = messageResourceId;
        this.inventoryQuantity = inventoryQuantity;
        this.saleStartDate = saleStartDate;
        this.saleEndDate = saleEndDate;
        this.priceValue = priceValue;
        this.salePriceValue = salePriceValue;
    }
    /**
     * A short form for when only validity and a message matter. It sets activation to false,
     * inventoryQuantity to -1, both dates to null and both prices to 0f.
     */
    public ProductClickSaveEvent(boolean valid, int messageResourceId) {
        this(valid, messageResourceId, false, -1, null, null, 0f, 0f);
    }
}
