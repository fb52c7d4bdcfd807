/*
 * Holds the access token from a login reply, which counts as valid only when that token is
 * non-null and non-empty.
 */
package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class LoginResponse implements Validator {

    @SerializedName("access_token")
    protected String accessToken;


    @Override
    public boolean isResponseValid() {
        return !TextUtils.isEmpty(accessToken);
    }

    /**
     * The text form includes the full token value.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "accessToken='" + accessToken + '\'' +
                '}';
    }

    public String getAccessToken() {
        return accessToken;
    }
}
