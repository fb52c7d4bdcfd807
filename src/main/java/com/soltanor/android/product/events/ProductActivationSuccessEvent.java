/*
 * Fired by ProductsController.updateVariationState after a variation's new active state is stored.
 * callerId is held by BaseEvent, and the ids and the requested activation are held here.
 */
package com.soltanor.android.product.events;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;
import com.soltanor.android.network.request.VariationActivation;

public class ProductActivationSuccessEvent extends BaseEvent {
    /**
     * Kept private and exposed only through getActivation, unlike the public id fields.
     */
    private final VariationActivation activation;
    public final String productId;
    public final String variationId;

    public ProductActivationSuccessEvent(@Nullable String callerId,
                                         String productId,
                                         String variationId,
                                         VariationActivation activation) {
        super(callerId);
        this.activation = activation;
        this.variationId = variationId;
        this.productId = productId;
    }

    @SuppressWarnings("unused")
    public VariationActivation getActivation() {
        return activation;
    }
}
