/*
 * ActiveAndroid table order_search_history for past order searches, reached through the shared
 * static manager.
 */
package com.soltanor.android.db.tables.orders;

import com.activeandroid.annotation.Table;
import com.soltanor.android.db.SearchHistory;

@Table(name = "order_search_history")
public class OrderSearchHistory extends SearchHistory {
    public static OrderSearchHistoryModelManager manager = new OrderSearchHistoryModelManager();
}
