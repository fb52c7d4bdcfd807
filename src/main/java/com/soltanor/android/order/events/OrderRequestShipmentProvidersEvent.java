/*
 * Asks for the list of shipment providers; only the caller id is carried.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

public class OrderRequestShipmentProvidersEvent {
    public final String callerId;

    public OrderRequestShipmentProvidersEvent(@NonNull String callerId) {
        this.callerId = callerId;
    }
}
