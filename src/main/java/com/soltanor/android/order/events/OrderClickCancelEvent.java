/*
 * Signals a tap on cancelling an order, carrying the order and the name of the screen that raised
 * it.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.orders.Order;

public class OrderClickCancelEvent {
    public final Order order;
    public final String screenName;

    public OrderClickCancelEvent(@NonNull Order order, @NonNull String screenName) {
        this.order = order;
        this.screenName = screenName;
    }
}
