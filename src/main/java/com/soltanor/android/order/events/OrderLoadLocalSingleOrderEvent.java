/*
 * Requests one order by id from local storage on behalf of a caller; both ids are non-null.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

public class OrderLoadLocalSingleOrderEvent {
    public final String callerId;
    public final String orderId;

    public OrderLoadLocalSingleOrderEvent(@NonNull String callerId, @NonNull String orderId) {
        this.callerId = callerId;
        this.orderId = orderId;
    }
}
