/*
 * Reports that cancelling an order failed: the nullable caller id goes to BaseEvent, and the
 * NetworkError describing the failure is kept for handlers to read through getNetworkError.
 */
package com.soltanor.android.order.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;
import com.soltanor.android.network.api.NetworkError;

public class OrderCancelFailEvent extends BaseEvent {
    private NetworkError networkError;

    public OrderCancelFailEvent(@Nullable String callerId, NetworkError networkError) {
        super(callerId);
        this.networkError = networkError;
    }

    public NetworkError getNetworkError() {
        return networkError;
    }
}
