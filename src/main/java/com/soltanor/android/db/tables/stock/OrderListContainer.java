/*
 * Bundles a list of orders with a separate total count; nothing here ties the count to the list's
 * size.
 */
package com.soltanor.android.db.tables.stock;

import com.soltanor.android.db.tables.orders.Order;

import java.util.List;

public class OrderListContainer {


    public final List<Order> orders;
    public final int totalCount;

    public OrderListContainer(List<Order> orders, int totalCount) {
        this.orders = orders;
        this.totalCount = totalCount;
    }
}
