/*
 * Requests a page of orders for a caller with an OrderFilter, query, offset and limit; the
 * constructor takes offset before the filter and limit before query.
 */
package com.soltanor.android.order.events;

import com.soltanor.android.db.tables.orders.OrderFilter;

public class OrderRequestListEvent {
    public final String callerId;
    public final int offset;
    public final OrderFilter filter;
    public final String query;
    public final int limit;

    public OrderRequestListEvent(String callerId, int offset, OrderFilter orderFilter, int limit, String query) {
        this.callerId = callerId;
        this.offset = offset;
        this.filter = orderFilter;
        this.query = query;
        this.limit = limit;
    }
}
