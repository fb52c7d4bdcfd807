/*
 * An immutable message saying that an activation request for one product variation failed. It
 * carries the caller's id, the network error, and the product and variation ids, so the receiver
 * can match it to its request.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;

import com.soltanor.android.network.api.NetworkError;

public class ProductActivationFailEvent {
    public final String callerId;
    public final NetworkError error;
    public final String productId;
    public final String variationId;

    public ProductActivationFailEvent(@NonNull String callerId, @NonNull NetworkError error,
                                      @NonNull String productId, @NonNull String variationId) {
        this.callerId = callerId;
        this.error = error;
        this.productId = productId;
        this.variationId = variationId;
    }
}
