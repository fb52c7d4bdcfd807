/*
 * Carries what preparing an order's shipment needs: caller id, order, provider name, tracking id,
 * invoice number, screen name and tracking method, none of them annotated for nullness.
 */
package com.soltanor.android.order.events;

import com.soltanor.android.db.tables.orders.Order;

public class OrderClickPrepareShippingEvent {
    public final String callerId;
    public final Order order;
    public final String providerName;
    public final String trackingId;
    public final String screenName;
    public final String trackingMethod;
    public final String invoiceNumber;

    /**
     * Argument order differs from field order: invoiceNumber comes before screenName and
     * trackingMethod, and since all are Strings the compiler cannot catch a swap.
     */
    public OrderClickPrepareShippingEvent(String callerId, Order order, String providerName, String trackingId, String invoiceNumber, String screenName, String trackingMethod) {
        this.callerId = callerId;
        this.order = order;
        this.providerName = providerName;
        this.trackingId = trackingId;
        this.screenName = screenName;
        this.trackingMethod = trackingMethod;
        this.invoiceNumber = invoiceNumber;
    }
}
