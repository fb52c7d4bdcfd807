/*
 * Asks for cancellation results; the non-null caller id is its only data.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

public class OrderRequestCancellationResultEvent {
    public final String callerId;

    public OrderRequestCancellationResultEvent(@NonNull String callerId) {
        this.callerId = callerId;
    }
}
