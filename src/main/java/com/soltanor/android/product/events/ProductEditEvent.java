/*
 * Asks for a product to be edited. The product must be non-null, while screenName may be null.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.stock.Product;

public class ProductEditEvent {
    public final Product product;
    public final String screenName;

    public ProductEditEvent(@NonNull Product product, String screenName) {
        this.product = product;
        this.screenName = screenName;
    }
}
