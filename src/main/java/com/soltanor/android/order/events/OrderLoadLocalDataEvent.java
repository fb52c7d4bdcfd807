/*
 * Requests a locally loaded slice of orders for a caller, narrowed by an OrderFilter and a query
 * string and bounded by offset and limit; no argument is annotated.
 */
package com.soltanor.android.order.events;

import com.soltanor.android.db.tables.orders.OrderFilter;

public class OrderLoadLocalDataEvent {
    public final String callerId;
    public final OrderFilter filter;
    public final int offset;
    public final int limit;
    public final String query;

    public OrderLoadLocalDataEvent(String callerId, OrderFilter filter, int offset, int limit, String query) {
        this.callerId = callerId;
        this.filter = filter;
        this.offset = offset;
        this.limit = limit;
        this.query = query;
    }
}
