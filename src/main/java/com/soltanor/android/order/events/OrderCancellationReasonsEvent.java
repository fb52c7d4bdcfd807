/*
 * Delivers the cancellation reasons loaded for a caller; the list reference is kept exactly as
 * passed, so handlers see the same list the sender built.
 */
package com.soltanor.android.order.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;
import com.soltanor.android.network.model.CancellationReason;

import java.util.List;

public class OrderCancellationReasonsEvent extends BaseEvent {
    private final List<CancellationReason> list;

    public OrderCancellationReasonsEvent(@Nullable String callerId, List<CancellationReason> list) {
        super(callerId);
        this.list = list;
    }

    public List<CancellationReason> getList() {
        return list;
    }
}
