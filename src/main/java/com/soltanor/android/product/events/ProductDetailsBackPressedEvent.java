/*
 * A message sent on going back from product details, naming the product and variation only by
 * their ids.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

public class ProductDetailsBackPressedEvent {
    public final String productId;
    public final String variationId;

    public ProductDetailsBackPressedEvent(@NonNull String productId, @NonNull String variationId) {
        this.productId = productId;
        this.variationId = variationId;
    }
}
