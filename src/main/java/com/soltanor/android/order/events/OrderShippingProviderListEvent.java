/*
 * Delivers the shipment providers loaded for a caller; the list is stored by reference as given
 * and read back through getList.
 */
package com.soltanor.android.order.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;
import com.soltanor.android.network.model.ShipmentProvider;

import java.util.List;

public class OrderShippingProviderListEvent extends BaseEvent {

    private final List<ShipmentProvider> list;

    public OrderShippingProviderListEvent(@Nullable String callerId, List<ShipmentProvider> list) {
        super(callerId);
        this.list = list;
    }

    public List<ShipmentProvider> getList() {
        return list;
    }
}
