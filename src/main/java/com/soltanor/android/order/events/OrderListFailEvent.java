/*
 * Reports a failed order list load; beyond the nullable caller id it carries nothing.
 */
package com.soltanor.android.order.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;

public class OrderListFailEvent extends BaseEvent {

    public OrderListFailEvent(@Nullable String callerId) {
        super(callerId);
    }
}
