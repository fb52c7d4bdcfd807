/*
 * Holds what a cancel request needs: the caller id, the id of the order to cancel and a
 * description, all non-null.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

public class OrderCancelEvent {
    public final String callerId;
    public final String orderId;
    public final String description;

    public OrderCancelEvent(@NonNull String callerId, @NonNull String orderId, @NonNull String description) {
        this.callerId = callerId;
        this.orderId = orderId;
        this.description = description;
    }
}
