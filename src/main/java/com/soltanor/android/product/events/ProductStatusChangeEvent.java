/*
 * An event with no fields of its own; it only passes a nullable callerId to BaseEvent.
 */
package com.soltanor.android.product.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;

public class ProductStatusChangeEvent extends BaseEvent {
    public ProductStatusChangeEvent(@Nullable String callerId) {
        super(callerId);
    }
}
