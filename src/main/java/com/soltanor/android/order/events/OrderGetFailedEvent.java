/*
 * Reports a failed order fetch for a caller; fromDB flags whether the attempt was against the
 * database.
 */
package com.soltanor.android.order.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;

public class OrderGetFailedEvent extends BaseEvent {
    public final boolean fromDB;

    public OrderGetFailedEvent(@Nullable String callerId, boolean fromDB) {
        super(callerId);
        this.fromDB = fromDB;
    }
}
