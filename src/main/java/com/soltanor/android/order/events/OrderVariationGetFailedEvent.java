/*
 * Reports a failed order variation fetch for a caller; fromDB flags whether the attempt used the
 * database.
 */
package com.soltanor.android.order.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;

public class OrderVariationGetFailedEvent extends BaseEvent {
    public final boolean fromDB;

    public OrderVariationGetFailedEvent(@Nullable String callerId, boolean fromDB) {
        super(callerId);
        this.fromDB = fromDB;
    }
}
