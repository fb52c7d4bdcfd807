/*
 * Signals a tap on shipping an order; the constructor takes callerId before order, and both are
 * non-null.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.orders.Order;

public class OrderClickShippingEvent {
    public final Order order;
    public final String callerId;

    public OrderClickShippingEvent(@NonNull String callerId, @NonNull Order order) {
        this.order = order;
        this.callerId = callerId;
    }
}
