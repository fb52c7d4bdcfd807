/*
 * Calls onGotUserBasicInfo when the context handed to onReceive is a BaseNavigationActivity; with
 * any other context the broadcast is ignored.
 */
package com.soltanor.android.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soltanor.android.core.BaseNavigationActivity;

public class GotUserInfoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof BaseNavigationActivity) {
            ((BaseNavigationActivity) context).onGotUserBasicInfo();
        }
    }
}
