/*
 * Asks for a product's variation data, tagged with callerId so the reply can be routed.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.stock.Product;

public class ProductRequestVariationEvent {
    public final Product product;
    public final String callerId;

    public ProductRequestVariationEvent(@NonNull String callerId, @NonNull Product product) {
        this.product = product;
        this.callerId = callerId;
    }
}
