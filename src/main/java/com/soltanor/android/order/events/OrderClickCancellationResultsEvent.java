/*
 * Signals a tap to view cancellation results; the non-null order is its only payload.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

import com.soltanor.android.db.tables.orders.Order;

public class OrderClickCancellationResultsEvent {
    public final Order order;

    public OrderClickCancellationResultsEvent(@NonNull Order order) {
        this.order = order;
    }
}
