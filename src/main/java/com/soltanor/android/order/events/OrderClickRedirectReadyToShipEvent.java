/*
 * Signals a tap that leads to the ready-to-ship screen, carrying the order and the name of the
 * screen raising it.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.orders.Order;

public class OrderClickRedirectReadyToShipEvent {
    public final Order order;
    public final String screenName;

    public OrderClickRedirectReadyToShipEvent(@NonNull Order order, @NonNull String screenName) {
        this.order = order;
        this.screenName = screenName;
    }
}
