/*
 * Fired by ProductsController.updateVariation(Product, VariationResponse). It holds the product
 * and the variation the manager stored.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.db.tables.stock.ProductVariation;

public class ProductFinishEvent {
    public final ProductVariation variation;
    public final Product product;

    public ProductFinishEvent(@NonNull Product product, @NonNull ProductVariation variation) {
        this.variation = variation;
        this.product = product;
    }
}
