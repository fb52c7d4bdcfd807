/*
 * Asks for a product to be shared. The product must be non-null, while screenName may be null.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.stock.Product;

public class ProductShareEvent {
    public final Product product;
    public final String  screenName;

    public ProductShareEvent(@NonNull Product product, String screenName) {
        this.product = product;
        this.screenName = screenName;
    }
}
