/*
 * Requests the shipment providers screen for a non-null order, its only payload.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.orders.Order;

public class OrderShipmentProvidersScreenEvent {
    public final Order order;

    public OrderShipmentProvidersScreenEvent(@NonNull Order order) {
        this.order = order;
    }
}
