/*
 * Signals that a product preview was clicked. The product must be non-null, while screenName may
 * be null.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.stock.Product;

public class ProductPreviewClickedEvent {
    public final Product product;
    public final String  screenName;

    public ProductPreviewClickedEvent(@NonNull Product product, String screenName) {
        this.product = product;
        this.screenName = screenName;
    }
}
