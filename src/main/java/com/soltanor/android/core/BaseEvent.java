/*
 * Base for events that carry an optional caller id, set once at construction and possibly null.
 */
package com.soltanor.android.core;

import android.support.annotation.Nullable;

public abstract class BaseEvent {

    private final String callerId;

    public BaseEvent(@Nullable String callerId) {
        this.callerId = callerId;
    }

    public String getCallerId() {
        return this.callerId;
    }
}
