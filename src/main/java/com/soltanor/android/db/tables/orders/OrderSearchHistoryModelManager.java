/*
 * Records order search queries, one row per distinct query text, and lists them newest first.
 * insert looks the query up and either refreshes that row's date or creates a new row, so
 * repeating a search moves it to the top of getAll instead of adding a duplicate.
 */
package com.soltanor.android.db.tables.orders;

import com.activeandroid.query.Select;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.db.SearchHistory;

import java.util.Date;
import java.util.List;

public class OrderSearchHistoryModelManager extends ModelManager<OrderSearchHistory> {

    public OrderSearchHistoryModelManager() {
        super(OrderSearchHistory.class);
    }

    /**
     * Returns the saved row for the query, with its date set to now.
     */
    public OrderSearchHistory insert(String query) {
        OrderSearchHistory searchHistory = getByQuery(query);

        if (searchHistory == null) {
            searchHistory = new OrderSearchHistory();
            searchHistory.setQuery(query);
        }

        searchHistory.setDate(new Date());
        searchHistory.save();
        assertModelSaved(searchHistory);

        return searchHistory;
    }

    private OrderSearchHistory getByQuery(String query) {
        return new Select()
                .from(OrderSearchHistory.class)
                .where("query = ?", query)
                .executeSingle();
    }

    public List<SearchHistory> getAll() {
        return new Select()
                .from(OrderSearchHistory.class)
                .orderBy("date DESC")
                .execute();
    }
}
