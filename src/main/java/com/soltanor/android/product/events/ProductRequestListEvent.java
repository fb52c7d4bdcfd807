/*
 * Asks for a page of products matching a filter, with an offset, a limit and an optional search
 * query.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.soltanor.android.product.ProductFilter;

public class ProductRequestListEvent {
    public final ProductFilter filter;
    public final int offset;
    /**
     * This annotation applies to query below, even with the blank line between them.
     */
    @Nullable

    public final String query; // search query
    public final int limit;

    public ProductRequestListEvent(@NonNull ProductFilter filter, int offset, int limit, @Nullable String query) {
        this.filter = filter;
        this.offset = offset;
        this.query = query;
        this.limit = limit;
    }
}
