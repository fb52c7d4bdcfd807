/*
 * Carries the stock field's raw text as a non-null String, not yet parsed.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

public class ProductEditStockChangedEvent {
    public final String value;

    public ProductEditStockChangedEvent(@NonNull String value) {
        this.value = value;
    }
}
