package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.orders.Order;

public class OrderRedirectReadyToShipScreenEvent {
    public final Order order;
    public final String providerName;
    public final String trackingId;
    public final String message;

    /**
     * trackingId and message are not annotated, so handlers should allow them to be null.
     */
    public OrderRedirectReadyToShipScreenEvent(@NonNull Order order, @NonNull String providerName, String trackingId, String message) {
        this.order = order;
        this.providerName = providerName;
        this.trackingId = trackingId;
        this.message = message;
    }
}
