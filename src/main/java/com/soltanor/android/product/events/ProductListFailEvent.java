/*
 * Reports that loading a product list failed. The filter may be null.
 */
package com.soltanor.android.product.events;

import android.support.annotation.Nullable;

import com.soltanor.android.product.ProductFilter;

public class ProductListFailEvent {
    public final ProductFilter filter;

    public ProductListFailEvent(@Nullable ProductFilter filter) {
        this.filter = filter;
    }
}
