package com.soltanor.android.network.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

/**
 * Request body that cancels an order with a reason; the server answers with the same fields.
 */
public class OrderCancellation implements Validator {
    @SerializedName("status")
    protected String status;
    @SerializedName("reason")
    protected String reason;

    public OrderCancellation(String status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    @Override
    public boolean isResponseValid() {
        return !TextUtils.isEmpty(status) && !TextUtils.isEmpty(reason);
    }

    @Override
    public String toString() {
        return "OrderCancellation{" +
            "status='" + status + '\'' +
            ", reason='" + reason + '\'' +
            '}';
    }
}
