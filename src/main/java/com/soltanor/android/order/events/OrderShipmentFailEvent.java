/*
 * Reports a failed shipment; the nullable caller id and the NetworkError go straight to
 * BaseErrorEvent, and nothing else is added.
 */
package com.soltanor.android.order.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseErrorEvent;
import com.soltanor.android.network.api.NetworkError;

public class OrderShipmentFailEvent extends BaseErrorEvent {
    public OrderShipmentFailEvent(@Nullable String callerId, NetworkError networkError) {
        super(callerId, networkError);
    }
}
