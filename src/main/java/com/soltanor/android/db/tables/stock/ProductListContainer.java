/*
 * Returned by ProductModelManager.getByStatus: products holds the limited page, while totalCount
 * counts every match before limiting.
 */
package com.soltanor.android.db.tables.stock;

import java.util.List;

public class ProductListContainer {
    public final List<Product> products;
    public final int totalCount;


    public ProductListContainer(List<Product> products, int totalCount) {
        this.products = products;
        this.totalCount = totalCount;
    }
}
