/*
 * Fired by ProductsController.updateVariation(callerId, productId, response) with the variation
 * the manager stored. callerId is held by BaseEvent.
 */
package com.soltanor.android.product.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;
import com.soltanor.android.db.tables.stock.ProductVariation;

public class ProductVariationGetSuccessEvent extends BaseEvent {
    public final ProductVariation variation;

    public ProductVariationGetSuccessEvent(@Nullable String callerId, ProductVariation variation) {
        super(callerId);
        this.variation = variation;
    }
}
