/*
 * Base for error events: carries BaseEvent's caller id plus the NetworkError given at
 * construction, which stays fixed for the event's lifetime.
 */
package com.soltanor.android.core;

import android.support.annotation.Nullable;

import com.soltanor.android.network.api.NetworkError;

public abstract class BaseErrorEvent extends BaseEvent {
    private final NetworkError networkError;

    public BaseErrorEvent(@Nullable final String callerId, NetworkError error) {
        super(callerId);
        networkError = error;
    }

    public NetworkError getNetworkError() {
        return this.networkError;
    }
}
