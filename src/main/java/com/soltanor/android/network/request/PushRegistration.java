/*
 * Request body that registers a push identifier, which Gson serializes under push_id.
 */
package com.soltanor.android.network.request;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class PushRegistration implements Validator {
    @SerializedName("push_id")
    private String pushId;

    private PushRegistration(String pushId) {
        this.pushId = pushId;
    }

    public static PushRegistration newRegister(String deviceId) {
        // The given device ID is stored as the push ID.
        return new PushRegistration(deviceId);
    }

    public String getPushId() {
        return pushId;
    }

    @Override
    public boolean isResponseValid() {
        // Only null fails, so an empty string still counts as valid.
        return pushId != null;
    }

    @Override
    public String toString() {
        return "PushRegistration{" +
            "pushId='" + pushId + '\'' +
            '}';
    }
}
