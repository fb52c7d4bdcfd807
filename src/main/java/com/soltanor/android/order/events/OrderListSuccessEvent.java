/*
 * Delivers a list of orders for a caller, together with a totalCount kept apart from the list's
 * own size and a fromDatabase flag telling whether they were read from the database.
 */
package com.soltanor.android.order.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;
import com.soltanor.android.db.tables.orders.Order;

import java.util.List;

public class OrderListSuccessEvent extends BaseEvent {
    public final List<Order> orders;
    public final int totalCount;
    public final boolean fromDatabase;

    public OrderListSuccessEvent(@Nullable String callerId, List<Order> orders, int totalCount, boolean fromDatabase) {
        super(callerId);
        this.orders = orders;
        this.totalCount = totalCount;
        this.fromDatabase = fromDatabase;
    }
}
