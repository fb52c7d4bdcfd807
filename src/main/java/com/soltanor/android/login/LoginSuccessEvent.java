/*
 * Event that carries a login token together with the caller id, which BaseEvent holds so receivers
 * can match requests.
 */
package com.soltanor.android.login;

import android.support.annotation.Nullable;

import com.soltanor.android.core.BaseEvent;

public class LoginSuccessEvent extends BaseEvent {
    private final String token;

    public LoginSuccessEvent(@Nullable String callerId,String token) {
        super(callerId);
        this.token=token;

    }

    public String getToken() {
        return token;
    }
}
