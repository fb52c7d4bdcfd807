/*
 * Reports a successful shipment: the caller id goes to BaseEvent and the OrderShipment result is
 * stored once and exposed only through getOrderShipment.
 */
package com.soltanor.android.order.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;
import com.soltanor.android.network.request.OrderShipment;

public class OrderShipmentSuccessEvent extends BaseEvent {
    private final OrderShipment orderShipment;

    public OrderShipmentSuccessEvent(@Nullable String callerId, OrderShipment orderShipment) {
        super(callerId);
        this.orderShipment = orderShipment;
    }

    public OrderShipment getOrderShipment() {
        return orderShipment;
    }
}
