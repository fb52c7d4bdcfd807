/*
 * Signals a tap on adding a tracking id for an order, carrying the order, the chosen shipping
 * provider's name and the screen it came from.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.orders.Order;

public class OrderClickAddTrackingIdEvent {
    public final Order order;
    public final String providerName;
    public final String screenName;

    public OrderClickAddTrackingIdEvent(@NonNull Order order, @NonNull String providerName, @NonNull String screenName) {
        this.order = order;
        this.providerName = providerName;
        this.screenName = screenName;
    }
}
