package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

/**
 * A reason the seller can give for cancelling an order. It is valid with a description.
 */
public class CancellationReasonResponse implements Validator {

    @SerializedName("description")
    protected String description;

    public CancellationReasonResponse() {
    }

    @Override
    public boolean isResponseValid() {
        return !TextUtils.isEmpty(description);
    }

    @Override
    public String toString() {
        return "CancellationReasonResponse{" +
                "description='" + description + '\'' +
                '}';
    }

    public String getDescription() {
        return description;
    }
}
