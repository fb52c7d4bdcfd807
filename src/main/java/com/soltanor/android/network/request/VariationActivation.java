/*
 * Request body that switches a variation on or off through a single active flag.
 */
package com.soltanor.android.network.request;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class VariationActivation implements Validator {
    @SerializedName("active")
    private boolean active;

    private VariationActivation(boolean active) {
        this.active = active;
    }

    public static VariationActivation newInstance(boolean active) {
        return new VariationActivation(active);
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isResponseValid() {
        // Always valid, because a primitive boolean can never be missing or null.
        return true;
    }
}
