/*
 * Requests one order by id for a caller; the constructor takes callerId first, and both are
 * non-null.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

public class OrderRequestSingleOrderEvent {
    public final String orderId;
    public final String callerId;

    public OrderRequestSingleOrderEvent(@NonNull String callerId, @NonNull String orderId) {
        this.orderId = orderId;
        this.callerId = callerId;
    }
}
