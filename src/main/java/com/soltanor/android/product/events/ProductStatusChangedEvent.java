/*
 * Reports that a product variation's status switch changed. It carries callerId for routing, the
 * product and variation concerned, and isChecked as the switch's new position.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.db.tables.stock.ProductVariation;

public class ProductStatusChangedEvent {
    public final String callerId;
    public final Product product;
    public final ProductVariation variation;
    public final boolean isChecked;

    public ProductStatusChangedEvent(@NonNull String callerId,
                                     @NonNull Product product,
                                     @NonNull ProductVariation variation,
                                     @NonNull boolean isChecked) {
        this.callerId = callerId;
        this.product = product;
        this.variation = variation;
        this.isChecked = isChecked;
    }
}
