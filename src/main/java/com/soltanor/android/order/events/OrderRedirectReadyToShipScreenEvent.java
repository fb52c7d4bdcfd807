package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.orders.Order;

public class OrderRedirectReadyToShipScreenEvent {
    public final Order order;
    public final String providerName;
    public final String trackingId;
    public final String message;
    public final String invoiceNumber;

    /**
     * trackingId and message are not annotated, so handlers should allow them to be null. The
     * invoice number is the order's stored one.
     */
    public OrderRedirectReadyToShipScreenEvent(@NonNull Order order, @NonNull String providerName, String trackingId, String message) {
        this(order, providerName, trackingId, order.getInvoiceNumber(), message);
    }

    public OrderRedirectReadyToShipScreenEvent(@NonNull Order order, @NonNull String providerName, String trackingId, String invoiceNumber, String message) {
        this.invoiceNumber = invoiceNumber;
        this.order = order;
        this.providerName = providerName;
        this.trackingId = trackingId;
        this.message = message;
    }
}
