/*
 * Carries the price field's raw text as a non-null String, not yet parsed.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

public class ProductEditPriceChangedEvent {
    public final String value;

    public ProductEditPriceChangedEvent(@NonNull String value) {
        this.value = value;
    }
}
