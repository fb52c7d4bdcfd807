/*
 * A requested activation change for one product variation. ProductsController.updateActivation
 * consumes it: it clears product.isNetworking and applies the new state only when the product's
 * first variation has this variationId. callerId and the product are passed on in the resulting
 * update event.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.product.ProductFilter;

public class ProductActivationSwitchedEvent {
    public final String callerId;
    public final ProductFilter filter;
    public final Product product;
    public final String variationId;
    public final boolean isActivated;

    public ProductActivationSwitchedEvent(
            @NonNull String callerId,
            @NonNull ProductFilter filter,
            @NonNull Product product,
            @NonNull String variationId,
            boolean isActivated) {
        this.product = product;
        this.variationId = variationId;
        this.isActivated = isActivated;
        this.filter = filter;
        this.callerId = callerId;
    }
}
