/*
 * Signals a tap on the barcode scanner for an order, passing the order, the shipping provider and
 * the originating screen name as non-null fields.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.orders.Order;

public class OrderClickBarcodeScannerEvent {
    public final Order order;
    public final String shippingProvider;
    public final String screenName;

    public OrderClickBarcodeScannerEvent(@NonNull Order order, @NonNull String shippingProvider, @NonNull String screenName) {
        this.order = order;
        this.shippingProvider = shippingProvider;
        this.screenName = screenName;
    }
}
