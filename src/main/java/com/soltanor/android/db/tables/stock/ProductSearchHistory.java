/*
 * Stores product search queries in product_search_history, using the shared SearchHistory columns
 * and a static manager.
 */
package com.soltanor.android.db.tables.stock;

import com.activeandroid.annotation.Table;
import com.soltanor.android.db.SearchHistory;

@Table(name = "product_search_history")
public class ProductSearchHistory extends SearchHistory {
    public static final ProductSearchHistoryModelManager manager = new ProductSearchHistoryModelManager();
}
