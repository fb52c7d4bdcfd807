/*
 * Reports a successful cancellation: the caller id goes to BaseEvent and the OrderCancellation
 * result is stored once, then read back through getOrderCancellation.
 */
package com.soltanor.android.order.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;
import com.soltanor.android.network.request.OrderCancellation;

public class OrderCancelSuccessEvent extends BaseEvent {

    private final OrderCancellation orderCancellation;

    /**
     * callerId may be null, as its annotation allows.
     */
    public OrderCancelSuccessEvent(@Nullable String callerId, OrderCancellation orderCancellation) {
        super(callerId);
        this.orderCancellation = orderCancellation;
    }

    public OrderCancellation getOrderCancellation() {
        return orderCancellation;
    }
}
