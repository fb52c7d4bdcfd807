/*
 * Asks for a page of locally stored products, using the same filter, offset, limit and optional
 * search query that ProductsController.getLocalProductByStatus takes.
 */
package com.soltanor.android.product.events;

import android.support.annotation.Nullable;

import com.soltanor.android.product.ProductFilter;

public class ProductLoadLocalDataEvent {
    public final ProductFilter filter;
    public final int offset;
    public final int limit;
    @Nullable
    public final String query;

    public ProductLoadLocalDataEvent(ProductFilter filter, int offset, int limit,
                                     @Nullable String query) {
        this.filter = filter;
        this.offset = offset;
        this.limit = limit;
        this.query = query;
    }
}
