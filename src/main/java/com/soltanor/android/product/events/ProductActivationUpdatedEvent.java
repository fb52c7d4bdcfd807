/*
 * The result of ProductsController.updateActivation. It holds the saved product and the variation,
 * which is a new empty one when the ids did not match, plus callerId for routing back.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.db.tables.stock.ProductVariation;

public class ProductActivationUpdatedEvent {
    public final String callerId;
    public final Product product;
    public final ProductVariation variation;

    public ProductActivationUpdatedEvent(
            @NonNull Product product,
            @NonNull ProductVariation variation,
            @NonNull String callerId) {
        super();
        this.product = product;
        this.variation = variation;
        this.callerId = callerId;
    }
}
