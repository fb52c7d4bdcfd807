/*
 * Signals a manually entered barcode for an order: it carries the order, the shipping provider,
 * the typed tracking id and the screen name.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.orders.Order;

public class OrderClickManualBarcodeEvent {
    public final Order order;
    public final String shippingProvider;
    public final String trackingId;
    public final String screenName;

    /**
     * All four arguments are marked non-null.
     */
    public OrderClickManualBarcodeEvent(@NonNull Order order, @NonNull String shippingProvider, @NonNull String trackingId,@NonNull String screenName) {
        this.order = order;
        this.shippingProvider = shippingProvider;
        this.trackingId = trackingId;
        this.screenName = screenName;
    }
}
