/*
 * Carries an order plus the provider, tracking id and tracking method for the invoice number
 * screen.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.orders.Order;

public class OrderDisplayInvoiceNumberScreen {
    public final Order order;
    public final String trackingMethod;
    public final String shipmentProvider;
    public final String trackingId;

    /**
     * Only order is marked non-null; the strings, taken as provider, tracking id, then method, may
     * be null.
     */
    public OrderDisplayInvoiceNumberScreen(@NonNull Order order, String shipmentProvider, String trackingId, String trackingMethod) {
        this.order = order;
        this.trackingMethod = trackingMethod;
        this.shipmentProvider = shipmentProvider;
        this.trackingId = trackingId;
    }
}
