/*
 * An immutable message naming a product and one of its variations whose data changed, tagged with
 * a non-null callerId for routing.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.db.tables.stock.ProductVariation;

public class ProductDataChangedEvent {
    public final String callerId;
    public final Product product;
    public final ProductVariation variation;

    public ProductDataChangedEvent(@NonNull String callerId, @NonNull Product product, @NonNull ProductVariation variation) {
        this.callerId = callerId;
        this.product = product;
        this.variation = variation;
    }
}
