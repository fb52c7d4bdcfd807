/*
 * Fired by ProductsController.updateProduct with the stored product and the savedInstanceState
 * given to that call, which may be null.
 */
package com.soltanor.android.product.events;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.stock.Product;

public class ProductUpdatedEvent {
    public final Product product;
    public final Bundle savedInstanceState;

    public ProductUpdatedEvent(@NonNull Product product, Bundle savedInstanceState) {
        this.product = product;
        this.savedInstanceState = savedInstanceState;
    }
}
