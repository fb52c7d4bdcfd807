/*
 * Reports that updating a variation failed, passing the nullable callerId and the NetworkError to
 * BaseErrorEvent.
 */
package com.soltanor.android.product.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseErrorEvent;
import com.soltanor.android.network.api.NetworkError;

public class ProductVariationUpdateFailEvent extends BaseErrorEvent {
    public ProductVariationUpdateFailEvent(@Nullable String callerId, NetworkError error) {
        super(callerId, error);
    }
}
