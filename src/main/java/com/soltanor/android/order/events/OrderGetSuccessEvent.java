/*
 * Reports a fetched order for a caller: the Order is read through getOrder, while the public
 * fromDB flag tells handlers whether it came from the database.
 */
package com.soltanor.android.order.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;
import com.soltanor.android.db.tables.orders.Order;

public class OrderGetSuccessEvent extends BaseEvent {

    private final Order order;
    public final boolean fromDB;

    public OrderGetSuccessEvent(@Nullable String callerId, Order order, boolean fromDB) {
        super(callerId);
        this.order = order;
        this.fromDB = fromDB;
    }

    public Order getOrder() {
        return order;
    }
}
