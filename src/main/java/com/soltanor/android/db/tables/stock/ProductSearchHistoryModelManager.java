/*
 * Records product searches so that each query text keeps one row, dated by its latest search, and
 * lists those rows newest first.
 */
package com.soltanor.android.db.tables.stock;

import com.activeandroid.query.Select;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.db.SearchHistory;

import java.util.Date;
import java.util.List;

public class ProductSearchHistoryModelManager extends ModelManager<ProductSearchHistory> {

    public ProductSearchHistoryModelManager() {
        super(ProductSearchHistory.class);
    }

    /**
     * An existing row for the same query is reused and only its date refreshed, so repeated
     * searches add no duplicates.
     */
    public ProductSearchHistory insert(String query) {
        ProductSearchHistory history = getByQuery(query);

        if (history == null) {
            history = new ProductSearchHistory();
            history.setQuery(query);
        }

        history.setDate(new Date());
        history.save();

        assertModelSaved(history);

        return history;
    }

    public ProductSearchHistory getByQuery(String query) {
        return new Select().from(ProductSearchHistory.class).where("query = ?", query).executeSingle();
    }

    public List<SearchHistory> getAll() {
        return new Select().from(ProductSearchHistory.class).orderBy("date DESC").execute();
    }
}
