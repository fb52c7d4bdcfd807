package com.soltanor.android.network.model;

import com.soltanor.android.network.response.LoginResponse;

/**
 * Model for the login result.
 * Response = LoginResponse
 */
public class Login extends LoginResponse {

    /**
     * Returns null for a null response.
     */
    public static Login newInstance(LoginResponse response) {
        return response == null ? null : new Login(response);
    }

    private Login(LoginResponse response) {
        this.accessToken = response.getAccessToken();
    }
}
