/*
 * Carries the sale price field's raw text as a non-null String, not yet parsed.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

public class ProductEditSalePriceChangedEvent {
    public final String value;

    public ProductEditSalePriceChangedEvent(@NonNull String value) {
        this.value = value;
    }
}
