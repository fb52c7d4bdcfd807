/*
 * One page of products reported by ProductsController. fromDatabase is true for local-only reads
 * and false after server responses are merged in.
 */
package com.soltanor.android.product.events;

import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.product.ProductFilter;

import java.util.List;

public class ProductListSuccessEvent {
    public final List<Product> products;
    /**
     * The number of local rows matching the filter and search, not the size of this page.
     */
    public final int totalCount;
    public final boolean fromDatabase;
    public final ProductFilter filter;
    /**
     * After a server merge this is the server's totalCount; on a local-only read it holds the
     * local product count.
     */
    public final int totalOnServer;

    public ProductListSuccessEvent(ProductFilter filter, List<Product> products,
                                   int totalCount, boolean fromDatabase, int totalOnServer) {
        this.products = products;
        this.totalCount = totalCount;
        this.fromDatabase = fromDatabase;
        this.filter = filter;
        this.totalOnServer = totalOnServer;
    }
}
