/*
 * Signals that an order was tapped, carrying the order and the screen name where the tap happened.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.orders.Order;

public class OrderClickEvent {
    public final Order order;
    public final String screenName;

    public OrderClickEvent(@NonNull Order order, @NonNull String screenName) {
        this.order = order;
        this.screenName = screenName;
    }
}
